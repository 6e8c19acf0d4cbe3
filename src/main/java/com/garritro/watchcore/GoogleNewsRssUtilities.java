package com.garritro.watchcore;

import android.net.Uri;

/**
 * Helpers for the shapes Google News uses in its RSS items.
 */
public class GoogleNewsRssUtilities {
    private static final String FONT_START_TAG = "<font";
    private static final String FONT_END_TAG = "</font>";

    /**
     * The source name is the text of the last font element in the description, as in
     * {@code <a href="...">Headline</a>&nbsp;&nbsp;<font color="#6f6f6f">CNN</font>}, which gives
     * "CNN". A description without that font element throws StringIndexOutOfBoundsException.
     */
    public static String getSourceFromItemDescription(String description) {
        int fontStartTagIndex = description.lastIndexOf(FONT_START_TAG);
        int sourceBeginIndex = description.indexOf('>', fontStartTagIndex) + 1;
        int sourceEndIndex = description.indexOf(FONT_END_TAG, sourceBeginIndex);

        // With no closing font tag the end index is -1, and substring throws.
        return description.substring(sourceBeginIndex, sourceEndIndex);
    }

    /**
     * The article URL a Google News link carries in its url= query parameter, decoded. Null when
     * the link has no such parameter.
     */
    public static String getEmbeddedUrl(String link) {
        return Uri.parse(link).getQueryParameter("url");
    }
}
