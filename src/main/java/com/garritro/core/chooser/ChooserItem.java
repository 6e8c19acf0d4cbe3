/*
 * Holds the text and drawable resource id for one chooser row. toString returns the text, which is
 * what ArrayAdapter displays.
 */
package com.garritro.core.chooser;

public class ChooserItem {
    public static final int NO_IMAGE = 0;
    /**
     * Equal to NO_IMAGE, so file rows get no icon unless setImages supplies one.
     */
    public static final int FILE_IMAGE = NO_IMAGE;
    public static final int UP_IMAGE = android.R.drawable.ic_menu_upload;
    public static final int DIRECTORY_IMAGE = android.R.drawable.ic_menu_more;
    public final String _text;
    public final int _icon;

    public ChooserItem(String text) {
        this._text = text;
        this._icon = NO_IMAGE;
    }

    public ChooserItem(String text, int icon) {
        this._text = text;
        this._icon = icon;
    }

    public String getText() {
        return _text;
    }

    public int getIcon() {
        return _icon;
    }

    @Override
    public String toString() {
        return _text;
    }
}
