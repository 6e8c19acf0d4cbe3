/*
 * Holds a shared ISystemNotificationSender, lazily defaulting to SystemNotificationSenderImpl;
 * setInstance replaces it, and setting null brings back a new default on the next call.
 */
package com.garritro.core;

public class SystemNotificationSender {
    public static ISystemNotificationSender mInstance;

    public static ISystemNotificationSender getInstance() {
        if (mInstance == null) {
            mInstance = new SystemNotificationSenderImpl();
        }

        return mInstance;
    }

    public static void setInstance(ISystemNotificationSender aInstance) {
        mInstance = aInstance;
    }
}
