package com.garritro.core;

public interface ISystemNotificationSender {
    boolean sendNotification(IContextHolder contextHolder, int drawableResourceId, int colorId, String channelId, int notificationId, String title, String message, Class<?> cls);
}
