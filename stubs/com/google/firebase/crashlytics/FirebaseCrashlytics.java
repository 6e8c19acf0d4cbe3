// Stand-in for Firebase Crashlytics: nothing is sent anywhere. Log messages go to the Android log
// and are kept in memory.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance that records what the app tells crash reporting.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics sInstance;

    private final List<String> mLogs = new ArrayList<>();
    private boolean mCollectionEnabled = false;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }

        return sInstance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
        Log.i(TAG, "setCrashlyticsCollectionEnabled: " + enabled);
    }

    public void log(String message) {
        mLogs.add(message);
        Log.i(TAG, message);
    }

    /**
     * Stand-in only: whether collection was switched on.
     */
    public boolean isCrashlyticsCollectionEnabled() {
        return mCollectionEnabled;
    }

    /**
     * Stand-in only: the messages given to log, oldest first.
     */
    public List<String> getLogs() {
        return new ArrayList<>(mLogs);
    }
}
