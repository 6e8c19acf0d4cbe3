/*
 * Tests the favorites screen and the banner ads that both screens show. The first test favorites
 * the third main-screen row from its menu, follows the toolbar heart to a favorites screen built
 * from the captured intent, then unfavorites that row there and checks the empty view and the
 * stored favorites. The second test builds both screens, counts one ad request per unit id and two
 * loads in the log, then removes the network and checks that a pause and resume reports a
 * non-retryable failure to the ad's listener without another load.
 */
package com.garritro.watchcore;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garritro.ads.components.AdmobAd;
import com.garritro.core.LogRepository;
import com.garritro.watchcore.adunitids.AdUnitIdRepository;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favorites screen and the banner ads of both screens. */
public class FavoritesActivityTest extends AppTestBase {
    @Test
    public void heartOpensFavoritesWhereUnfavoriteRemovesRow() {
        // No row is favorited yet in this test, so the empty-state container has to be visible.
        FavoritesActivity none = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals(VISIBLE, none.findViewById(R.id.favorites_activity_no_news_items_container).getVisibility());

        MainActivity main = launchWithRows();
        // Row 2 is the third item of the example feed; its title and source are checked on the
        // favorites screen below.
        choose(menu(rows(main).getChildAt(2)), R.id.action_favorite);
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        // The heart only starts an intent under Robolectric; capturing it lets the favorites
        // screen be built from exactly what was sent.
        Intent intent = nextStarted();
        assertEquals(FavoritesActivity.class.getName(), intent.getComponent().getClassName());
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        assertEquals(asList("Town hall recap: five takeaways"), titles(favorites));
        assertEquals("Local Ledger", text(rows(favorites).getChildAt(0), R.id.news_item_component_source_text_view));
        assertEquals(INVISIBLE, favorites.findViewById(R.id.favorites_activity_no_news_items_container).getVisibility());

        // Unfavoriting on this screen removes the row at once, and with it the only stored
        // favorite.
        choose(menu(rows(favorites).getChildAt(0)), R.id.action_unfavorite);
        assertEquals(0, rows(favorites).getChildCount());
        assertEquals(VISIBLE, favorites.findViewById(R.id.favorites_activity_no_news_items_container).getVisibility());
        assertTrue(Preferences.getInstance().getFavorites().isEmpty());

        // The toolbar's up button finishes the screen instead of starting another.
        shadowOf(favorites).clickMenuItem(android.R.id.home);
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void bothScreensRequestBannerAndOfflineFailureReachesListener() {
        // Log size before both launches, so the counts below cover only these two screens.
        int mark = LogRepository.getLogs().size();
        MainActivity main = launch();
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        // Runs posted main-looper work so both ads' load callbacks have run before counting.
        idleFor(100);
        assertTrue(main.findViewById(R.id.main_activity_admob_ad).findViewById(com.garritro.ads.R.id.ad_view) instanceof AdView);
        AdmobAd ad = controller.get().findViewById(R.id.favorites_activity_admob_ad);
        assertTrue(ad.findViewById(com.garritro.ads.R.id.ad_view) instanceof AdView);
        assertEquals(1, countLogs(mark, "adUnitId: " + AdUnitIdRepository.MAIN_AD_UNIT_ID));
        assertEquals(1, countLogs(mark, "adUnitId: " + AdUnitIdRepository.FAVORITES_AD_UNIT_ID));
        // One request per unit id and two load lines show that each screen loaded its own unit
        // once.
        assertEquals(2, countLogs(mark, "onAdLoaded"));

        // Offline, the next resume's request is not sent; the failure goes to the ad's listener.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The one-element array lets the lambda store the result. null means the listener never
        // ran, and assertFalse would then fail while unboxing it.
        Boolean[] failed = { null };
        ad.setFailedToLoadAdListener(canRetry -> failed[0] = canRetry);
        // The resume asks the ad to load again while no network is active.
        controller.pause().resume();
        idleFor(100);
        assertFalse(failed[0]);
        // Still two: the offline resume produced no new onAdLoaded line.
        assertEquals(2, countLogs(mark, "onAdLoaded"));
    }
}
