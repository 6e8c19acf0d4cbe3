/*
 * Tests the main screen end to end: application start, list rendering, failed and empty downloads
 * with their retries, offline handling, recreation, opening articles, the row menu, saving logs
 * and logging. Each test picks a feed resource with feed, launches MainActivity, then waits on
 * rows, snackbars or log lines because downloads finish asynchronously. Retry timing is checked by
 * pausing the Choreographer and stepping the main looper's clock with idleFor, so only the test
 * decides when a wait ends. Log assertions count only the lines added after a recorded mark.
 */
package com.garritro.watchcore;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garritro.bidenwatch.BidenWatchApplication;
import com.garritro.core.LogRepository;
import com.garritro.core.URLs;
import com.garritro.watchcore.adunitids.AdUnitIdRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.garritro.core.Views.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: start, list, failures, offline, recreate, open, row menu, save logs, logs. */
public class MainActivityTest extends AppTestBase {
    @Test
    public void startSetsUpAppAndOpensMainScreenWithLogoAndBanner() {
        // The manifest's application class is created before boot runs, and its setup fills the
        // preferences singleton, the store URL and the display name checked here.
        assertTrue(app instanceof BidenWatchApplication);
        assertNotNull(Preferences.getInstance());
        assertEquals(URLs.BIDEN_WATCH_PLAY_STORE, UrlRepository.PlayStoreUrl);
        assertEquals("Biden Watch", ApplicationInfoRepository.AppDisplayName);
        // Resolves the launcher activity from the manifest instead of naming MainActivity, so the
        // launcher entry itself is tested.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        int mark = LogRepository.getLogs().size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        // getCreatedFromResId reports which drawable resource the toolbar logo came from.
        assertEquals(R.drawable.action_bar_logo, shadowOf(toolbar.getLogo()).getCreatedFromResId());
        assertNotNull(activity.findViewById(R.id.main_activity_admob_ad).findViewById(com.garritro.ads.R.id.ad_view));
        // One launch sends exactly one request for the main ad unit.
        assertEquals(1, countLogs(mark, "adUnitId: " + AdUnitIdRepository.MAIN_AD_UNIT_ID));
    }

    @Test
    public void listShowsRowsAndPullDownloadsAgain() throws Exception {
        MainActivity activity = launchWithRows();
        // The refreshing snackbar is still in the view tree after the rows arrive.
        assertTrue(snackbars(activity).contains("Refreshing news..."));
        assertEquals(asList("Senate passes infrastructure bill after long debate", "President outlines new climate plan",
            "Town hall recap: five takeaways", "Podcast: the week in Washington", "Watch: press conference in full"), titles(activity));
        View cnn = rows(activity).getChildAt(0);
        assertEquals("CNN", text(cnn, R.id.news_item_component_source_text_view));
        // Shown as a relative time counted from the pinned clock.
        assertEquals("20 minutes ago", text(cnn, R.id.news_item_component_date_text_view));
        // The first three rows get logos by their links' domains; the third link's domain has no
        // logo of its own and gets the default.
        int[] logos = { R.drawable.cnn, R.drawable.new_york_times, R.drawable.default_biden };
        for (int i = 0; i < logos.length; i++) {
            ImageView logo = rows(activity).getChildAt(i).findViewById(R.id.news_item_component_image);
            // The logo is a BitmapDrawable, and its shadow bitmap reports the resource it was
            // decoded from.
            assertEquals(logos[i], shadowOf(((BitmapDrawable) logo.getDrawable()).getBitmap()).getCreatedFromResId());
        }
        // 0 marks a plain article, whose overlay container is GONE; rows 3 and 4 show the overlay
        // icon for their item type.
        int[] overlays = { 0, 0, 0, R.drawable.pocketcasts, R.drawable.youtube };
        for (int i = 0; i < overlays.length; i++) {
            View row = rows(activity).getChildAt(i);
            assertEquals(overlays[i] == 0 ? GONE : VISIBLE, row.findViewById(R.id.news_item_component_type_overlay_container).getVisibility());
            ImageView overlay = row.findViewById(R.id.news_item_component_type_overlay_image_view);
            if (overlays[i] != 0) {
                assertEquals(overlays[i], shadowOf(overlay.getDrawable()).getCreatedFromResId());
            }
        }

        feed("mixed-feed.xml");
        pull(activity);
        // The pull replaces the list rather than appending to it: 3 rows, not 8.
        waitFor(() -> rows(activity).getChildCount() == 3, 5000);
    }

    @Test
    public void failedThenEmptyDownloads() throws Exception {
        // A file URL that does not exist makes the request fail, and the screen reports it as no
        // Internet connection.
        UrlRepository.NewsSearchUrl = "file:/no/such/feed.xml";
        MainActivity activity = launch();
        waitFor(() -> snackbars(activity).contains("No Internet connection"), 5000);
        assertEquals(0, rows(activity).getChildCount());
        // A pull after the failure downloads again.
        feed("example-feed.xml");
        pull(activity);
        waitFor(() -> rows(activity).getChildCount() == 5, 5000);

        // With rows shown, an empty download keeps them and is not retried.
        feed("empty-feed.xml");
        // Mark taken before the pull, so the counts below cover only the empty download.
        int mark = LogRepository.getLogs().size();
        pull(activity);
        // The empty-list log line marks that the empty download has finished.
        waitFor(() -> countLogs(mark, "Empty items list") == 1, 5000);
        assertEquals(5, rows(activity).getChildCount());
        assertEquals(0, countLogs(mark, "Retry #"));

        // With none shown, it is retried five times, each after a longer wait on the main looper's clock, then reported.
        int start = LogRepository.getLogs().size();
        // Frames wait for the looper's clock instead of moving it on, so only the test sets when waits end.
        ShadowChoreographer.setPaused(true);
        // A fresh screen has no rows, so its empty download takes the retry path.
        MainActivity empty = launch();
        // Retry i waits i * 1500 ms (1500, 3000, 4500, 6000, 7500). One millisecond short of the
        // wait, the request count is still i, the first request plus i - 1 retries; the last
        // millisecond sends retry i and makes it i + 1.
        for (int i = 1; i <= 5; i++) {
            int retry = i;
            waitFor(() -> countLogs(start, "Retry #" + retry + ". Waiting " + retry * 1500 + "ms") == 1, 5000);
            idleFor(retry * 1500 - 1);
            assertEquals(retry, countLogs(start, "Requesting: " + UrlRepository.NewsSearchUrl));
            idleFor(1);
            waitFor(() -> countLogs(start, "Requesting: " + UrlRepository.NewsSearchUrl) == retry + 1, 5000);
        }
        // Once the fifth retry is also empty, the problems snackbar shows and the list stays
        // empty.
        waitFor(() -> snackbars(empty).contains("Problems refreshing news"), 5000);
        assertEquals(0, rows(empty).getChildCount());
        feed("example-feed.xml");
        // A pull still downloads after the retries have run out.
        pull(empty);
        waitFor(() -> rows(empty).getChildCount() == 5, 5000);
    }

    @Test
    public void mainThreadRunsOtherWorkWhileRetryWaits() {
        feed("empty-feed.xml");
        int start = LogRepository.getLogs().size();
        ShadowChoreographer.setPaused(true);
        // Launched while frames are paused, so the retry wait ends only when the test moves the
        // clock.
        MainActivity activity = launch();
        waitFor(() -> countLogs(start, "Retry #1. Waiting 1500ms") == 1, 5000);
        boolean[] ran = { false };
        // Posted during the retry wait; it runs within the first 1499 ms, which shows the wait
        // leaves the main thread free.
        new Handler(Looper.getMainLooper()).post(() -> ran[0] = true);
        // Swapping to the full feed during the wait lets the retry succeed.
        feed("example-feed.xml");
        // One millisecond short of the first wait, so only the first request has gone out.
        idleFor(1499);
        assertTrue(ran[0]);
        assertEquals(1, countLogs(start, "Requesting: "));
        // The retry goes out after its wait and reads the feed address then.
        idleFor(1);
        waitFor(() -> rows(activity).getChildCount() == 5, 5000);
        // The retry returned rows, so no second retry is scheduled.
        assertEquals(0, countLogs(start, "Retry #2"));
    }

    @Test
    public void offlineShowsNoInternetUntilNetworkReturns() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        MainActivity activity = launch();
        View noInternet = activity.findViewById(R.id.main_activity_no_internet_component);
        assertEquals(VISIBLE, noInternet.getVisibility());
        // While offline the list is hidden, not removed.
        assertEquals(INVISIBLE, rows(activity).getVisibility());
        assertEquals(asList("No Internet connection"), snackbars(activity));

        // Four seconds of offline polling leave the no-Internet view in place.
        idleFor(4000);
        assertEquals(VISIBLE, noInternet.getVisibility());
        network.setActiveNetworkInfo(online);
        // The next poll says so; the refresh's own snackbar follows it at once.
        Set<String> seen = new HashSet<>();
        // Runs main-looper tasks one at a time and gathers every snackbar text seen, because the
        // connected snackbar is soon replaced; the cap of 50 tasks makes a missing snackbar fail
        // instead of looping on.
        for (int i = 0; i < 50 && !seen.contains("Refreshing news..."); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            seen.addAll(snackbars(activity));
        }
        assertTrue(seen.contains("Internet connected!"));
        waitFor(() -> rows(activity).getChildCount() == 5, 5000);
        assertEquals(VISIBLE, rows(activity).getVisibility());
        // The no-Internet view is hidden again once the rows are back.
        assertEquals(INVISIBLE, noInternet.getVisibility());
    }

    @Test
    public void recreateShowsSavedFeedByDateWithoutDownload() {
        feed("mixed-feed.xml");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> rows(controller.get()).getChildCount() == 3, 5000);
        // Downloaded rows keep the feed's order.
        assertEquals(asList("Older story", "Newest story", "Middle story"), titles(controller.get()));

        int mark = LogRepository.getLogs().size();
        // A recreate shows the saved feed sorted newest first, so the order turns into Newest,
        // Middle, Older.
        controller.recreate();
        assertEquals(asList("Newest story", "Middle story", "Older story"), titles(controller.get()));
        // No begin line means the recreate started no download.
        assertEquals(0, countLogs(mark, "refreshFeed - begin"));
    }

    @Test
    public void recreateAfterNonFeedOrEmptyDownloadKeepsRowsAndAfterOnlyEmptyOnesDownloadsAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> rows(controller.get()).getChildCount() == 5, 5000);
        controller.recreate();
        // After a recreate, shown holds the saved titles in date order.
        List<String> shown = titles(controller.get());
        // The HTML body gives a null items list and the empty feed an empty one; neither may
        // replace the saved feed.
        for (String body : asList("not-a-feed.html", "empty-feed.xml")) {
            feed(body);
            int mark = LogRepository.getLogs().size();
            pull(controller.get());
            // Exactly one of the two log lines marks how this pull ended.
            waitFor(() -> countLogs(mark, "Null items list") + countLogs(mark, "Empty items list") == 1, 5000);
            controller.recreate();
            assertEquals(shown, titles(controller.get()));
            // The single begin line comes from the pull; the recreate after it starts no download.
            assertEquals(1, countLogs(mark, "refreshFeed - begin"));
        }

        feed("empty-feed.xml");
        ActivityController<MainActivity> empty = Robolectric.buildActivity(MainActivity.class).setup();
        // With nothing saved, the empty download is retried until the problems snackbar shows,
        // hence the longer wait limit.
        waitFor(() -> snackbars(empty.get()).contains("Problems refreshing news"), 10000);
        feed("example-feed.xml");
        // With still nothing saved, the recreate downloads again and now gets five rows.
        empty.recreate();
        waitFor(() -> rows(empty.get()).getChildCount() == 5, 5000);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void germanDeviceShowsFeedDatesAsAnEnglishOneDoes() {
        // The qualifier makes German the default locale.
        assertEquals(Locale.GERMANY, Locale.getDefault());
        feed("mixed-feed.xml");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> rows(controller.get()).getChildCount() == 3, 5000);
        controller.recreate();
        assertEquals(asList("Newest story", "Middle story", "Older story"), titles(controller.get()));
        // The feed's English date strings still parse under a German default and give relative
        // times from the pinned clock: 10 minutes, 4 hours and 7 hours.
        assertEquals(asList("10 minutes ago", "4 hours ago", "7 hours ago"), rowTexts(controller.get(), R.id.news_item_component_date_text_view));
    }

    @Test
    public void openingArticleStartsViewAndMarksRead() {
        MainActivity activity = launchWithRows();
        View row = rows(activity).getChildAt(0);
        View content = row.findViewById(R.id.news_item_component_main_content);
        // With checking on, starting an intent that no activity resolves fails, so the screen's
        // error path runs.
        shadowOf(app).checkActivities(true);
        content.performClick();
        idleFor(100);
        assertTrue(snackbars(activity).contains("Error opening news item"));
        // A failed open leaves the item unread.
        assertFalse(Preferences.getInstance().isRead("example-guid-1"));

        // With checking off, any started intent is recorded.
        shadowOf(app).checkActivities(false);
        content.performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The started intent carries the row's link.
        assertEquals("https://www.cnn.com/2026/12/17/politics/infrastructure-bill/index.html", view.getDataString());
        assertTrue(Preferences.getInstance().isRead("example-guid-1"));
        View readOverlay = row.findViewById(R.id.news_item_component_read_overlay_image_view);
        assertEquals(VISIBLE, readOverlay.getVisibility());
        // The overlay covers the whole (square) logo.
        idleFor(100);
        View logo = row.findViewById(R.id.news_item_component_image);
        // A nonzero width shows layout ran, so the size check below cannot pass as 0 equals 0.
        assertTrue(logo.getWidth() > 0);
        assertEquals(asList(logo.getWidth(), logo.getHeight()), asList(readOverlay.getWidth(), readOverlay.getHeight()));
        // A read row's title is dimmed.
        assertEquals(activity.getColor(R.color.lightGray), ((TextView) row.findViewById(R.id.news_item_component_title_text_view)).getCurrentTextColor());

        // The logo opens the article too; the read state is kept for the next screen.
        rows(activity).getChildAt(1).findViewById(R.id.news_item_component_image).performClick();
        assertEquals("https://www.nytimes.com/2026/12/17/us/politics/climate-plan.html", nextStarted().getDataString());
        // The new screen takes read state from Preferences: row 1 was opened above and shows as
        // read, row 2 was not.
        MainActivity next = launchWithRows();
        assertEquals(VISIBLE, rows(next).getChildAt(1).findViewById(R.id.news_item_component_read_overlay_image_view).getVisibility());
        assertEquals(INVISIBLE, rows(next).getChildAt(2).findViewById(R.id.news_item_component_read_overlay_image_view).getVisibility());
    }

    @Test
    public void rowMenuReadFavoriteShare() {
        feed("mixed-feed.xml");
        MainActivity activity = launchWithRows();
        // Row 1 of the mixed feed has the guid m2.
        View row = rows(activity).getChildAt(1);
        PopupMenu menu = menu(row);
        // A fresh item shows only mark-as-read and favorite.
        assertTrue(shows(menu, R.id.action_markAsRead) && shows(menu, R.id.action_favorite));
        assertFalse(shows(menu, R.id.action_markAsUnread) || shows(menu, R.id.action_unfavorite));
        choose(menu, R.id.action_markAsRead);
        // The menu is opened again because its items are set when it opens.
        choose(menu(row), R.id.action_favorite);
        assertTrue(Preferences.getInstance().isRead("m2"));
        assertTrue(Preferences.getInstance().isFavorited("m2"));

        menu = menu(row);
        assertFalse(shows(menu, R.id.action_markAsRead) || shows(menu, R.id.action_favorite));
        // With both set, the menu shows the opposite pair.
        assertTrue(shows(menu, R.id.action_markAsUnread) && shows(menu, R.id.action_unfavorite));
        choose(menu, R.id.action_markAsUnread);
        choose(menu(row), R.id.action_unfavorite);
        assertFalse(Preferences.getInstance().isRead("m2"));
        assertFalse(Preferences.getInstance().isFavorited("m2"));

        // Share: the article URL a Google News link embeds, else the link itself.
        choose(menu(row), R.id.action_share);
        // Sharing starts a chooser that wraps an intent whose text is the URL.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://apnews.com/newest", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        choose(menu(rows(activity).getChildAt(0)), R.id.action_share);
        assertEquals("https://www.reuters.com/older", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sevenToolbarTapsSaveTheLogsToDownloads() throws Exception {
        MainActivity activity = launchWithRows();
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // A device has a Downloads folder.
        downloads.mkdirs();
        // Six taps save nothing.
        for (int i = 0; i < 6; i++) {
            toolbar.performClick();
        }
        assertEquals(0, downloads.listFiles().length);

        toolbar.performClick();
        // The seventh tap writes one file.
        File[] saved = downloads.listFiles();
        assertEquals(1, saved.length);
        // Named after the app and the (fixed) time of the save; the hour depends on the time zone.
        assertTrue(saved[0].getName().matches("Biden Watch \\d\\d-\\d\\d-2026 \\d\\d-\\d\\d-00 [AP]M\\.bwl"));
        // Lets the save's snackbar be posted.
        idleFor(100);
        assertTrue(snackbars(activity).contains("Logs saved to " + saved[0].getAbsolutePath()));
        String text = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        // The file holds log lines as tag: message, including lines from the first download.
        assertTrue(text.contains("MainActivity: onCreate - begin\n"));
        assertTrue(text.contains("NewsDownloader: Non-empty items list"));
    }

    @Test
    public void runIsLoggedAndReportedToCrashReporting() {
        int mark = LogRepository.getLogs().size();
        launchWithRows();
        // Lines carry a priority letter and tag prefix; each step shows up exactly once for one
        // launch.
        assertEquals(1, countLogs(mark, "D/MainActivity: onCreate - begin"));
        assertEquals(1, countLogs(mark, "I/HttpRequest: Requesting: " + UrlRepository.NewsSearchUrl));
        assertEquals(1, countLogs(mark, "I/NewsDownloader: Has at least one <item> node"));
        assertEquals(1, countLogs(mark, "D/MainActivity: onCreate - end"));
        List<String> crashReporting = new ArrayList<>();
        // Collects the messages logged under the crash reporting tag.
        ShadowLog.getLogsForTag("FirebaseCrashlytics").forEach(log -> crashReporting.add(log.msg));
        assertTrue(crashReporting.contains("setCrashlyticsCollectionEnabled: true"));
        assertTrue(crashReporting.contains("Biden Watch - MainActivity::onCreate"));
    }
}
