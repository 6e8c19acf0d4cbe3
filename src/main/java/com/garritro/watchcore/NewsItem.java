/*
 * Holds one news item as final fields, the form in which the news rows are built, and exposes its
 * date both as a Date and as relative text. isPinned and getPin return the same flag.
 */
package com.garritro.watchcore;

import com.garritro.core.DateUtilities;
import com.garritro.core.IHasDate;

import java.io.Serializable;
import java.util.Date;

public class NewsItem implements IHasDate, IDisplayableNewsItem, Serializable {
    private final String _guid;
    private final String _title;
    private final String _description;
    private final String _source;
    private final String _url;
    private final NewsSource _newsSource;
    private final Date _date;
    private final boolean _pin;

    public NewsItem(String guid, String title, String description, String source, String url, NewsSource newsSource, Date date, boolean pin) {
        _guid = guid;
        _title = title;
        _description = description;
        _source = source;
        _url = url;
        _newsSource = newsSource;
        _date = date;
        _pin = pin;
    }

    /**
     * Any text from DateUtilities passes through unchanged except exactly "in the future", which
     * is replaced by "just now".
     */
    public static String convertDate(Date date) {
        String relativeTime = DateUtilities.buildRelativeTimeTextFromDateTime(date);

        if (relativeTime.compareTo("in the future") == 0) {
            return "just now";
        }

        return relativeTime;
    }

    @Override
    public String getGuid() {
        return _guid;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public String getSource() {
        return _source;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public String getUrl() {
        return _url;
    }

    @Override
    public NewsSource getNewsSource() { return _newsSource; }

    /**
     * Computed on each call from the stored date, so the text changes as time passes rather than
     * being fixed at construction.
     */
    @Override
    public String getPubDate() {
        return convertDate(_date);
    }

    @Override
    public boolean isPinned() { return _pin; }

    public boolean getPin() { return _pin; }

    @Override
    public Date getDate() { return _date; }
}
