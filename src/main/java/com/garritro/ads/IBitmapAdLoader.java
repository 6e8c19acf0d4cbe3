/*
 * Single-method contract that returns an Android Bitmap, given a boolean scaling flag.
 */
package com.garritro.ads;

import android.graphics.Bitmap;

public interface IBitmapAdLoader {
    Bitmap loadBitmapAd(boolean shouldScale);
}
