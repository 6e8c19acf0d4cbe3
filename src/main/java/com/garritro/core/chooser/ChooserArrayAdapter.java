/*
 * Shows ChooserItem rows in the platform's select-dialog item layout, with each item's icon drawn
 * to the left of its text. The text itself comes from ArrayAdapter calling toString.
 */
package com.garritro.core.chooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ChooserArrayAdapter extends ArrayAdapter<ChooserItem> {

    private final List<ChooserItem> _objects;

    public ChooserArrayAdapter(Context context, List<ChooserItem> objects) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, objects);
        this._objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Creates view
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        // Put the image on the TextView
        int iconResourceId = _objects.get(position).getIcon();
        textView.setCompoundDrawablesWithIntrinsicBounds(iconResourceId, 0, 0, 0);
        // Wrap-content height and no ellipsis let long names wrap onto extra lines instead of
        // being cut off.
        textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setEllipsize(null);
        // Add margin between image and text (support various screen densities)
        if(iconResourceId != ChooserItem.NO_IMAGE) {
            // Converts 5dp to pixels, rounded to nearest: at density 2.0, 5 × 2 + 0.5 = 10.5,
            // which the cast turns into 10 px.
            int drawablePadding = (int) (5 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            textView.setCompoundDrawablePadding(drawablePadding);
        }
        return view;
    }
}
