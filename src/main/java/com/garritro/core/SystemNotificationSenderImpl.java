/*
 * Posts an Android notification on a channel registered in NotificationChannelRepository and
 * returns whether it was posted. A missing channel entry, no NotificationManager, a failure
 * building the tap intent, or a failure in notify each log through LogRepository and return false.
 * On API 26 and up, the system channel is created from the entry's id, name and description before
 * the builder uses that id.
 */
package com.garritro.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class SystemNotificationSenderImpl implements ISystemNotificationSender {
    private static final String CLASS_NAME = "SystemNotificationSenderImpl";

    @Override
    public boolean sendNotification(IContextHolder contextHolder,
                                    int drawableResourceId,
                                    int color,
                                    String channelId,
                                    int notificationId,
                                    String title,
                                    String message,
                                    Class<?> cls) {
        Context context = contextHolder.getContext();
        AppNotificationChannel appNotificationChannel = NotificationChannelRepository.getInstance().getChannel(channelId);
        if (appNotificationChannel == null) {
            LogRepository.logWarning(CLASS_NAME, "Could not find AppNotificationChannel with id:" + channelId);
            return false;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            LogRepository.logWarning(CLASS_NAME, "Could not get NotificationManager system service");
            return false;
        }
        // This runs on each call, before notify, so the channel exists the first time it is used.
        // Versions below 26 have no channels and rely on the builder alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(appNotificationChannel.getId(), appNotificationChannel.getName(),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(appNotificationChannel.getDescription());
            notificationChannel.canShowBadge();
            notificationChannel.setShowBadge(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Show notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, appNotificationChannel.getId())
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(drawableResourceId)
                .setColor(color)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setAutoCancel(true);

        // The BigTextStyle set above lets the expanded notification show the whole message instead
        // of a single line.
        try {
            // Tapping the notification opens cls. Request code 0 and an Intent with no extras mean
            // that calls for the same class share one PendingIntent, which FLAG_UPDATE_CURRENT
            // refreshes. FLAG_IMMUTABLE only exists from API 23.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, cls),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
        }
        catch (Exception ex) {
            LogRepository.logException(CLASS_NAME, ex);
            return false;
        }

        try {
            // Reusing a notificationId that is still shown replaces that notification instead of
            // adding another.
            notificationManager.notify(notificationId, builder.build());
            return true;
        }
        catch (Exception ex) {
            LogRepository.logException(CLASS_NAME, ex);
        }

        return false;
    }
}
