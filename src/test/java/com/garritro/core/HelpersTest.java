/*
 * Checks several small helpers under Robolectric: a repository that returns each number of a range
 * once per cycle, and the StaticPreferences singleton and its reset. It also covers
 * phone-versus-tablet decisions from resource qualifiers, ScalingImageView retrying with smaller
 * bitmaps after OutOfMemoryError, a loop that reads until a byte count is reached, and
 * StringHttpRequest results reaching the main thread. LowMemoryImageView sits under
 * ScalingImageView to inject memory failures and log every load attempt in order. fetch pumps the
 * main looper until the request's callback has added a response.
 */
package com.garritro.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import java.util.*;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

/** RandomUniqueNumberRepository, StaticPreferences, ScreenUtilities, ScalingImageView, HttpRequest. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void randomUniqueNumbersAndStaticPreferences() {
        // The range 3 to 7 is inclusive, which is five numbers.
        RandomUniqueNumberRepository numbers = new RandomUniqueNumberRepository(3, 7);
        // In each of three cycles of five draws every value 3 to 7 must come out exactly once, so
        // the repository starts over once a cycle is used up.
        for (int cycle = 0; cycle < 3; cycle++) {
            Set<Integer> seen = new HashSet<>();
            for (int i = 0; i < 5; i++)
                seen.add(numbers.get());
            assertEquals(new HashSet<>(Arrays.asList(3, 4, 5, 6, 7)), seen);
        }
        // A range whose minimum is above its maximum is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new RandomUniqueNumberRepository(5, 4).get());

        IStaticPreferences preferences = StaticPreferences.getInstance();
        assertSame(preferences, StaticPreferences.getInstance());
        preferences.setArePopupsEnabled(false);
        // After reset, the next getInstance builds the defaults again, so the popup flag set just
        // before is lost and the log page size is back to 102400 (100 × 1024).
        StaticPreferences.reset();
        assertTrue(StaticPreferences.getInstance().arePopupsEnabled());
        assertEquals(102400, StaticPreferences.getInstance().getLogPageSize());
    }

    @Test
    public void screenIsPhoneOrTabletByResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Robolectric's default qualifiers describe a phone-sized screen.
        assertTrue(ScreenUtilities.isRunningOnPhone(resources));
        assertFalse(ScreenUtilities.isRunningOnTablet(resources));
        // 600dp, capped at the screen width.
        assertEquals(resources.getDisplayMetrics().widthPixels, ScreenUtilities.getMinTabletScreenWidthInPixels(resources));
        // A 1280dp-wide, large, landscape screen at mdpi, where 1 dp is 1 pixel, so 600dp is
        // exactly 600 pixels.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-large-land-mdpi");
        resources = RuntimeEnvironment.getApplication().getResources();
        assertTrue(ScreenUtilities.isRunningOnTabletInLandscapeMode(resources));
        assertFalse(ScreenUtilities.isRunningOnPhone(resources));
        assertEquals(600, ScreenUtilities.getMinTabletScreenWidthInPixels(resources));
    }

    /**
     * An ImageView that runs out of memory for its first `failures` loads. A file URI load is only recorded:
     * Robolectric can't open one on Java 17 without --add-opens java.base/java.io.
     */
    private static class LowMemoryImageView extends ImageView {
        /**
         * This counts the loads still due to fail; it drops on every load and goes negative once
         * the failures are used up.
         */
        int failures;
        final List<String> loads = new ArrayList<>();

        LowMemoryImageView(int failures) {
            super(RuntimeEnvironment.getApplication());
            this.failures = failures;
        }

        /**
         * The attempt is logged before the failure so that the log also includes the loads that
         * threw.
         */
        private void load(String what) {
            loads.add(what);
            if (failures-- > 0)
                throw new OutOfMemoryError(what);
        }

        @Override public void setImageURI(Uri uri) { load("uri"); }
        /**
         * The size is logged as "WxH" to show how far ScalingImageView shrank the bitmap, and the
         * bitmap is set for real only when no failure was thrown.
         */
        @Override public void setImageBitmap(Bitmap bitmap) { load(bitmap.getWidth() + "x" + bitmap.getHeight()); super.setImageBitmap(bitmap); }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scalingImageViewShowsFileAndShrinksOnOutOfMemory() throws IOException {
        File file = temp.newFile("image.png");
        // A 400×200 PNG.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        ScalingImageView full = new ScalingImageView(RuntimeEnvironment.getApplication());
        // Without memory failures the bitmap keeps the file's full size.
        full.setImageFromFile(file);
        Bitmap shown = ((BitmapDrawable) full.getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        assertEquals(200, shown.getHeight());
        LowMemoryImageView view = new LowMemoryImageView(2);
        ScalingImageView.setImageFromFile(view, file);
        // With two failures, the URI load fails, then 200x100 (half of 400×200) fails, and 100x50
        // succeeds.
        assertEquals(Arrays.asList("uri", "200x100", "100x50"), view.loads);
        assertNotNull(view.getDrawable());
        // Five halvings at most, then it gives up quietly; only an IOException from shrinking is thrown.
        view = new LowMemoryImageView(100);
        ScalingImageView.setImageFromFile(view, file);
        // With failures that never run out there is one URI load plus five halved bitmaps, six
        // attempts in all, and no exception.
        assertEquals(6, view.loads.size());
        // For a missing file the first URI load fails, shrinking then has to read the file, and
        // the resulting IOException is passed on.
        assertThrows(IOException.class, () -> ScalingImageView.setImageFromFile(new LowMemoryImageView(1), new File(temp.getRoot(), "gone")));
    }

    @Test
    public void readingStopsAtTheExpectedByteCount() throws IOException {
        // A reader that hands out at most 3 bytes per read.
        InputStream in = new ByteArrayInputStream("abcdefghXYZ".getBytes("UTF-8"));
        // Each read returns at most 3 bytes, so 8 bytes take reads of 3, 3 and 2.
        IBufferedReader reader = (buffer, length) -> in.read(buffer, 0, Math.min(3, length));
        assertEquals("abcdefgh", new String(Utilities.keepReadingBytesUntilAllAreReceived(reader, 8), "UTF-8"));
        // The first call must stop at exactly 8 bytes, which leaves "XYZ" in the stream for this
        // second call.
        assertEquals("XYZ", new String(Utilities.keepReadingBytesUntilAllAreReceived(reader, 3), "UTF-8"));
    }

    private HttpResponse<String> fetch(String url) {
        List<HttpResponse<String>> responses = new ArrayList<>();
        // The callback arrives through the main looper, so the list fills only while waitFor idles
        // it.
        new StringHttpRequest().execute(responses::add, url);
        Views.waitFor(() -> !responses.isEmpty(), 5000);
        return responses.get(0);
    }

    @Test
    public void httpRequestDeliversOnTheMainThread() throws Exception {
        File page = temp.newFile("page.txt");
        // "é" is two bytes in UTF-8, which shows whether the body is decoded as UTF-8.
        Files.write(page.toPath(), "caf\u00e9 news".getBytes("UTF-8"));
        HttpResponse<String> response = fetch(page.toURI().toString());
        assertTrue(response.isSuccess());
        assertEquals("caf\u00e9 news", response.getFileContents());
        // A missing file gives an unsuccessful response with null contents.
        response = fetch(page.toURI() + "-missing");
        assertFalse(response.isSuccess());
        assertNull(response.getFileContents());
        // An unknown scheme gives an unsuccessful response rather than an exception.
        assertFalse(fetch("nope://host/x").isSuccess());
    }
}
