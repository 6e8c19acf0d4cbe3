/*
 * Names three color resources and turns a resource id into a color int through ResourcesCompat,
 * passing no theme.
 */
package com.garritro.watchcore;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

public class Colors {
    public static final int COLOR_GRAY = R.color.gray;
    public static final int COLOR_LIGHT_GRAY = R.color.lightGray;
    public static final int COLOR_ALMOST_BLACK = R.color.almostBlack;

    public static int getColor(int resId, Resources res) {
        return ResourcesCompat.getColor(res, resId, null);
    }
}
