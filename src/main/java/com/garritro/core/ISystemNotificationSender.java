/*
 * Sends a system notification built from the given details, returning a boolean.
 */
package com.garritro.core;

public interface ISystemNotificationSender {
    boolean sendNotification(IContextHolder contextHolder, int drawableResourceId, int color, String channelId, int notificationId, String title, String message, Class<?> cls);
}
