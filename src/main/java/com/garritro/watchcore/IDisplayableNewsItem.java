package com.garritro.watchcore;

import com.garritro.core.IHasDate;

/**
 * What a news row needs to show an item. Extends IHasDate (getDate) so lists of these can be
 * sorted by DateUtilities.sortItems.
 */
public interface IDisplayableNewsItem extends IHasDate {
    String getGuid();
    String getTitle();
    String getSource();
    String getDescription();
    String getUrl();
    NewsSource getNewsSource();
    /**
     * The date as relative text, such as "5 minutes ago".
     */
    String getPubDate();
    boolean isPinned();
}
