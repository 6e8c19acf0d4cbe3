/*
 * A base for custom RelativeLayout views. Every constructor except the (Context, false) path calls
 * the abstract initialize, where subclasses inflate layouts and read attributes. The protected
 * helpers copy values from a styled TypedArray onto child views. The color helpers treat -1 as
 * "not set", and the text helper shows or hides a view depending on whether the attribute has
 * text.
 */
package com.garritro.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

public abstract class BaseRelativeLayoutComponent extends RelativeLayout {
    /**
     * Marks an absent color. As an ARGB int, -1 is 0xFFFFFFFF (opaque white), so an opaque white
     * given in XML is treated as unset and ignored.
     */
    public static final int DEFAULT_COLOR = -1;

    public BaseRelativeLayoutComponent(Context context) {
        this(context, true);
    }

    /**
     * Passing false lets a subclass skip initialize during construction and call it later itself.
     */
    public BaseRelativeLayoutComponent(Context context, boolean shouldInitialize) {
        super(context);

        // initialize runs inside the superclass constructor, before the subclass's field
        // initializers, so subclass fields given values in their declarations are not yet set
        // while it runs.
        if (shouldInitialize) {
            initialize(context, null);
        }
    }

    public BaseRelativeLayoutComponent(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public BaseRelativeLayoutComponent(final Context context, final AttributeSet attrs, final int styleAttr) {
        super(context, attrs, styleAttr);
        initialize(context, attrs);
    }

    public BaseRelativeLayoutComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    protected abstract void initialize(final Context context, final AttributeSet attrs);

    protected void setDrawable(TypedArray typedArray, int attributeId, ImageView imageView) {
        final Drawable drawable = typedArray.getDrawable(attributeId);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    protected void setImageTint(TypedArray typedArray, int attributeId, ImageView imageView) {
        final int tint = typedArray.getColor(attributeId, BaseRelativeLayoutComponent.DEFAULT_COLOR);
        if (tint != BaseRelativeLayoutComponent.DEFAULT_COLOR) {
            setImageTint(tint, imageView);
        }
    }

    protected void setImageTint(int color, ImageView imageView) {
        if (color != BaseRelativeLayoutComponent.DEFAULT_COLOR) {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
        }
    }

    protected int getInt(TypedArray typedArray, int attributeId, int defaultIfNull) {
        return typedArray.getInt(attributeId, defaultIfNull);
    }

    protected String getString(TypedArray typedArray, int attributeId) {
        return typedArray.getString(attributeId);
    }

    protected boolean getBoolean(TypedArray typedArray, int attributeId, boolean defaultIfNull) {
        return typedArray.getBoolean(attributeId, defaultIfNull);
    }

    protected boolean setText(TypedArray typedArray, int attributeId, TextView textView) {
        return setText(typedArray, attributeId, textView, true);
    }

    /**
     * With hideIfNull false, a missing attribute still makes the view visible and sets null text,
     * which clears what it showed.
     */
    protected boolean setText(TypedArray typedArray, int attributeId, TextView textView, boolean hideIfNull) {
        final CharSequence text = typedArray.getText(attributeId);
        if (hideIfNull && text == null) {
            textView.setVisibility(View.GONE);
            return false;
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

        return true;
    }

    /**
     * Always returns true, and sets a null hint when the attribute is absent.
     */
    protected boolean setHint(TypedArray typedArray, int attributeId, TextView textView) {
        final CharSequence text = typedArray.getText(attributeId);

        textView.setHint(text);

        return true;
    }

    protected boolean setTag(TypedArray typedArray, int attributeId, View view) {
        return setTag(typedArray, attributeId, view, null);
    }

    /**
     * Example: attribute text "card" with suffix "_title" gives tag "card_title"; with no suffix
     * the tag is "card". Returns false and leaves the tag untouched if the attribute is absent.
     */
    protected boolean setTag(TypedArray typedArray, int attributeId, View view, String tagSuffix) {
        final CharSequence text = typedArray.getText(attributeId);
        if (text == null) {
            return false;
        }

        view.setTag(tagSuffix == null ? text.toString() : text + tagSuffix);
        return true;
    }

    protected void setTextColor(TypedArray typedArray, int attributeId, TextView textView) {
        final int color = typedArray.getColor(attributeId, BaseRelativeLayoutComponent.DEFAULT_COLOR);
        if (color != BaseRelativeLayoutComponent.DEFAULT_COLOR) {
            textView.setTextColor(ColorStateList.valueOf(color));
        }
    }

    /**
     * An absent attribute yields View.NO_ID, which is still assigned and replaces any id the view
     * had.
     */
    protected void setId(TypedArray typedArray, int attributeId, View view) {
        final int id = typedArray.getResourceId(attributeId, View.NO_ID);

        view.setId(id);
    }
}
