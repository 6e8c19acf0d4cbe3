/*
 * A ListView whose public getVerticalScrollPosition returns computeVerticalScrollOffset, which
 * View keeps protected.
 */
package com.garritro.core;

import android.content.Context;
import android.widget.ListView;

public class VerticalScrollPositionListView extends ListView {

    public VerticalScrollPositionListView(Context context) {
        super(context);
    }

    public int getVerticalScrollPosition() {
        return computeVerticalScrollOffset();
    }
}
