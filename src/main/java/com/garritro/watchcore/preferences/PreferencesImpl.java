/*
 * Each getter reads one key with a fallback (false, 0, null or empty) for a key never written.
 * Each setter writes through edit().apply(), which updates the in-memory values at once and writes
 * to disk in the background. The read guids and the favorites change by read, modify, write.
 * markRead and markUnread copy the stored set, change it and put it back. addFavorite and
 * removeFavorite deserialize the whole list, change it and store it again through saveFavorites.
 */
package com.garritro.watchcore.preferences;

import android.content.SharedPreferences;
import android.util.Base64;

import com.garritro.core.LogRepository;
import com.garritro.watchcore.NewsItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * IPreferences kept in the SharedPreferences it is given. Read items are a set of guids, and the
 * favorites are one Java-serialized list of NewsItem stored as a Base64 string.
 */
public class PreferencesImpl implements IPreferences {
    private static final String CLASS_NAME = PreferencesImpl.class.getSimpleName();
    /**
     * These strings are the names stored on the device; renaming one means a value saved under the
     * old name is no longer read.
     */
    private static final String KEY_HAVE_OPENED_APP_BEFORE = "have-opened-app-before";
    private static final String KEY_SHOWN_FAVORITES_NEW_FEATURE_POPUP = "shown-favorites-new-feature-popup";
    private static final String KEY_USER_CLICKED_ON_LEAVE_REVIEW_BUTTON = "user-clicked-on-leave-review-button";
    private static final String KEY_USER_CLICKED_ON_DONT_ASK_AGAIN_BUTTON = "user-clicked-on-dont-ask-again-button";
    private static final String KEY_LAST_ASKED_FOR_PLAY_STORE_REVIEW = "last-asked-for-play-store-review";
    private static final String KEY_NUM_TIMES_ASKED_FOR_PLAY_STORE_REVIEW = "num-times-asked-for-play-store-review";
    private static final String KEY_READ_GUIDS = "read-guids";
    private static final String KEY_FAVORITES = "favorites";
    private final SharedPreferences _preferences;

    public PreferencesImpl(SharedPreferences preferences) {
        _preferences = preferences;
    }

    @Override
    public boolean getHaveOpenedAppBefore() {
        return _preferences.getBoolean(KEY_HAVE_OPENED_APP_BEFORE, false);
    }

    @Override
    public void setHaveOpenedAppBefore() {
        // Only ever writes true; this class has no way to clear the flag.
        _preferences.edit().putBoolean(KEY_HAVE_OPENED_APP_BEFORE, true).apply();
    }

    @Override
    public boolean getShownFavoritesNewFeaturePopup() {
        return _preferences.getBoolean(KEY_SHOWN_FAVORITES_NEW_FEATURE_POPUP, false);
    }

    @Override
    public void setShownFavoritesNewFeaturePopup(boolean shown) {
        _preferences.edit().putBoolean(KEY_SHOWN_FAVORITES_NEW_FEATURE_POPUP, shown).apply();
    }

    @Override
    public boolean getUserClickedOnLeaveReviewButton() {
        return _preferences.getBoolean(KEY_USER_CLICKED_ON_LEAVE_REVIEW_BUTTON, false);
    }

    @Override
    public void setUserClickedOnLeaveReviewButton(boolean clicked) {
        _preferences.edit().putBoolean(KEY_USER_CLICKED_ON_LEAVE_REVIEW_BUTTON, clicked).apply();
    }

    @Override
    public boolean getUserClickedOnDontAskAgainButton() {
        return _preferences.getBoolean(KEY_USER_CLICKED_ON_DONT_ASK_AGAIN_BUTTON, false);
    }

    @Override
    public void setUserClickedOnDontAskAgainButton(boolean clicked) {
        _preferences.edit().putBoolean(KEY_USER_CLICKED_ON_DONT_ASK_AGAIN_BUTTON, clicked).apply();
    }

    /**
     * Stored as milliseconds since the epoch.
     */
    @Override
    public Date getLastAskedForPlayStoreReview() {
        // Without this check a missing key would come back as getLong's default 0, which looks
        // like a real date at the epoch instead of "never asked".
        if (!_preferences.contains(KEY_LAST_ASKED_FOR_PLAY_STORE_REVIEW)) {
            return null;
        }

        return new Date(_preferences.getLong(KEY_LAST_ASKED_FOR_PLAY_STORE_REVIEW, 0));
    }

    @Override
    public void setLastAskedForPlayStoreReview(Date lastAsked) {
        // lastAsked must not be null, because getTime would throw NullPointerException.
        _preferences.edit().putLong(KEY_LAST_ASKED_FOR_PLAY_STORE_REVIEW, lastAsked.getTime()).apply();
    }

    @Override
    public int getNumTimesAskedForPlayStoreReview() {
        return _preferences.getInt(KEY_NUM_TIMES_ASKED_FOR_PLAY_STORE_REVIEW, 0);
    }

    @Override
    public void incrementNumTimesAskedForPlayStoreReview() {
        // Read then write: with nothing stored the fallback 0 becomes 1, and a stored 2 becomes 3.
        _preferences.edit().putInt(KEY_NUM_TIMES_ASKED_FOR_PLAY_STORE_REVIEW, getNumTimesAskedForPlayStoreReview() + 1).apply();
    }

    @Override
    public boolean isRead(String guid) {
        // Only queries, so no copy is needed. A missing key acts as an empty set, so every guid is
        // unread until marked.
        return _preferences.getStringSet(KEY_READ_GUIDS, Collections.emptySet()).contains(guid);
    }

    @Override
    public void markRead(String guid) {
        Set<String> readGuids = getReadGuids();
        // Adding a guid already present leaves the set unchanged, but the set is still written
        // back.
        readGuids.add(guid);
        _preferences.edit().putStringSet(KEY_READ_GUIDS, readGuids).apply();
    }

    @Override
    public void markUnread(String guid) {
        Set<String> readGuids = getReadGuids();
        // Removing a guid that is not in the set is harmless; the unchanged set is written back.
        readGuids.remove(guid);
        _preferences.edit().putStringSet(KEY_READ_GUIDS, readGuids).apply();
    }

    /**
     * A copy, since the set SharedPreferences returns must not be changed.
     */
    private Set<String> getReadGuids() {
        return new HashSet<>(_preferences.getStringSet(KEY_READ_GUIDS, Collections.emptySet()));
    }

    /**
     * Stored favorites that can't be read back (for example after NewsItem changed) give an empty
     * list.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<NewsItem> getFavorites() {
        String encodedFavorites = _preferences.getString(KEY_FAVORITES, null);

        // Null means favorites were never saved, which is not an error, so nothing is logged.
        if (encodedFavorites == null) {
            return new ArrayList<>();
        }

        // Reverses saveFavorites: the Base64 text is decoded to bytes, and the bytes are read back
        // as one serialized object.
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encodedFavorites, Base64.DEFAULT)))) {
            // Deserialization builds new objects, so callers may change the returned list freely;
            // storage changes only through saveFavorites.
            return (ArrayList<NewsItem>) input.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogRepository.logException(CLASS_NAME, e, "Could not read the favorites");
            return new ArrayList<>();
        }
    }

    @Override
    public void addFavorite(NewsItem newsItem) {
        List<NewsItem> favorites = getFavorites();
        // There is no duplicate check, so the same guid can be stored twice. removeFavorite then
        // drops every copy.
        favorites.add(newsItem);
        saveFavorites(favorites);
    }

    @Override
    public void removeFavorite(String guid) {
        List<NewsItem> favorites = getFavorites();

        // iterator.remove avoids ConcurrentModificationException while scanning and removes every
        // entry whose guid matches.
        for (Iterator<NewsItem> iterator = favorites.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getGuid().equals(guid)) {
                iterator.remove();
            }
        }

        // Saves even when nothing matched, writing back the same list.
        saveFavorites(favorites);
    }

    @Override
    public boolean isFavorited(String guid) {
        // Each call deserializes the whole stored list and scans it, so the cost grows with the
        // number of favorites.
        for (NewsItem favorite : getFavorites()) {
            if (favorite.getGuid().equals(guid)) {
                return true;
            }
        }

        return false;
    }

    private void saveFavorites(List<NewsItem> favorites) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            // Copying into an ArrayList means the stored object is always an ArrayList, matching
            // the cast in getFavorites, whatever List type the caller passed.
            output.writeObject(new ArrayList<>(favorites));
        } catch (IOException e) {
            LogRepository.logException(CLASS_NAME, e, "Could not save the favorites");
            // Returning early keeps the previously stored favorites rather than writing partial
            // bytes.
            return;
        }

        // Base64.DEFAULT inserts line breaks into the text; decoding with Base64.DEFAULT in
        // getFavorites accepts them.
        _preferences.edit().putString(KEY_FAVORITES, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }
}
