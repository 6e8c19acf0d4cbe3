/*
 * Collects text, icon and colour options for a popup, and in show packs every set option into an
 * extra on an explicit intent for PopupActivity, then starts it. Unset values stay out of the
 * intent: strings that are null or empty, and ints still equal to -1. The two click listeners are
 * static, so all builders share them. Each constructor resets both listeners to null, so they must
 * be set after the builder is created, and the static getters return whatever was set last.
 */
package com.garritro.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class PopupBuilder {
    private String _title;
    /**
     * -1 marks unset for every int option, colours included; since opaque white as an ARGB int is
     * also -1, that colour is never put in the intent.
     */
    private int _icon = -1;
    private int _iconMaxHeight = -1;
    private String _body1;
    private String _body2;
    private String _confirmButtonText;
    private String _cancelButtonText;
    private final int _backgroundColor;
    private final int _textColor;
    private final int _buttonTextColor;
    private final int _iconColor;
    /**
     * Static, so setting a listener on one builder replaces it for every builder until the next
     * constructor call or setter.
     */
    private static View.OnClickListener _confirmButtonListener;
    private static View.OnClickListener _cancelButtonListener;

    //region listeners
    public static View.OnClickListener getOnConfirmButtonListener() {
        return _confirmButtonListener;
    }

    public PopupBuilder setOnConfirmButtonListener(View.OnClickListener confirmButtonListener) {
        _confirmButtonListener = confirmButtonListener;
        return this;
    }

    public static View.OnClickListener getOnCancelButtonListener() {
        return _cancelButtonListener;
    }

    public PopupBuilder setOnCancelButtonListener(View.OnClickListener cancelButtonListener) {
        _cancelButtonListener = cancelButtonListener;

        return this;
    }
    //endregion

    //region ctor
    public PopupBuilder(int backgroundColor, int textColor, int buttonTextColor, int iconColor) {
        _backgroundColor = backgroundColor;
        _textColor = textColor;
        _buttonTextColor = buttonTextColor;
        _iconColor = iconColor;

        _confirmButtonListener = null;
        _cancelButtonListener = null;
    }

    /**
     * Each resource argument is turned into a colour with Utilities.getThemeColor before
     * delegating to the colour constructor.
     */
    public PopupBuilder(Context context, int backgroundColorResource, int textColorResource, int buttonTextColorResource, int iconColorResource) {
        this(Utilities.getThemeColor(context, backgroundColorResource),
             Utilities.getThemeColor(context, textColorResource),
             Utilities.getThemeColor(context, buttonTextColorResource),
             Utilities.getThemeColor(context, iconColorResource));
    }

    public PopupBuilder(int buttonTextColor) {
        // Only the button text colour is set; the other three colours stay -1 and are left out of
        // the intent.
        this(-1, -1, buttonTextColor, -1);
    }
    //endregion

    //region setters
    public PopupBuilder setTitle(String title) {
        _title = title;

        return this;
    }

    public PopupBuilder setIcon(int icon) {
        _icon = icon;

        return this;
    }

    public PopupBuilder setIconMaxHeight(int iconMaxHeight) {
        _iconMaxHeight = iconMaxHeight;

        return this;
    }

    public PopupBuilder setBody1(String body1) {
        _body1 = body1;

        return this;
    }

    public PopupBuilder setBody2(String body2) {
        _body2 = body2;

        return this;
    }

    public PopupBuilder setConfirmButtonText(String confirmButtonText) {
        _confirmButtonText = confirmButtonText;

        return this;
    }

    public PopupBuilder setCancelButtonText(String cancelButtonText) {
        _cancelButtonText = cancelButtonText;

        return this;
    }
    //endregion

    public Intent buildRawIntent(android.content.Context context) {
        // Returns a bare explicit intent for PopupActivity with no extras; show adds the options
        // to it.
        return new Intent(context, PopupActivity.class);
    }

    public void show(android.content.Context context) {
        // Options become extras under fixed keys, for example _confirmButtonText under
        // confirmButton. The listeners are not put in the intent.
        Intent intent = buildRawIntent(context);

        if (!Utilities.isNullOrEmpty(_title)) {
            intent.putExtra("title", _title);
        }

        if (_icon != -1) {
            intent.putExtra("icon", _icon);
        }

        if (_iconMaxHeight != -1) {
            intent.putExtra("iconMaxHeight", _iconMaxHeight);
        }

        if (!Utilities.isNullOrEmpty(_body1)) {
            intent.putExtra("body1", _body1);
        }

        if (!Utilities.isNullOrEmpty(_body2)) {
            intent.putExtra("body2", _body2);
        }

        if (!Utilities.isNullOrEmpty(_confirmButtonText)) {
            intent.putExtra("confirmButton", _confirmButtonText);
        }

        if (!Utilities.isNullOrEmpty(_cancelButtonText)) {
            intent.putExtra("cancelButton", _cancelButtonText);
        }

        if (_backgroundColor != -1) {
            intent.putExtra("backgroundColor", _backgroundColor);
        }

        if (_textColor != -1) {
            intent.putExtra("textColor", _textColor);
        }

        if (_buttonTextColor != -1) {
            intent.putExtra("buttonTextColor", _buttonTextColor);
        }

        if (_iconColor != -1) {
            intent.putExtra("iconColor", _iconColor);
        }

        context.startActivity(intent);
    }
}
