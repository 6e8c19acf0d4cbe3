/*
 * Keeps process-wide app flags in memory behind the IStaticPreferences interface: integration-test
 * mode, popups, debugging mode, the log page size and debug delays. getInstance creates an
 * anonymous default implementation on first use. Every later call returns that same object until
 * reset clears it or code assigns the public field. Values are not persisted, so they go back to
 * their defaults whenever a new instance is built.
 */
package com.garritro.core;

public class StaticPreferences {
    /**
     * Public, so it can be assigned directly as well as filled lazily; a null value means the next
     * getInstance builds fresh defaults.
     */
    public static IStaticPreferences mInstance;

    public static IStaticPreferences getInstance() {
        if (mInstance == null) {
            mInstance = new IStaticPreferences() {
                private boolean _isIntegrationTestMode = false;
                private boolean _arePopupsEnabled = true;
                // Evaluated when the instance is created, so debugging mode starts on when
                // Utilities.isRunningOnEmulator reports an emulator; setDebuggingMode can change
                // it later.
                private boolean _isDebuggingModeEnabled = Utilities.isRunningOnEmulator();
                private boolean _shouldCheckLockStatusBasedOnActivityLifecycle = true;
                // Defaults to 100 * 1024, that is 102400.
                private int _logPageSize = 100 * 1024;
                // The three debug sleeps are in milliseconds, as their setters show, and default
                // to 0.
                private long _debugSleepBetweenProcessingEntriesForExport = 0;
                private long _debugSleepBetweenProcessingEntriesForImport = 0;
                private long _debugSleepBetweenProcessingMessages = 0;

                //region implementation of IStaticPreferences
                @Override
                public boolean isIntegrationTestMode() {
                    return _isIntegrationTestMode;
                }

                @Override
                public void setIntegrationTestMode(boolean isIntegrationTestModeEnabled) {
                    _isIntegrationTestMode = isIntegrationTestModeEnabled;
                }

                @Override
                public boolean isDebuggingMode() {
                    return _isDebuggingModeEnabled;
                }

                @Override
                public void setDebuggingMode(boolean isDebuggingModeEnabled) {
                    _isDebuggingModeEnabled = isDebuggingModeEnabled;
                }

                @Override
                public boolean arePopupsEnabled() {
                    return _arePopupsEnabled;
                }

                @Override
                public void setArePopupsEnabled(boolean arePopupsEnabled) {
                    _arePopupsEnabled = arePopupsEnabled;
                }

                @Override
                public boolean shouldCheckLockStatusBasedOnActivityLifecycle() {
                    return _shouldCheckLockStatusBasedOnActivityLifecycle;
                }

                @Override
                public void setShouldCheckLockStatusBasedOnActivityLifecycle(boolean shouldCheckLockStatusBasedOnActivityLifecycle) {
                    _shouldCheckLockStatusBasedOnActivityLifecycle = shouldCheckLockStatusBasedOnActivityLifecycle;
                }

                @Override
                public int getLogPageSize() {
                    return _logPageSize;
                }

                @Override
                public void setLogPageSize(int logPageSize) {
                    _logPageSize = logPageSize;
                }

                @Override
                public long getDebugSleepBetweenProcessingEntriesForExport() {
                    return _debugSleepBetweenProcessingEntriesForExport;
                }

                @Override
                public void setDebugSleepBetweenProcessingEntriesForExport(long milliseconds) {
                    _debugSleepBetweenProcessingEntriesForExport = milliseconds;
                }

                @Override
                public long getDebugSleepBetweenProcessingEntriesForImport() {
                    return _debugSleepBetweenProcessingEntriesForImport;
                }

                @Override
                public void setDebugSleepBetweenProcessingEntriesForImport(long milliseconds) {
                    _debugSleepBetweenProcessingEntriesForImport = milliseconds;
                }

                @Override
                public long getDebugSleepBetweenProcessingMessages() {
                    return _debugSleepBetweenProcessingMessages;
                }

                @Override
                public void setDebugSleepBetweenProcessingMessages(long milliseconds) {
                    _debugSleepBetweenProcessingMessages = milliseconds;
                }
                //endregion
            };
        }

        return mInstance;
    }

    public static void reset() {
        // Drops the current instance, including an assigned one; the next getInstance rebuilds the
        // defaults and checks for an emulator again.
        mInstance = null;
    }
}
