/*
 * Shared Robolectric fixture for the app's screen tests. Before each test it grants the two
 * network permissions, points the news address at a classpath file and pins the app clock; after
 * each test it drops the pinned clock. Subclasses launch screens through launch or launchWithRows,
 * read the list back through rows, titles and rowTexts, drive row menus through menu and choose,
 * and check side effects through snackbars, nextStarted and countLogs. The feed address and the
 * clock are static state on UrlRepository and RightNow, so feed and now must be called before the
 * download or time check they should affect.
 */
package com.garritro.watchcore;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garritro.core.LogRepository;
import com.garritro.core.RightNow;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.garritro.core.Views.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Boots the app as the manifest does, grants the install-time permissions and feeds it a local file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Thu, 17 Dec 2026 16:00:00 GMT, 20 minutes after the newest item of example-feed.xml. */
    static final long NOW = 1797523200000L;
    /**
     * One week in milliseconds, used to step the clock across the review prompt's intervals.
     */
    static final long WEEK = 7L * 24 * 3600 * 1000;
    Application app;

    @Before
    public void boot() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the first download and the first network check
        // already run with them.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Every test starts from the five-item example feed and the pinned clock; a test that
        // needs another calls feed or now again before launching.
        feed("example-feed.xml");
        now(NOW);
    }

    @After
    public void resetClock() {
        // Drops the pinned clock so a time set here or by now does not carry into the next test.
        RightNow.setInstance(null);
    }

    static void feed(String name) {
        // Turns the named classpath resource into a file URL and stores it as the news address. A
        // request reads this field when it goes out, so a change here affects the next download,
        // including a retry that is already waiting. getResource returns null for a missing file,
        // and this line then throws.
        UrlRepository.NewsSearchUrl = AppTestBase.class.getResource("/" + name).toString();
    }

    static void now(long time) {
        // Each call replaces the clock with one frozen at the given epoch milliseconds; it never
        // moves on by itself.
        RightNow.setInstance(() -> new Date(time));
    }

    static MainActivity launch() {
        // setup runs create, start, post-create, resume and visible, so the returned screen has
        // begun its first download but may not have finished it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches and waits for the download to fill the list. */
    static MainActivity launchWithRows() {
        MainActivity activity = launch();
        // Polls for up to 5000 ms and returns as soon as at least one row exists.
        waitFor(() -> rows(activity).getChildCount() > 0, 5000);
        return activity;
    }

    static LinearLayout rows(Activity activity) {
        LinearLayout rows = activity.findViewById(R.id.main_activity_news_items_container);
        // The main and favorites screens use different container ids; the main one is tried first,
        // so every helper below works on either screen.
        return rows != null ? rows : activity.findViewById(R.id.favorites_activity_news_items_container);
    }

    static void idleFor(long millis) {
        // Moves the main looper's clock on by the given span and runs each task that falls due
        // within it; the retry tests step waits with this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View parent, int id) {
        // The cast throws when the id is missing or is not a TextView, so a wrong id fails the
        // test at once.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static List<String> titles(Activity activity) {
        return rowTexts(activity, R.id.news_item_component_title_text_view);
    }

    /** The text of that view in each row, top to bottom. */
    static List<String> rowTexts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        // An empty container gives an empty list.
        for (int i = 0; i < rows(activity).getChildCount(); i++) {
            texts.add(text(rows(activity).getChildAt(i), id));
        }
        return texts;
    }

    /** The texts of the snackbars on screen. */
    static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Searches the whole window from the decor view, because snackbars are not children of the
        // list; the texts come back in depth-first order.
        collect(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // A matching view is not searched further, and only ViewGroups are descended into.
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /** Opens the row's three-dot menu. */
    static PopupMenu menu(View row) {
        row.findViewById(R.id.news_item_component_menu).performClick();
        // Relies on the click showing the popup synchronously, so the shadow's latest popup is
        // this row's.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    static void choose(PopupMenu menu, int itemId) {
        // Calls the popup's item listener directly instead of tapping a view, so an item can be
        // chosen although the popup is never laid out.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /** Whether the menu item shows. */
    static boolean shows(PopupMenu menu, int itemId) {
        // Reflects the menu as prepared when it was opened; after a choice, open the menu again to
        // see the new state.
        return menu.getMenu().findItem(itemId).isVisible();
    }

    Intent nextStarted() {
        // Returns the oldest started intent not yet read, or null when none is left; each call
        // consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Counts the log lines from the given index on that contain the text. */
    static int countLogs(int from, String text) {
        List<String> logs = LogRepository.getLogs();
        int count = 0;
        for (String line : logs.subList(from, logs.size())) {
            count += line.contains(text) ? 1 : 0;
        }
        return count;
    }

    /** Pulls the list down: what SwipeRefreshLayout calls once a finger's pull ends (its end animation needs drawing). */
    static void pull(Activity activity) throws Exception {
        // Reads the private listener field by reflection; if it is absent, getDeclaredField throws
        // NoSuchFieldException and the test fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.main_activity_swipe_refresh))).onRefresh();
    }
}
