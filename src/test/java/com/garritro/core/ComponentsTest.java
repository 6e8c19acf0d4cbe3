/*
 * Robolectric tests for SearchBar and ReplaceListComponent built from code-made attribute sets,
 * and for FileSystemItemChooserDialog over a temporary folder tree. For the chooser, helpers fetch
 * the most recently shown AlertDialog, read its rows as adapter item strings, and click a row by
 * its text or a button by its id. Each choice the chooser reports is appended to chosen through a
 * method reference, so the tests compare that list with the expected paths.
 */
package com.garritro.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import androidx.core.widget.ImageViewCompat;

import com.garritro.core.chooser.FileSystemItemChooserDialog;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The file or folder chooser dialog, SearchBar and ReplaceListComponent (built from XML attributes). */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int resId(ImageView image) {
        // Robolectric's drawable shadow records the resource id it was loaded from, so images can
        // be compared by id.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchBarFromXmlFiresItsListeners() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.back_icon_src, "@android:drawable/ic_media_previous")
                .addAttribute(R.attr.cancel_icon_src, "@android:drawable/ic_delete").build();
        SearchBar bar = new SearchBar(activity, attrs);
        activity.setContentView(bar);
        ImageView back = bar.findViewById(R.id.search_bar_component_back_button);
        ImageView cancel = bar.findViewById(R.id.search_bar_component_cancel_button);
        EditText edit = bar.findViewById(R.id.search_bar_component_search_edittext);
        assertEquals(android.R.drawable.ic_media_previous, resId(back));
        assertEquals(android.R.drawable.ic_delete, resId(cancel));
        // The cancel button starts hidden.
        assertEquals(View.GONE, cancel.getVisibility());
        // Without the attributes both buttons keep their default images.
        SearchBar plain = new SearchBar(activity, null);
        assertEquals(android.R.drawable.ic_menu_revert, resId(plain.findViewById(R.id.search_bar_component_back_button)));
        assertEquals(android.R.drawable.ic_menu_close_clear_cancel, resId(plain.findViewById(R.id.search_bar_component_cancel_button)));

        // With no text-changed listener the cancel button is not updated.
        edit.setText("ab");
        assertEquals(View.GONE, cancel.getVisibility());
        List<String> events = new ArrayList<>();
        bar.setOnSearchTextChangedListener(text -> events.add("text:" + text));
        bar.setOnPerformSearchListener(text -> events.add("search:" + text));
        bar.setOnBackListener(() -> events.add("back"));
        bar.setOnGotFocusListener(() -> events.add("focus"));

        // Non-empty text fires the text listener and shows the cancel button.
        edit.setText("news");
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Both the ENTER down and up events are consumed, but the events list shows only one
        // "search:news".
        assertTrue(edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertTrue(edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        bar.focusAndSelectText();
        // A selection start of 4 is the end of the four-letter text. The call also fires "focus".
        assertEquals(4, edit.getSelectionStart());
        bar.clearFocus();
        assertFalse(edit.hasFocus());
        // Cancel clears the text, which fires "text:", hides itself and refocuses the edit field,
        // which fires "focus" again.
        cancel.performClick();
        assertEquals(View.GONE, cancel.getVisibility());
        assertTrue(edit.hasFocus());
        edit.setText("x");
        // Back clears the text first and then reports "back", as the final order shows.
        back.performClick();
        assertEquals("", bar.getText());
        assertEquals(Arrays.asList("text:news", "search:news", "focus", "text:", "focus", "text:x", "text:", "back"), events);
    }

    @Test
    public void replaceListComponentFromXml() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.image_src, "@android:drawable/ic_dialog_info")
                .addAttribute(R.attr.image_tint, "#ff0000")
                .addAttribute(R.attr.text, "Nothing here yet")
                .addAttribute(R.attr.textColor, "#00ff00").build();
        ReplaceListComponent component = new ReplaceListComponent(activity, attrs);
        ImageView image = component.findViewById(R.id.list_overlay_component_image);
        TextView text = component.findViewById(R.id.list_overlay_component_text);
        assertEquals(android.R.drawable.ic_dialog_info, resId(image));
        // The "#ff0000" tint becomes a single-colour ColorStateList equal to that of Color.RED.
        assertEquals(ColorStateList.valueOf(Color.RED), ImageViewCompat.getImageTintList(image));
        assertEquals("Nothing here yet", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // A missing text attribute hides the text.
        ReplaceListComponent bare = new ReplaceListComponent(activity, Robolectric.buildAttributeSet().build());
        // Without a text attribute the text view is gone, not merely empty.
        assertEquals(View.GONE, bare.findViewById(R.id.list_overlay_component_text).getVisibility());
    }

    private final List<String> chosen = new ArrayList<>();

    private static AlertDialog dialog() {
        // This always returns the newest dialog, so each test fetches it again after an action
        // that opens one.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static List<String> rows(AlertDialog dialog) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add(adapter.getItem(i).toString());
        return rows;
    }

    private static void click(AlertDialog dialog, String row) {
        // Failing here names the missing row, instead of indexOf returning -1 and clicking the
        // wrong place.
        assertTrue(row, rows(dialog).contains(row));
        shadowOf(dialog).clickOnItem(rows(dialog).indexOf(row));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs work the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chooserBrowsesIntoFolderAndUpThenChoosesFile() throws Exception {
        // The canonical form makes the expected paths match the paths the chooser reports.
        File root = temp.newFolder("docs").getCanonicalFile();
        new File(root, "sub").mkdir();
        new File(root, "sub/inner.txt").createNewFile();
        new File(root, "a.txt").createNewFile();
        new File(root, "b.log").createNewFile();

        FileSystemItemChooserDialog chooser = new FileSystemItemChooserDialog(activity, chosen::add);
        chooser.chooseFile(root.getPath(), "txt");
        AlertDialog dialog = dialog();
        // The first row leads to the parent folder. Folders come before files ("sub" before
        // "a.txt"), and the "txt" filter drops b.log.
        List<String> top = Arrays.asList("Up to " + root.getParentFile().getName(), "sub", "a.txt");
        assertEquals(top, rows(dialog));
        // A file chooser has no "Choose folder" button.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        click(dialog, "sub");
        assertEquals(Arrays.asList("Up to docs", "inner.txt"), rows(dialog));
        click(dialog, "Up to docs");
        assertEquals(top, rows(dialog));
        click(dialog, "a.txt");
        // Choosing a file reports its full path and closes the dialog.
        assertEquals(Arrays.asList(root + "/a.txt"), chosen);
        assertFalse(dialog.isShowing());
        // Choosing again with another extension lists only that one.
        chooser.chooseFile(root.getPath(), ".log");
        assertEquals(Arrays.asList("Up to " + root.getParentFile().getName(), "sub", "b.log"), rows(dialog()));
    }

    @Test
    public void chooserCreatesFolderAndChoosesIt() throws Exception {
        File root = temp.newFolder("pics").getCanonicalFile();
        new File(root, "old").mkdir();
        new File(root, "x.txt").createNewFile();
        // This chooser is built with its extra flag set to true, and the test relies on the New
        // folder button it shows.
        new FileSystemItemChooserDialog(activity, chosen::add, true).chooseDirectory(root.getPath());
        AlertDialog dialog = dialog();
        // A folder chooser lists only folders, so x.txt does not appear.
        assertEquals(Arrays.asList("Up to " + root.getParentFile().getName(), "old"), rows(dialog));

        Views.find(dialog.getWindow().getDecorView(), Button.class, "New folder").performClick();
        // The folder-name prompt is now the latest dialog, and its only EditText takes the name.
        AlertDialog nameDialog = dialog();
        Views.find(nameDialog.getWindow().getDecorView(), EditText.class, null).setText("made");
        click(nameDialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(root, "made").isDirectory());
        // After creating the folder, the chooser shows its contents. The only row left leads up to
        // pics, because the new folder is empty.
        assertEquals(Arrays.asList("Up to pics"), rows(dialog));
        // The positive button chooses the folder currently shown, which is the new one.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(root + "/made"), chosen);
    }
}
