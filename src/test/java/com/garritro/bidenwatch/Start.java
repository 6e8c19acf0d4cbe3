/*
 * Runs the app's main activity under Robolectric as a standalone program, with main driving JUnit
 * on this class and exiting with its outcome. The test grants network permissions and points the
 * news feed at a local or given source. It then launches MainActivity and pumps the main looper
 * until news rows appear or the wait runs out. Finally it prints the toolbar title, each row's
 * title, source and date, and any snackbar text, then draws the whole window into a PNG.
 */
package com.garritro.bidenwatch;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garritro.watchcore.MainActivity;
import com.garritro.watchcore.UrlRepository;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric, as the Android host, boots the manifest's application class and launches
 * its launcher activity, then this prints what the screen holds and writes a screenshot.
 * Settings: -Dfeed=&lt;file or URL&gt; (default: example-feed.xml beside this class) points the news
 * feed at this machine; -Dscreenshot=&lt;png path&gt; (default: target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    public static void main(String[] args) {
        // This property is set before JUnit starts, so Robolectric sees it when it sets up its
        // environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when every test in the run passed; failure traces are printed
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static String feedUrl() {
        String feed = System.getProperty("feed");
        if (feed == null || feed.isEmpty()) {
            // With no setting, the example feed is resolved from the test classpath root as a URL
            // string.
            return Start.class.getResource("/example-feed.xml").toString();
        }
        // Any value containing "://" is taken as a URL. Anything else is a file path, so
        // "feed.xml" becomes a file: URI for its absolute location.
        return feed.contains("://") ? feed : new File(feed).toURI().toString();
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // What a device grants at install time.
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Set after BidenWatchApplication.onCreate has set the real feed URL.
        UrlRepository.NewsSearchUrl = feedUrl();
        System.out.println("Feed: " + UrlRepository.NewsSearchUrl);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.main_activity_news_items_container);
        // The download runs on a background thread and posts its result to the main looper.
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            // The sleep gives the background download time to work, and idle() then runs whatever
            // it posted. The loop ends at the first row or after 100 rounds, about ten seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        System.out.println("Rows: " + rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  " + text(row, R.id.news_item_component_title_text_view)
                + " | " + text(row, R.id.news_item_component_source_text_view)
                + " | " + text(row, R.id.news_item_component_date_text_view));
        }
        // Snackbars are searched for under the activity container, not the toolbar or the rows.
        printSnackbars(activity.findViewById(R.id.main_activity_container));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the config's
        // w360dp-h640dp screen at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory. It is made absolute so the
        // printed location is unambiguous.
        File png = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A row missing that view prints as an empty field rather than failing.
        return view == null ? "" : String.valueOf(view.getText());
    }

    /**
     * Walks the view tree depth first and prints every view with the Material snackbar text id, so
     * more than one snackbar can be reported.
     */
    private static void printSnackbars(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            System.out.println("Snackbar: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printSnackbars(group.getChildAt(i));
            }
        }
    }
}
