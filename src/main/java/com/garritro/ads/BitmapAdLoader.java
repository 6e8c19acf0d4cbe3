/*
 * Decodes one bitmap resource on demand and can rescale it to a fixed width.
 */
package com.garritro.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapAdLoader implements IBitmapAdLoader
{
    private final Resources _resources;
    private final int _bitmapId;

    public BitmapAdLoader(Resources resources, int bitmapId) {
        _resources = resources;
        _bitmapId = bitmapId;
    }

    @Override
    public Bitmap loadBitmapAd(boolean shouldScale) {
        Bitmap bitmap = BitmapFactory.decodeResource(_resources, _bitmapId);
        if (!shouldScale)
            return bitmap;

        // Scale to a width of 512, keeping the aspect ratio
        return Bitmap.createScaledBitmap(bitmap, 512, bitmap.getHeight() * 512/bitmap.getWidth(), true);
    }
}
