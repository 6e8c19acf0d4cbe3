/*
 * Answers screen questions from Resources: orientation from the configuration, device class from
 * the string resource mode, and a width cap in pixels.
 */
package com.garritro.core;

import android.content.res.Resources;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

public class ScreenUtilities {
    public static boolean isPortraitMode(Resources resources) {
        return resources.getConfiguration().orientation == ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscapeMode(Resources resources) {
        return resources.getConfiguration().orientation == ORIENTATION_LANDSCAPE;
    }

    public static boolean isRunningOnTabletInLandscapeMode(Resources resources) {
        return (isLandscapeMode(resources) && isRunningOnTablet(resources));
    }

    public static boolean isRunningOnTablet(Resources resources) {
        // Compares against the exact strings tablet and phone, so any other mode value makes both
        // checks false.
        return resources.getString(R.string.mode).equals("tablet");
    }

    public static boolean isRunningOnPhone(Resources resources) {
        return resources.getString(R.string.mode).equals("phone");
    }

    /**
     * Returns the smaller of the screen width and 600dp in pixels; for example, if 600dp converts
     * to 1200 px, a 1080 px wide screen gives 1080.
     */
    public static int getMinTabletScreenWidthInPixels(Resources resources) {
        float minTabletScreenWidthInDp = 600;
        int screenWidthInPixels = resources.getDisplayMetrics().widthPixels;
        int minTabletScreenWidthInPixels = (int)Utilities.convertDpToPixels(resources, minTabletScreenWidthInDp);
        int result = Math.min(screenWidthInPixels, minTabletScreenWidthInPixels);

        return result;
    }
}
