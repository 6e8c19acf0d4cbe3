/*
 * On process start this turns on crash reporting and fills shared static holders with this app's
 * values: preferences, ad unit ids, display name and icons, and URLs. Shared code reads those
 * holders without knowing which app it runs in. Doing it in onCreate puts these assignments before
 * any activity of the app starts and reads them.
 */
package com.garritro.bidenwatch;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.garritro.core.URLs;
import com.garritro.watchcore.ApplicationInfoRepository;
import com.garritro.watchcore.Preferences;
import com.garritro.watchcore.UrlRepository;
import com.garritro.watchcore.adunitids.AdUnitIdRepository;
import com.garritro.watchcore.preferences.PreferencesImpl;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class BidenWatchApplication extends MultiDexApplication {
    private static final String PACKAGE_NAME = "com.garritro.bidenwatch";
    private static final String MAIN_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/MAIN_AD_UNIT";
    private static final String FAVORITES_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/FAVORITES_AD_UNIT";

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        Context context = getApplicationContext();
        // Preferences are stored in a private SharedPreferences file named after the package.
        Preferences.setInstance(new PreferencesImpl(context.getSharedPreferences(PACKAGE_NAME, MODE_PRIVATE)));

        AdUnitIdRepository.FAVORITES_AD_UNIT_ID = FAVORITES_AD_UNIT_ID;
        AdUnitIdRepository.MAIN_AD_UNIT_ID = MAIN_AD_UNIT_ID;

        ApplicationInfoRepository.AppDisplayName = "Biden Watch";
        ApplicationInfoRepository.AppIconResId = R.drawable.action_bar_logo;
        ApplicationInfoRepository.DefaultNewStoryIconResId = R.drawable.default_biden;

        UrlRepository.PlayStoreUrl = URLs.BIDEN_WATCH_PLAY_STORE;
        UrlRepository.NewsSearchUrl = "https://news.google.com/news/rss/search/section/q/biden/biden?hl=en&gl=US&ned=us";
    }
}
