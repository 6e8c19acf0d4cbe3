/*
 * Shows the saved favorites as a vertical list of news rows, with a placeholder container when no
 * rows remain. On create it copies the favorites from Preferences, builds one row per item and
 * registers itself as each row's unfavorite listener. When a row reports that it was unfavorited,
 * that row is removed and the visibility of both containers is worked out again from the list's
 * child count.
 */
package com.garritro.watchcore;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.garritro.core.Utilities;
import com.garritro.watchcore.adunitids.AdUnitIdRepository;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends AdActivityBase implements IUnfavoriteListener {
    private LinearLayout _newsItemsLinearLayout;
    private RelativeLayout _noNewsItemsRelativeLayout;

    /**
     * Passes the favorites ad unit id and this layout's ad view id, which the base class uses on
     * every resume.
     */
    public FavoritesActivity() {
        super(AdUnitIdRepository.FAVORITES_AD_UNIT_ID, R.id.favorites_activity_admob_ad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites);

        Toolbar toolbar = findViewById(R.id.favorites_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Utilities.getThemeColor(this, R.attr.themeActionBarBackgroundColor)));

        _newsItemsLinearLayout = findViewById(R.id.favorites_activity_news_items_container);
        _noNewsItemsRelativeLayout = findViewById(R.id.favorites_activity_no_news_items_container);

        // Copied into a new list, so the loop below walks its own list rather than the collection
        // Preferences returns.
        List<IDisplayableNewsItem> newsItems = new ArrayList<>(Preferences.getInstance().getFavorites());
        addItemsToUI(newsItems);

        updateUIVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate, and it just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void addItemsToUI(List<IDisplayableNewsItem> newsItems) {
        for (IDisplayableNewsItem item : newsItems) {
            NewsItemComponent component = NewsItemComponent.build(
                this,
                item.getTitle(),
                item.getGuid(),
                item.getSource(),
                item.getUrl(),
                item.getDate().getTime(),
                item.getNewsSource(),
                item.isPinned());
            component.setUnfavoriteListener(this);
            _newsItemsLinearLayout.addView(component);
        }
    }

    private boolean isUIListEmpty() {
        return _newsItemsLinearLayout.getChildCount() == 0;
    }

    /**
     * Exactly one of the two containers is visible. INVISIBLE, not GONE, keeps the hidden one
     * taking up layout space.
     */
    private void updateUIVisibility() {
        boolean isNewsItemsListEmpty = isUIListEmpty();
        _newsItemsLinearLayout.setVisibility(isNewsItemsListEmpty ? View.INVISIBLE : View.VISIBLE);
        _noNewsItemsRelativeLayout.setVisibility(isNewsItemsListEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void OnUnfavorited(NewsItemComponent newsItemComponent) {
        _newsItemsLinearLayout.removeView(newsItemComponent);
        updateUIVisibility();
    }
}
