/*
 * Exercises FileOperations, the Utilities path and file-name helpers, and FolderRepository under
 * Robolectric, using a TemporaryFolder as the root for real file I/O. One test takes a file
 * through create, read, copy and delete. Another checks that opening a content URI starts a
 * chooser, or shows a snackbar when no activity can take it. The rest compare the helpers' string
 * results and the listings of a small directory tree and of the emulated public storage folders.
 */
package com.garritro.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.util.*;

import static android.os.Environment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** FileOperations, Utilities' path and file-name helpers, FolderRepository. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so file names can repeat
     * across tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void writeReadCopyDelete() throws IOException {
        String path = Utilities.buildPath(temp.getRoot().getPath(), "notes.txt");
        // The null entry in the list adds nothing, so the file reads back as "Hello, world".
        assertTrue(FileOperations.writeToNewFile(path, Arrays.asList("Hello, ".getBytes(), null, "world".getBytes())));
        // An existing file is not overwritten.
        assertFalse(FileOperations.writeToNewFile(path, "other".getBytes()));
        assertEquals("Hello, world", FileOperations.readStringFromFilePath(path));
        File copy = new File(temp.getRoot(), "copy.txt");
        FileOperations.copyFile(new File(path), copy);
        assertArrayEquals("Hello, world".getBytes(), FileOperations.readBytesFromFile(copy));
        assertTrue(FileOperations.delete(path));
        assertFalse(FileOperations.doesFileExist(path));
        // Deleting a missing file returns false rather than throwing, whereas reading one throws
        // IOException.
        assertFalse(FileOperations.delete(path));
        assertThrows(IOException.class, () -> FileOperations.readStringFromFilePath(path));
    }

    @Test
    public void openFileStartsChooserOrShowsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view);
        Uri uri = Uri.parse("content://files/report.pdf");
        FileOperations.openPdf(activity, view, uri);
        // The started activity is the chooser, and the real view intent is wrapped in its
        // EXTRA_INTENT, so the URI and type are read from that inner intent.
        Intent open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, open.getData());
        assertEquals("application/pdf", open.getType());

        // Nothing can open it: the failure message shows in a snackbar.
        shadowOf(activity.getApplication()).checkActivities(true);
        FileOperations.openPdf(activity, view, uri);
        assertTrue(Views.shows(view.getRootView(), "No PDF application is installed."));
        // Any type other than PDF gets the generic message instead of the PDF one.
        FileOperations.openFile(activity, view, uri, "text/plain", null);
        assertTrue(Views.shows(view.getRootView(), "No application is installed that can open the file."));
    }

    @Test
    public void pathAndFileNameHelpers() {
        // A trailing slash on the directory is not doubled, and an empty directory still yields a
        // leading slash.
        assertEquals("/sdcard/x", Utilities.buildPath("/sdcard/", "x"));
        assertEquals("/x", Utilities.buildPath("", "x"));
        // A path ending in a slash has an empty file name.
        assertEquals("", Utilities.getFileNameFromPath("a/b/"));
        // A leading dot counts as the extension separator, so ".hidden" has the extension
        // "hidden".
        assertEquals("hidden", Utilities.getExtensionFromFileNameOrPath(".hidden"));
        // A dot in a directory segment is ignored; with no dot in the last segment the given
        // default comes back.
        assertEquals("none", Utilities.getExtensionFromFileNameOrPath("dir.v2/file", "none"));
        // The comparison is case-sensitive, so "TXT" does not match "txt".
        assertFalse(Utilities.hasExtension("a.TXT", "txt"));
        assertEquals("a.txt", Utilities.appendFileExtensionIfNeeded("a.txt", ".txt"));
        // A _display_name query parameter gives the name directly; without one, as in the next
        // line, the text after the last slash is used.
        assertEquals("report", Utilities.getDisplayFileNameFromUriString("content://x/y?_display_name=report"));
        assertEquals("f.pdf", Utilities.getDisplayFileNameFromUriString("/document/raw:/storage/f.pdf"));
        // The percent-encoded raw path is decoded before its last segment is taken.
        assertEquals("report.pdf", Utilities.getDisplayFileNameFromIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("content://com.android.providers.downloads.documents/document/raw%3A%2Fstorage%2FDownload%2Freport.pdf"))));
        assertEquals("cnn.com", Utilities.getDomainName("https://www.cnn.com/a?b=c"));
        // The deprecated Date constructor counts years from 1900 and months from zero; hour 13
        // appears as "01 PM" on the 12-hour clock, and colons become dashes.
        assertEquals("Logs 06-15-2021 01-04-05 PM.txt", Utilities.buildPrefixedDateTimeFileName("Logs", new Date(121, 5, 15, 13, 4, 5), "txt"));
        // Only the suffix is checked, because the external storage root depends on the
        // environment.
        assertTrue(Utilities.buildDownloadsFolderFilePath("f.txt").endsWith("/" + DIRECTORY_DOWNLOADS + "/f.txt"));
    }

    @Test
    public void directoryListingsAndFolderRepository() throws IOException {
        File root = temp.getRoot();
        new File(root, "beta").mkdir();
        new File(root, "Alpha").mkdir();
        for (String name : new String[]{"b.TXT", "a.txt", "c.log"})
            new File(root, name).createNewFile();
        // Subdirectories and files are listed separately and sorted without regard to case, so
        // "Alpha" comes before "beta" and "a.txt" before "b.TXT".
        assertEquals(Arrays.asList("Alpha", "beta"), Utilities.getSubDirectoriesInDirectory(root.getPath()));
        assertEquals(Arrays.asList("a.txt", "b.TXT", "c.log"), Utilities.getFilesInDirectory(root.getPath()));
        // The extension filter is case-sensitive, so ".txt" leaves out "b.TXT".
        assertEquals(Arrays.asList("a.txt"), Utilities.getFilesInDirectory(root.getPath(), new ArrayList<>(Arrays.asList(".txt"))));
        // A missing directory gives an empty list rather than an exception.
        assertTrue(Utilities.getSubDirectoriesInDirectory(root + "/missing").isEmpty());
        String sub = root + "/gamma";
        assertTrue(Utilities.createSubDirectory(sub));
        // Creating a directory that already exists returns false.
        assertFalse(Utilities.createSubDirectory(sub));
        assertTrue(Utilities.isDirectory(sub));
        assertTrue(Utilities.isFile(sub + "/nothing"));
        assertTrue(Utilities.isSubDirectory(sub + "/x", sub));
        // Matching respects the separator, so "gamma2" does not count as inside "gamma".
        assertFalse(Utilities.isSubDirectory(sub + "2", sub));

        // A Camera folder inside DCIM gives the repository a subfolder to list.
        File camera = new File(getExternalStoragePublicDirectory(DIRECTORY_DCIM), "Camera");
        assertTrue(camera.mkdirs());
        // The Camera subfolder comes first, followed by the public DCIM, Downloads and Pictures
        // directories in that order.
        assertEquals(Arrays.asList("Camera", DIRECTORY_DCIM, DIRECTORY_DOWNLOADS, DIRECTORY_PICTURES), FolderRepository.getDirectoryNames());
        assertEquals("Camera", FolderRepository.getDirectoryName(0));
        // Names resolve back to full paths, both for a subfolder and for a top-level public
        // directory.
        assertEquals(camera.getPath(), FolderRepository.getFolderPathFromDirectoryName("Camera"));
        assertEquals(getExternalStoragePublicDirectory(DIRECTORY_PICTURES).getPath(), FolderRepository.getFolderPathFromDirectoryName(DIRECTORY_PICTURES));
    }
}
