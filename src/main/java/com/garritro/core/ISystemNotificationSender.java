package com.garritro.core;

public interface ISystemNotificationSender {
    boolean sendNotification(IContextHolder contextHolder, int iconId, int notificationId, String title, int priority, String text, String channelId, Class<?> metaReferrerActivityClazz);
}
