package com.garritro.core;

import java.util.HashMap;

/**
 * The notification channels the app registers, found by id. Adding a channel with an id already
 * present replaces it.
 */
public class NotificationChannelRepository {
    private static NotificationChannelRepository _instance;

    private final HashMap<String, AppNotificationChannel> _channels = new HashMap<>();

    public static NotificationChannelRepository getInstance() {
        if (_instance == null) {
            _instance = new NotificationChannelRepository();
        }

        return _instance;
    }

    public void addChannel(AppNotificationChannel channel) {
        _channels.put(channel.getId(), channel);
    }

    /**
     * Null when no channel with that id was added.
     */
    public AppNotificationChannel getChannel(String id) {
        return _channels.get(id);
    }
}
