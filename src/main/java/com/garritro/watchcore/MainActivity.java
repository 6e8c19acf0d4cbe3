/*
 * Main news screen that downloads the feed through a NewsDownloader, shows one row per item and
 * refreshes on swipe or from the no-internet component. The downloader's callbacks post their work
 * to the UI thread. They share two flags with refreshFeedImpl: mIsRefreshing stops a second
 * download from starting, and mIsUIListEmpty tells the downloader whether an empty result may
 * stand. The last feed body that gave items goes into the instance state, so a recreated activity
 * rebuilds its rows from it instead of downloading. On later launches it may show a one-time
 * favorites popup or a review prompt.
 */
package com.garritro.watchcore;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garritro.core.DateUtilities;
import com.garritro.core.IGetSnackbarContainerView;
import com.garritro.core.LogPackager;
import com.garritro.core.LogRepository;
import com.garritro.core.NetworkUtilities;
import com.garritro.core.PopupBuilder;
import com.garritro.core.SocialIntentBuilder;
import com.garritro.core.Utilities;
import com.garritro.core.ui.NoInternetComponent;
import com.garritro.watchcore.adunitids.AdUnitIdRepository;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MainActivity extends AdActivityBase implements IGetSnackbarContainerView {
    private static final String CLASS_NAME = "MainActivity";
    private static final String BUNDLE_KEY_NEWS_XML = "news-xml";
    private LinearLayout _newsItemsLinearLayout;
    private CoordinatorLayout _mainActivityContainer;
    private NewsDownloader _newsDownloader;
    private SwipeRefreshLayout _swipeRefreshLayout;
    private NoInternetComponent _noInternetComponent;
    /**
     * Set when a download starts and cleared by every listener callback and by the no-network
     * path, so overlapping refresh requests start at most one download.
     */
    private boolean mIsRefreshing = false;
    /**
     * True until addItemsToUI adds a row; read by the downloader through
     * shouldReturnSuccessOnEmptyDownloadedList.
     */
    private boolean mIsUIListEmpty = true;

    public MainActivity() {
        super(AdUnitIdRepository.MAIN_AD_UNIT_ID, R.id.main_activity_admob_ad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogRepository.logMethodBegin(CLASS_NAME, "onCreate");
        super.onCreate(savedInstanceState);

        FirebaseCrashlytics.getInstance().log(ApplicationInfoRepository.AppDisplayName + " - " + "MainActivity::onCreate");

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // Tapping the toolbar seven or more times saves the logs
        int[] logsToolbarClickCount = { 0 };
        toolbar.setOnClickListener(view -> {
            // The counter is never reset, so every tap from the seventh on asks to save the logs
            // again.
            if (++logsToolbarClickCount[0] >= 7) {
                saveLogs();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(ApplicationInfoRepository.AppIconResId);

        _mainActivityContainer = findViewById(R.id.main_activity_container);
        _newsItemsLinearLayout = findViewById(R.id.main_activity_news_items_container);
        _noInternetComponent = findViewById(R.id.main_activity_no_internet_component);
        _swipeRefreshLayout = findViewById(R.id.main_activity_swipe_refresh);
        // Read before it is set, so the first launch sees false and both popups below are skipped
        // on that launch.
        boolean haveOpenedAppBefore = Preferences.getInstance().getHaveOpenedAppBefore();
        Preferences.getInstance().setHaveOpenedAppBefore();

        _newsDownloader = new NewsDownloader(new INewsDownloadListener() {
            @Override
            public void onNetworkNotConnected() {
                runOnUiThread(() -> {
                    showSnackbar("No Internet connection");
                    _swipeRefreshLayout.setRefreshing(false);
                    mIsRefreshing = false;
                });
            }

            @Override
            public boolean shouldReturnSuccessOnEmptyDownloadedList() {
                // While rows are on screen, an empty download counts as success, and the
                // downloader calls onFinished with an empty list instead of retrying.
                return !mIsUIListEmpty;
            }

            @Override
            public void onEmptyDownloadedList() {
                runOnUiThread(() -> {
                    showSnackbar("Problems refreshing news");
                    _swipeRefreshLayout.setRefreshing(false);
                    mIsRefreshing = false;
                });
            }

            @Override
            public void onFinished(List<IDisplayableNewsItem> newsItems) {
                runOnUiThread(() -> {
                    // An empty list, from the case above, keeps the current rows; a non-empty one
                    // replaces them. The flag is reset first because addItemsToUI only sets it to
                    // false when it adds a row.
                    if (!newsItems.isEmpty()) {
                        _newsItemsLinearLayout.removeAllViews();

                        mIsUIListEmpty = true;

                        addItemsToUI(newsItems);
                    }

                    // Undoes the no-internet view that refreshFeedImpl may have shown.
                    _newsItemsLinearLayout.setVisibility(View.VISIBLE);
                    _noInternetComponent.setVisibility(View.INVISIBLE);

                    _swipeRefreshLayout.setRefreshing(false);
                    mIsRefreshing = false;
                });
            }
        });

        _swipeRefreshLayout.setOnRefreshListener(this::refreshFeed);

        _noInternetComponent.setListener(() -> {
            showSnackbar("Internet connected!");
            refreshFeed();
        });

        // A saved body lets a recreated activity, for example after rotation, reparse the feed
        // instead of downloading it.
        if (savedInstanceState != null) {
            _newsDownloader.setLastDownloadedXml(savedInstanceState.getString(BUNDLE_KEY_NEWS_XML));
        }

        // With no saved body, which happens on first creation or when no download has given items
        // yet, a download starts; otherwise the rows are rebuilt from the saved body.
        if (Utilities.isNullOrEmpty(_newsDownloader.getLastDownloadedXml())) {
            refreshFeed();
        } else {
            Collection<IDisplayableNewsItem> newsItems = _newsDownloader.getNewsItems();
            addItemsToUI(newsItems);
        }

        // The favorites popup is shown once, on the first launch after the first; only after that
        // do launches go on to the review check.
        if (haveOpenedAppBefore) {
            if (!Preferences.getInstance().getShownFavoritesNewFeaturePopup()) {
                PopupBuilder builder = new PopupBuilder(Utilities.getThemeColor(this, R.attr.themeColorAccent))
                    .setTitle("Favorites")
                    .setIcon(R.drawable.ic_favorite_border_black_24dp)
                    .setBody1("Now you can save any article you want. Just click on the three dots next to any article and then click on the heart to favorite it.")
                    .setBody2("To view your favorites, click on the heart in the top right corner.");
                builder.show(this);
                Preferences.getInstance().setShownFavoritesNewFeaturePopup(true);
            } else {
                askForPlayStoreReviewIfNeeded();
            }
        }

        LogRepository.logMethodEnd(CLASS_NAME, "onCreate");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the body that last gave items, which may be null if no download has succeeded.
        outState.putString(BUNDLE_KEY_NEWS_XML, _newsDownloader.getLastDownloadedXml());
    }

    private void saveLogs() {
        // Runs only once write permission is granted. It writes all logs to one file in the public
        // Downloads folder, named from the display name, the current time and the given suffix.
        requestPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            this,
            getResources().getString(R.string.text_write_log_file_permission_explanation),
            () -> {
                String fileName = Utilities.buildPrefixedDateTimeFileName(
                    ApplicationInfoRepository.AppDisplayName,
                    DateUtilities.getRightNow(),
                    "bwl");

                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String fullPath = Utilities.buildPath(path.getAbsolutePath(), fileName);
                LogPackager.saveLogsToDisk(getLogText(LogRepository.getLogs()), fullPath, MainActivity.this);
            });
    }

    /**
     * Joins the log lines with no separator; an empty list gives an empty string.
     */
    private String getLogText(ArrayList<String> logs) {
        StringBuilder result = new StringBuilder();
        for (String log : logs) {
            result.append(log);
        }

        return result.toString();
    }

    private void refreshFeed() {
        LogRepository.logMethodBegin(CLASS_NAME, "refreshFeed");
        LogRepository.logInformation(CLASS_NAME, "requesting permission for INTERNET");
        // The two permission requests are chained, so refreshFeedImpl runs only in the innermost
        // callback, after both are granted.
        requestPermission(
            Manifest.permission.INTERNET,
            this,
            getResources().getString(R.string.text_internet_permission_explanation),
            () -> {
                LogRepository.logInformation(CLASS_NAME, "Got INTERNET permission!");
                LogRepository.logInformation(CLASS_NAME, "requesting permission for ACCESS_NETWORK_STATE");
                requestPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    this,
                    getResources().getString(R.string.text_internet_permission_explanation),
                    () -> {
                        LogRepository.logInformation(CLASS_NAME, "Got ACCESS_NETWORK_STATE permission!");
                        LogRepository.logInformation(CLASS_NAME, "calling refreshFeedImpl");
                        refreshFeedImpl();
                    });
            });
        LogRepository.logMethodEnd(CLASS_NAME, "refreshFeed");
    }

    private void refreshFeedImpl() {
        LogRepository.logMethodBegin(CLASS_NAME, "refreshFeedImpl");

        // Turns the spinner on here too, because this path is also reached from the initial load
        // and the no-internet listener, not only from a swipe.
        if (!_swipeRefreshLayout.isRefreshing()) {
            _swipeRefreshLayout.setRefreshing(true);
        }

        // A download is already in progress; its callback will turn the spinner off and clear the
        // flag.
        if (mIsRefreshing) {
            return;
        }

        mIsRefreshing = true;

        // Without a network the list is hidden, the no-internet component starts polling, and the
        // flag is cleared so the next refresh can proceed.
        if (!NetworkUtilities.isNetworkConnected(this)) {
            _newsItemsLinearLayout.setVisibility(View.INVISIBLE);
            _noInternetComponent.setVisibility(View.VISIBLE);
            _noInternetComponent.startPollingForInternetConnection();
            showSnackbar("No Internet connection");

            _swipeRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
            return;
        }

        showSnackbar("Refreshing news...");

        // mIsRefreshing stays true until one of the listener callbacks clears it.
        _newsDownloader.download();

        LogRepository.logMethodEnd(CLASS_NAME, "refreshFeedImpl");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_favorites) {
            startActivity(new Intent(this, FavoritesActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when the prompt is shown. It is skipped for good once the user chose to
     * rate or to stop being asked, and otherwise waits 8 weeks after the last ask.
     */
    private boolean askForPlayStoreReviewIfNeeded() {
        boolean userClickedLeaveReview = Preferences.getInstance().getUserClickedOnLeaveReviewButton();

        if (userClickedLeaveReview || Preferences.getInstance().getUserClickedOnDontAskAgainButton()) {
            return false;
        }

        Date lastAsked = Preferences.getInstance().getLastAskedForPlayStoreReview();

        // The first check only records a date: now minus 6 weeks plus the 8-week gap puts the
        // first prompt 2 weeks after this launch.
        if (lastAsked == null) {
            // back date the last asked to be 6 weeks ago
            Date sixWeeksAgo = new Date(DateUtilities.getRightNow().getTime() - DateUtilities.convertWeeksToMilliseconds(6L));

            Preferences.getInstance().setLastAskedForPlayStoreReview(sixWeeksAgo);
            return false;
        }

        Date nextTimeToAsk = new Date(lastAsked.getTime() + DateUtilities.convertWeeksToMilliseconds(8L));

        if (!DateUtilities.getRightNow().after(nextTimeToAsk)) {
            return false;
        }

        // Recorded before the popup is shown, so the next prompt waits 8 weeks however this one is
        // dismissed.
        Preferences.getInstance().setLastAskedForPlayStoreReview(DateUtilities.getRightNow());

        boolean showDontAskAgainButton = false;
        // More than two earlier prompts are needed: with counts 0, 1 and 2 the cancel button reads
        // "Not now", and from count 3 it offers "Don't ask again".
        if (Preferences.getInstance().getNumTimesAskedForPlayStoreReview() > 2) {
            showDontAskAgainButton = true;
        }

        PopupBuilder popupBuilder = new PopupBuilder(Utilities.getThemeColor(this, R.attr.themeColorAccent))
            .setTitle("Love " + ApplicationInfoRepository.AppDisplayName + "?")
            .setIcon(R.drawable.ic_five_stars)
            .setIconMaxHeight(75)
            .setBody1("Good ratings help the app grow. If you like " + ApplicationInfoRepository.AppDisplayName + ", would you help me out and rate the app?")
            .setConfirmButtonText("Rate it")
            .setOnConfirmButtonListener(view -> {
                Preferences.getInstance().setUserClickedOnLeaveReviewButton(true);
                SocialIntentBuilder.startWebIntent(this, UrlRepository.PlayStoreUrl);
            });

        // The lambda needs an effectively final variable, and showDontAskAgainButton is assigned
        // twice, so it is copied here.
        boolean showDontAskAgainButton1 = showDontAskAgainButton;
        popupBuilder
            .setCancelButtonText(showDontAskAgainButton ? "Don't ask again" : "Not now")
            .setOnCancelButtonListener(view -> {
                if (showDontAskAgainButton1) {
                    Preferences.getInstance().setUserClickedOnDontAskAgainButton(true);
                }
            });

        popupBuilder.show(this);
        Preferences.getInstance().incrementNumTimesAskedForPlayStoreReview();
        return true;
    }

    /**
     * Adds rows in the collection's order after any rows already present. An empty collection adds
     * nothing and leaves mIsUIListEmpty as it was.
     */
    private void addItemsToUI(Collection<IDisplayableNewsItem> newsItems) {
        for (IDisplayableNewsItem item : newsItems) {
            NewsItemComponent component = NewsItemComponent.build(
                this,
                item.getTitle(),
                item.getGuid(),
                item.getSource(),
                item.getUrl(),
                item.getDate().getTime(),
                item.getNewsSource(),
                item.isPinned());
            _newsItemsLinearLayout.addView(component);
            mIsUIListEmpty = false;
        }
    }

    @Override
    public void showSnackbar(String message) {
        Utilities.showSnackbar(_mainActivityContainer, message);
    }

    @Override
    public void showSnackbar(String message, int duration, String actionText, View.OnClickListener actionListener, Snackbar.Callback callback) {
        Utilities.showSnackbar(_mainActivityContainer, message, duration, actionText, actionListener, callback);
    }

    @Override
    public void showSnackbar(String message, int duration, String actionText, View.OnClickListener actionListener, Snackbar.Callback callback, View anchor) {
        Utilities.showSnackbar(_mainActivityContainer, message, duration, actionText, actionListener, callback, anchor);
    }
}
