package com.garritro.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtilities {
    /**
     * Decodes the image at scaleFactor of its size, e.g. 0.25 gives a quarter of the width and
     * height. The decoder subsamples by powers of two, so 1 / scaleFactor is rounded down to a
     * power of two.
     */
    public static Bitmap shrinkImage(File file, float scaleFactor) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = (int) (1 / scaleFactor);

        try (FileInputStream inputStream = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
    }
}
