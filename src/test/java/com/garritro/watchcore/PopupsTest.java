/*
 * Tests the popups that the main screen starts on launch and the rules for when the review prompt
 * shows. launchForPopup launches MainActivity, takes the next started intent and builds the
 * PopupActivity from it, or returns null when the launch started nothing. The first test walks the
 * first launch, the favorites announcement and the first review prompt. The second pins a
 * last-asked date and steps the clock past eight-week intervals, declining four times.
 */
package com.garritro.watchcore;

import android.content.Intent;

import com.garritro.core.PopupActivity;
import com.garritro.core.URLs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch popups and the review prompt's rules. */
public class PopupsTest extends AppTestBase {
    /** Launches the main screen and opens the popup it starts, if any. */
    private PopupActivity launchForPopup() {
        // Cleared so an intent started by an earlier launch is not taken for this one's.
        shadowOf(app).clearNextStartedActivities();
        launch();
        Intent intent = nextStarted();
        // No started intent means this launch showed no popup.
        if (intent == null) {
            return null;
        }
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
    }

    private static String text(PopupActivity popup, int id) {
        // Searches the popup's whole window for the id.
        return text(popup.getWindow().getDecorView(), id);
    }

    @Test
    public void favoritesPopupThenReviewPrompt() {
        // The very first launch shows no popup.
        assertNull(launchForPopup());
        PopupActivity favorites = launchForPopup();
        assertEquals("Favorites", text(favorites, R.id.popup_title));
        // Wide enough for the title on one line and the texts in ordinary lines.
        assertTrue(favorites.getWindow().getDecorView().getWidth() > app.getResources().getDisplayMetrics().widthPixels / 2);
        assertEquals("To view your favorites, click on the heart in the top right corner.", text(favorites, R.id.popup_body2));
        favorites.findViewById(R.id.popup_confirm_button).performClick();
        assertTrue(favorites.isFinishing());
        // The next launch only starts the review clock (as if asked six weeks ago).
        assertNull(launchForPopup());

        // The clock started as if asked six weeks ago, so six plus two weeks reaches the
        // eight-week interval; the extra millisecond puts it just past.
        now(NOW + 2 * WEEK + 1);
        PopupActivity review = launchForPopup();
        assertEquals("Love Biden Watch?", text(review, R.id.popup_title));
        assertEquals("Not now", text(review, R.id.popup_cancel_button));
        assertEquals("Rate it", text(review, R.id.popup_confirm_button));
        review.findViewById(R.id.popup_confirm_button).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate it opens the store page.
        assertEquals(URLs.BIDEN_WATCH_PLAY_STORE, store.getDataString());
        assertTrue(review.isFinishing());

        // After rating, no prompt comes back even twenty weeks later.
        now(NOW + 20 * WEEK);
        assertNull(launchForPopup());
    }

    @Test
    public void reviewPromptEveryEightWeeksThenDontAskAgain() {
        // The first-launch and favorites popups are marked as done and the last ask is set to NOW,
        // so only the review rule decides.
        Preferences.getInstance().setHaveOpenedAppBefore();
        Preferences.getInstance().setShownFavoritesNewFeaturePopup(true);
        Preferences.getInstance().setLastAskedForPlayStoreReview(new Date(NOW));
        long time = NOW;
        for (int ask = 1; ask <= 4; ask++) {
            // Exactly eight weeks after the last ask is not yet enough.
            now(time + 8 * WEEK);
            assertNull(launchForPopup());
            // One millisecond past eight weeks is, and the clock now stands at the time of this
            // ask.
            time += 8 * WEEK + 1;
            now(time);
            PopupActivity review = launchForPopup();
            // "Not now" the first three times, then "Don't ask again".
            assertEquals(ask <= 3 ? "Not now" : "Don't ask again", text(review, R.id.popup_cancel_button));
            review.findViewById(R.id.popup_cancel_button).performClick();
            // Only the fourth cancel is the don't-ask-again button, and only it sets the flag.
            assertEquals(ask == 4, Preferences.getInstance().getUserClickedOnDontAskAgainButton());
        }
        now(time + 20 * WEEK);
        // After don't-ask-again, no prompt shows even twenty weeks later.
        assertNull(launchForPopup());
        assertFalse(Preferences.getInstance().getUserClickedOnLeaveReviewButton());
    }
}
