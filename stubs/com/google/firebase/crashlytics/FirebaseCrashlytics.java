// Stand-in for Firebase Crashlytics: nothing is sent anywhere. What the app tells crash
// reporting goes to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * One shared instance that logs what the app tells crash reporting.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics sInstance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }

        return sInstance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i(TAG, "setCrashlyticsCollectionEnabled: " + enabled);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }
}
