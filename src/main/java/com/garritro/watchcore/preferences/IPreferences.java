package com.garritro.watchcore.preferences;

import com.garritro.watchcore.NewsItem;

import java.util.Date;
import java.util.List;

/**
 * The app's stored settings: first-launch and popup flags, the review prompt's history, which
 * items are read, and the favorites.
 */
public interface IPreferences {
    boolean getHaveOpenedAppBefore();
    void setHaveOpenedAppBefore();

    boolean getShownFavoritesNewFeaturePopup();
    void setShownFavoritesNewFeaturePopup(boolean shown);

    boolean getUserClickedOnLeaveReviewButton();
    void setUserClickedOnLeaveReviewButton(boolean clicked);

    boolean getUserClickedOnDontAskAgainButton();
    void setUserClickedOnDontAskAgainButton(boolean clicked);

    /**
     * When the review prompt was last asked for; null when no ask is recorded.
     */
    Date getLastAskedForPlayStoreReview();
    void setLastAskedForPlayStoreReview(Date lastAsked);

    int getNumTimesAskedForPlayStoreReview();
    void incrementNumTimesAskedForPlayStoreReview();

    boolean isRead(String guid);
    void markRead(String guid);
    void markUnread(String guid);

    /**
     * The favorites in the order they were added.
     */
    List<NewsItem> getFavorites();
    void addFavorite(NewsItem newsItem);
    void removeFavorite(String guid);
    boolean isFavorited(String guid);
}
