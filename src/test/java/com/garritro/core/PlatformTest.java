/*
 * Drives CoreActivityBase and several platform helpers through Robolectric shadows. It covers
 * permission requests and their callbacks, Up and Back handling, snackbars, menu visibility and
 * the soft keyboard, notifications on a registered channel, and intents for social links and
 * email. It also covers a loader filling a ListView from a local ContentProvider, and messages
 * sent by a cancelable background operation. ScreenActivity takes its container id from the static
 * sContainerId, which a test may change before building an activity and the @After method
 * restores. answer replays the last permission request into onRequestPermissionsResult with the
 * given grant results.
 */
package com.garritro.core;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Permissions, CoreActivityBase, notifications, links and email, loaders, background work. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * This is read in ScreenActivity's constructor, so a change affects only activities built
     * afterwards.
     */
    private static int sContainerId = android.R.id.content;

    public static class ScreenActivity extends CoreActivityBase {
        public ScreenActivity() {
            // The coreActivityBase test shows that this id decides where snackbars appear: with
            // -1, none shows.
            super(sContainerId);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each run of the permission callback adds one entry, so the list's size counts how often the
     * work ran.
     */
    private final List<String> work = new ArrayList<>();

    @After
    public void reset() {
        // The field is static, so resetting it keeps a test that set -1 from affecting later
        // tests.
        sContainerId = android.R.id.content;
    }

    private static ScreenActivity screen() {
        return Robolectric.buildActivity(ScreenActivity.class).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        return Views.shows(activity.getWindow().getDecorView(), text);
    }

    private void answer(ScreenActivity activity, int... grants) {
        // The request code and permissions of the last request are reused so the result matches
        // what the activity asked for; with no grants given, the results array is empty.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants);
    }

    @Test
    public void requestPermissionRunsWorkOnceGrantedAndExplainsOnDenial() {
        ScreenActivity activity = screen();
        String camera = Manifest.permission.CAMERA;
        IWorkNeedsPermissionCallback callback = () -> work.add("done");
        // The work waits for the permission result and does not run at once, because CAMERA is not
        // held yet.
        activity.requestPermission(camera, activity, "We need the camera", callback);
        assertTrue(work.isEmpty());
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, work.size());

        // Denied: silent without a rationale, explained with one; an empty result does nothing.
        activity.requestPermission(camera, activity, "We need the camera", callback);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertFalse(shows(activity, "We need the camera"));
        // With the rationale flag set, the same denial now shows the rationale text.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(shows(activity, "We need the camera"));
        answer(activity);
        // The unknown request code -5 shows a toast and does not run the work, even though the
        // result grants the permission.
        activity.onRequestPermissionsResult(-5, new String[]{camera}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Error getting permission result", ShadowToast.getTextOfLatestToast());
        assertEquals(1, work.size());

        // Held already, or storage on an SDK that needs no storage permission: the work runs at once.
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(camera);
        activity.requestPermission(camera, activity, "", callback);
        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity, "", callback);
        assertSame(last, shadowOf(activity).getLastRequestedPermission());
        // One earlier run plus two immediate runs gives 3.
        assertEquals(3, work.size());
    }

    @Test
    public void coreActivityBase() {
        ScreenActivity activity = screen();
        // Up (android.R.id.home) finishes the activity with RESULT_CANCELED.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        activity = screen();
        // A held Back's repeats go to the default handling; the first press finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertFalse(activity.isFinishing());
        // A fresh press, with repeat count 0, is consumed and finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        activity = screen();
        activity.showSnackbar("Saved");
        assertTrue(shows(activity, "Saved"));
        // With -1 no view matches, so the snackbar has nowhere to go and nothing is shown.
        sContainerId = -1;
        ScreenActivity noContainer = screen();
        noContainer.showSnackbar("Lost");
        assertFalse(shows(noContainer, "Lost"));

        // A PopupMenu supplies a real Menu whose items are then found by the id 7.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        MenuItem item = menu.add(0, 7, 0, "Seven");
        activity.hideMenuItem(menu, 7);
        assertFalse(item.isVisible());
        activity.showMenuItem(menu, 7);
        assertTrue(item.isVisible());

        EditText field = new EditText(activity);
        activity.setContentView(field);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.showKeyboard(field);
        // Keyboard visibility is read from the InputMethodManager shadow.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        activity.hideKeyboard();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    private boolean notify(String channelId, int id) {
        // The notification has an info icon and a red accent, and tapping it targets
        // ScreenActivity.
        return SystemNotificationSender.getInstance().sendNotification(ContextHolder.hold(app), android.R.drawable.ic_dialog_info,
                Color.RED, channelId, id, "Title", "Body", ScreenActivity.class);
    }

    @Test
    public void notificationOnRegisteredChannel() {
        NotificationChannelRepository.getInstance().addChannel(new AppNotificationChannel("news", "News", "Breaking news"));
        assertTrue(notify("news", 7));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent whose saved Intent targets ScreenActivity.
        assertEquals(ScreenActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Nothing is posted under id 8 when the channel is unknown.
        assertFalse(notify("none", 8));
        assertNull(shadowOf(manager).getNotification(8));
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void socialLinksAndEmail() {
        Activity activity = screen();
        // Nothing handles the Twitter app link, so the web page opens.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/garritro")), browser);
        SocialIntentBuilder.startTwitterIntent(activity, "garritro");
        assertEquals("https://twitter.com/garritro", opened(activity));
        shadowOf(app).checkActivities(false);
        SocialIntentBuilder.startTwitterIntent(activity, "garritro");
        assertEquals("twitter://user?screen_name=garritro", opened(activity));

        // While no Facebook package is installed, the page URL is opened as it is.
        SocialIntentBuilder.startFacebookIntent(activity, "https://www.facebook.com/garritro");
        assertEquals("https://www.facebook.com/garritro", opened(activity));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        SocialIntentBuilder.startFacebookIntent(activity, "https://www.facebook.com/garritro");
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/garritro", opened(activity));

        // Recipient, subject and body are percent-encoded into a mailto URI ("@" becomes %40, a
        // space %20 and "&" %26), so the "&" in the body cannot split the query.
        EmailUtilities.INSTANCE.sendEmail(activity, "me@example.com", "Hi there", "a&b");
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:me%40example.com?subject=Hi%20there&body=a%26b", email.getDataString());
    }

    /** A content provider a caller queries. */
    public static class RowsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Two fixed rows with an _id column, which cursor adapters require.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
            cursor.addRow(new Object[]{1, "alpha"});
            cursor.addRow(new Object[]{2, "beta"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void activityLoaderShowsQueryRowsInListView() {
        // The provider is registered under the authority that the loader's URI names.
        Robolectric.setupContentProvider(RowsProvider.class, "com.garritro.test.rows");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        // The anonymous subclass supplies the row layout; simple_list_item_1 holds a single
        // TextView, text1.
        ActivityLoaderBase loader = new ActivityLoaderBase(activity, list, Uri.parse("content://com.garritro.test.rows/items"),
                new String[]{"_id", "name"}, null, null, null, 1) {
            @Override
            protected int getRowLayoutId() { return android.R.layout.simple_list_item_1; }
        };
        // The name column maps to text1, and the adapter is attached to the list at once, before
        // any rows have loaded.
        loader.initialize(0, new String[]{"name"}, new int[]{android.R.id.text1});
        assertSame(loader.GetAdapter(), list.getAdapter());
        // The query runs on a background thread, so the looper is pumped until both rows arrive.
        Views.waitFor(() -> list.getAdapter().getCount() >= 2, 5000);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("beta", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    private static class Counting extends BackgroundOperationBase {
        Counting(IMessageHandler handler) { super("Counting", handler); }

        void run(int count) {
            // isCanceled is checked before each send, so canceling after the second message stops
            // the loop with 2 of 5 sent.
            for (int i = 0; i < count && !isCanceled(); i++) {
                sendMessage(new IMessage() { });
                if (i == 1)
                    cancel();
            }
            // The operation is marked finished even when it was canceled.
            setFinished(true);
        }
    }

    @Test
    public void backgroundOperationSendsMessagesUntilCanceled() {
        List<IMessage> messages = new ArrayList<>();
        Counting operation = new Counting(messages::add);
        operation.run(5);
        // i = 0 and i = 1 each send a message, and the cancel at i = 1 stops the loop before i =
        // 2.
        assertEquals(2, messages.size());
        assertTrue(operation.isCanceled());
        assertTrue(operation.isFinished());
        // With no handler nothing is sent, until one is set.
        Counting silent = new Counting(null);
        silent.run(1);
        // Still 2, so the message from the run without a handler was dropped.
        assertEquals(2, messages.size());
        // A handler set later receives the messages of the next run.
        silent.setMessageHandler(messages::add);
        silent.run(1);
        assertEquals(3, messages.size());
    }
}
