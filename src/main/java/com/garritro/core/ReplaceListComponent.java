/*
 * Compound view that inflates a layout holding an image and a text view, then applies optional XML
 * attributes for image source, image tint, text and text colour. This happens in initialize, an
 * override of the base component's hook, and setText lets code change the label later.
 */
package com.garritro.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ReplaceListComponent extends BaseRelativeLayoutComponent {
    private TextView _text;
    private ImageView _image;

    public ReplaceListComponent(Context context) {
        super(context);
    }

    public ReplaceListComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplaceListComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReplaceListComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //region overrides
    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this returns this, so the lookups below search the component's own
        // children.
        View view = inflater.inflate(R.layout.component_replace_list, this, true);

        _image = view.findViewById(R.id.list_overlay_component_image);
        _text = view.findViewById(R.id.list_overlay_component_text);

        // Views built in code have no attributes, so the inflated defaults stay; the TypedArray is
        // recycled in finally even if a helper throws.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReplaceListComponent, 0, 0);

            try {
                setDrawable(ta, R.styleable.ReplaceListComponent_image_src, _image);
                setImageTint(ta, R.styleable.ReplaceListComponent_image_tint, _image);

                setText(ta, R.styleable.ReplaceListComponent_text, _text);
                setTextColor(ta, R.styleable.ReplaceListComponent_textColor, _text);
            }
            finally {
                ta.recycle();
            }
        }
    }
    //endregion

    public void setText(String text) {
        // Needs initialize to have run, since _text is assigned only there.
        _text.setText(text);
    }
}
