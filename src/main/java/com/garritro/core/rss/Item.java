package com.garritro.core.rss;

import java.util.Date;

/**
 * One item of an RSS feed, as RssParser read it.
 */
public class Item {
    private final String _title;
    private final String _link;
    private final String _guid;
    private final String _description;
    private final Date _date;

    public Item(String title, String link, String guid, String description, Date date) {
        _title = title;
        _link = link;
        _guid = guid;
        _description = description;
        _date = date;
    }

    public String getTitle() {
        return _title;
    }

    public String getLink() {
        return _link;
    }

    public String getGuid() {
        return _guid;
    }

    /**
     * The description text with XML entities decoded, so HTML descriptions come back as markup.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * The item's pubDate; null when it has none.
     */
    public Date getDate() {
        return _date;
    }
}
