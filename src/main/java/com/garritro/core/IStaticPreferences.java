/*
 * Getter and setter pairs for settings: a log page size, whether lock status is checked from the
 * activity lifecycle, debugging, integration-test and popup flags, and three long debug sleep
 * values for processing import entries, export entries and messages.
 */
package com.garritro.core;

public interface IStaticPreferences {
    int getLogPageSize();
    boolean shouldCheckLockStatusBasedOnActivityLifecycle();
    boolean isDebuggingMode();
    boolean isIntegrationTestMode();
    long getDebugSleepBetweenProcessingEntriesForImport();
    long getDebugSleepBetweenProcessingEntriesForExport();
    long getDebugSleepBetweenProcessingMessages();
    boolean arePopupsEnabled();

    void setLogPageSize(int value);
    void setShouldCheckLockStatusBasedOnActivityLifecycle(boolean value);
    void setDebuggingMode(boolean value);
    void setIntegrationTestMode(boolean value);
    void setArePopupsEnabled(boolean value);
    void setDebugSleepBetweenProcessingEntriesForImport(long value);
    void setDebugSleepBetweenProcessingEntriesForExport(long value);
    void setDebugSleepBetweenProcessingMessages(long value);
}
