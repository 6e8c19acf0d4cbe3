package com.garritro.watchcore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.core.BaseRelativeLayoutComponent;
import com.garritro.core.Utilities;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;

/**
 * Row view for one news item. All state comes from build, and initialize reads it to fill the
 * layout, so a row built any other way shows empty fields.
 */
public class NewsItemComponent extends BaseRelativeLayoutComponent {
    private LinearLayout _container;
    private TextView _sourceTextView;
    private String _title;
    private String _guid;
    private String _source;
    private String _link;
    private long _pubDate;
    private NewsSource _newsSource;
    private TextView _titleTextView;
    private ImageView _imageView;
    private ImageView _readOverlayImageView;
    private boolean _pinned;
    private TextView _dateTextView;
    /**
     * Html.fromHtml with a mode flag needs API 24. Below that the title keeps the plain text from
     * initialize in both the read and unread states.
     */
    private final int supportsHtmlTextVersion = 24;

    public NewsItemComponent(Context context) {
        super(context);
    }

    public NewsItemComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsItemComponent(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    public NewsItemComponent(Context context, boolean designTimeMode) {
        super(context, designTimeMode);
    }

    /**
     * Every field is set before initialize because initialize reads them. A null link throws in
     * the URL prefix checks.
     */
    public static NewsItemComponent build(Context context,
                                          String title,
                                          String guid,
                                          String source,
                                          String link,
                                          long pubDate,
                                          NewsSource newsSource,
                                          boolean pinned) {
        NewsItemComponent itemComponent = new NewsItemComponent(context,false);

        itemComponent.setTitle(title);
        itemComponent.setGuid(guid);
        itemComponent.setSource(source);
        itemComponent.setLink(link);
        itemComponent.setPubDate(pubDate);
        itemComponent.setNewsSource(newsSource);
        itemComponent.setPinned(pinned);
        itemComponent.initialize(context, null);

        return itemComponent;
    }

    private void setTitle(String title) {
        _title = title;
    }

    private void setGuid(String guid) {
        _guid = guid;
    }

    private void setSource(String source) {
        _source = source;
    }

    private void setLink(String link) {
        _link = link;
    }

    private void setPubDate(long pubDate) {
        _pubDate = pubDate;
    }

    private void setNewsSource(NewsSource newsSource) {
        _newsSource = newsSource;
    }

    private void setPinned(boolean pinned) { _pinned = pinned; }

    private IUnfavoriteListener _unfavoritedListener = null;

    public void setUnfavoriteListener(IUnfavoriteListener newListener) {
        _unfavoritedListener = newListener;
    }

    /**
     * Plain prefix match: only the http scheme on this exact host counts, so an https pca.st link
     * gets no overlay.
     */
    private boolean isPocketCastsUrl(String url) {
        return url.startsWith("http://pca.st/");
    }

    /**
     * Only https on these two hosts matches. Other hosts, such as m.youtube.com, or http links get
     * no overlay.
     */
    private boolean isYouTubeUrl(String url) {
        return url.startsWith("https://www.youtube.com/") || url.startsWith("https://youtu.be/");
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.component_news_item, this, true);

        _container = findViewById(R.id.news_item_component_container);
        _titleTextView = view.findViewById(R.id.news_item_component_title_text_view);
        _sourceTextView = view.findViewById(R.id.news_item_component_source_text_view);
        _dateTextView = view.findViewById(R.id.news_item_component_date_text_view);
        _imageView = view.findViewById(R.id.news_item_component_image);
        _readOverlayImageView = view.findViewById(R.id.news_item_component_read_overlay_image_view);

        View pinOverlayView = view.findViewById(R.id.news_item_component_pin_overlay);
        pinOverlayView.setVisibility(_pinned ? View.VISIBLE : View.GONE);

        RelativeLayout typeOverlayContainer = view.findViewById(R.id.news_item_component_type_overlay_container);
        ImageView typeOverlayImageView = view.findViewById(R.id.news_item_component_type_overlay_image_view);

        // Pocket Casts is checked first. Any link matching neither prefix hides the overlay
        // entirely.
        if(isPocketCastsUrl(_link)) {
            typeOverlayContainer.setVisibility(View.VISIBLE);
            typeOverlayImageView.setImageResource(R.drawable.pocketcasts);
        } else if(isYouTubeUrl(_link)) {
            typeOverlayContainer.setVisibility(View.VISIBLE);
            typeOverlayImageView.setImageResource(R.drawable.youtube);
        }
        else {
            typeOverlayContainer.setVisibility(View.GONE);
        }

        _titleTextView.setText(_title);
        _sourceTextView.setText(_source);
        _dateTextView.setText(NewsItem.convertDate(new Date(_pubDate)));

        // The item is marked read only if startActivity returns. If no app can open the link, it
        // stays unread and the snackbar is shown instead.
        View.OnClickListener onClickListener = view1 -> {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_link)));

                markAsRead(true);
            } catch (Exception exception) {
                showSnackbar("Error opening news item");
            }
        };

        _imageView.setOnClickListener(onClickListener);
        view.findViewById(R.id.news_item_component_main_content).setOnClickListener(onClickListener);

        view.findViewById(R.id.news_item_component_menu).setOnClickListener(view1 -> {
            final ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.WatchCoreAppTheme_Popup);
            final PopupMenu popup = new PopupMenu(wrapper, view.findViewById(R.id.news_item_component_menu));
            popup.getMenuInflater().inflate(R.menu.menu_news_item_popup, popup.getMenu());

            // Stored state is read each time the menu opens, so only one item of each read/unread
            // and favorite/unfavorite pair is visible, and it matches any change made since the
            // row was built.
            if(Preferences.getInstance().isRead(_guid)) {
                popup.getMenu().findItem(R.id.action_markAsRead).setVisible(false);
            } else {
                popup.getMenu().findItem(R.id.action_markAsUnread).setVisible(false);
            }

            if(Preferences.getInstance().isFavorited(_guid)) {
                popup.getMenu().findItem(R.id.action_favorite).setVisible(false);
            } else {
                popup.getMenu().findItem(R.id.action_unfavorite).setVisible(false);
            }

            popup.setOnMenuItemClickListener(menuItem -> {
                onFragmentMenuItemClicked(menuItem.getItemId());
                return true;
            });

            Utilities.setForceShowIcon(popup);
            popup.show();
        });

        // Passing false only restyles the row to the stored state and writes nothing back.
        if(Preferences.getInstance().isRead(_guid)) {
            markAsRead(false);
        } else {
            markAsUnread(false);
        }

        int bitmapId = NewsSourceRepository.getBitmapIdFromNewsSource(_newsSource);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
        _imageView.setImageBitmap(bitmap);
        sizeImageViewToBitmap(_imageView, _readOverlayImageView, bitmap);
        _imageView.setContentDescription("Logo for " + _newsSource);
    }

    private void onFragmentMenuItemClicked(int itemId) {
        if(itemId == R.id.action_favorite) {
            performFavoriteMenuAction();
        } else if(itemId == R.id.action_unfavorite) {
            performUnfavoriteMenuAction();
        } else if(itemId == R.id.action_share) {
            performShareMenuAction();
        } else if(itemId == R.id.action_markAsRead) {
            markAsRead(true);
        } else if(itemId == R.id.action_markAsUnread) {
            markAsUnread(true);
        }
    }

    /**
     * Stores a fresh NewsItem built from this row's fields. Unlike unfavoriting, no listener is
     * told.
     */
    private void performFavoriteMenuAction() {
        NewsItem item = new NewsItem(
                _guid,
                _title,
                null,
                _source,
                _link,
                _newsSource,
                new Date(_pubDate),
                false);
        Preferences.getInstance().addFavorite(item);
    }

    private void performUnfavoriteMenuAction() {
        // Removal happens before the listener runs, so the listener sees the item already gone
        // from favorites.
        Preferences.getInstance().removeFavorite(_guid);

        if(_unfavoritedListener != null) {
            _unfavoritedListener.OnUnfavorited(this);
        }
    }

    private void performShareMenuAction() {
        try {
            String shareLink = null;

            // Links not in the shape getEmbeddedUrl expects can throw here. That is logged, and
            // the raw link is shared instead, as it also is for a null or empty result.
            try {
                shareLink = GoogleNewsRssUtilities.getEmbeddedUrl((_link));
            } catch (StringIndexOutOfBoundsException exception) {
                Log.e("NewsItemComponent", exception.getMessage());
            }

            if(Utilities.isNullOrEmpty(shareLink)) {
                shareLink = _link;
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);
            shareIntent.setType("text/plain");
            getContext().startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception exception) {
            showSnackbar("Error sharing news item");
        }
    }

    // Sizes the overlay to the bitmap scaled into the image view, keeping its aspect ratio. The
    // image view's size is read from its layout, because the row is built before it is laid out.
    private void sizeImageViewToBitmap(ImageView imageView, ImageView overlayImageView, Bitmap bitmap) {
        overlayImageView.setAdjustViewBounds(true);
        int bh = bitmap.getHeight();
        int bw = bitmap.getWidth();
        double ratio;
        // The longer bitmap side is fitted to the matching view side; a square bitmap uses width.
        // Example: a 200x100 bitmap in a 50-wide view gives a ratio of 0.25 and a 50x25 overlay.
        if(bh > bw) {
            ratio = (double)imageView.getLayoutParams().height / bh;
        } else {
            ratio = (double)imageView.getLayoutParams().width / bw;
        }
        int width = (int)Math.round(bw * ratio);
        overlayImageView.setMinimumWidth(width);
        overlayImageView.setMaxWidth(width);
        int height = (int)Math.round(bh * ratio);
        overlayImageView.setMinimumHeight(height);
        overlayImageView.setMaxHeight(height);
    }

    /**
     * realAction true also stores the read state; false only restyles. On API 24 and up, resetting
     * the title drops the bold that markAsUnread applies.
     */
    private void markAsRead(boolean realAction) {
        if(realAction) {
            Preferences.getInstance().markRead(_guid);
        }

        if (android.os.Build.VERSION.SDK_INT >= supportsHtmlTextVersion) {
            _titleTextView.setText(_title);
        }

        int color = Utilities.getThemeColor(getContext(), R.attr.themeRowFadedTextColor);

        _titleTextView.setTextColor(color);
        _sourceTextView.setTextColor(color);
        _dateTextView.setTextColor(color);

        // The read overlay appears only over a visible logo.
        if(_imageView.getVisibility() == View.VISIBLE) {
            _readOverlayImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * realAction true also stores the unread state; false only restyles.
     */
    private void markAsUnread(boolean realAction) {
        if(realAction) {
            Preferences.getInstance().markUnread(_guid);
        }

        int primaryTextColor = Utilities.getThemeColor(getContext(), R.attr.themeRowTextColor);
        int secondaryTextColor = Utilities.getThemeColor(getContext(), R.attr.themeRowDateTextColor);

        if (android.os.Build.VERSION.SDK_INT >= supportsHtmlTextVersion) {
            // Escaping keeps characters such as < or & in the title literal instead of parsing
            // them as markup. Only the added bold tags are HTML.
            _titleTextView.setText(Html.fromHtml("<b>" + Html.escapeHtml(_title) + "</b>", Html.FROM_HTML_MODE_LEGACY));
        }

        _titleTextView.setTextColor(primaryTextColor);
        _sourceTextView.setTextColor(primaryTextColor);
        _dateTextView.setTextColor(secondaryTextColor);

        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
        _readOverlayImageView.setVisibility(View.INVISIBLE);
    }

    private void showSnackbar(String message) {
        final Snackbar mySnackbar = Snackbar.make(_container, message, Snackbar.LENGTH_LONG);
        mySnackbar.show();
    }
}
