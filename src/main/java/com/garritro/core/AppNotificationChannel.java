package com.garritro.core;

/**
 * An app's notification channel: its id and the name and description the user sees.
 */
public class AppNotificationChannel {
    private final String _id;
    private final String _name;
    private final String _description;

    public AppNotificationChannel(String id, String name, String description) {
        _id = id;
        _name = name;
        _description = description;
    }

    public String getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }
}
