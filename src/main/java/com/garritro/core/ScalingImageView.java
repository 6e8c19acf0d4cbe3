/*
 * Shows an image file in an ImageView, first at full size and, after an OutOfMemoryError, as ever
 * smaller bitmaps from ImageUtilities.shrinkImage. The static method works on any ImageView; the
 * instance method applies it to this view.
 */
package com.garritro.core;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class ScalingImageView extends android.widget.ImageView {
    private static final String CLASS_NAME = ScalingImageView.class.getSimpleName();

    public ScalingImageView(Context context) {
        super(context);
    }

    public static void setImageFromFile(ImageView imageView, File file) throws IOException {
        float scaleFactor = 1.0f;
        final int maxShrinkAttempts = 5;
        boolean isOutOfMemoryError;
        int i = 0;

        try {
            LogRepository.logInformation(CLASS_NAME, "Loading the full image...");
            imageView.setImageURI(Uri.fromFile(file));
            isOutOfMemoryError = false;
        }
        catch (OutOfMemoryError oom) {
            LogRepository.logException(CLASS_NAME, oom, "OutOfMemoryError when loading the full image");
            isOutOfMemoryError = true;
        }

        // Each retry halves the scale: 0.5, 0.25, 0.125, 0.0625, then 0.03125, logged as 50, 25,
        // 12, 6 and 3 percent. After five failures the method returns normally, and the errors are
        // only logged.
        while (isOutOfMemoryError && i < maxShrinkAttempts) {
            i++;
            scaleFactor *= 0.50;

            try {
                LogRepository.logInformation(CLASS_NAME, "Loading the shrunken image (" + (int)(100 * scaleFactor) + "%)...");
                imageView.setImageBitmap(ImageUtilities.shrinkImage(file, scaleFactor));
                isOutOfMemoryError = false;
            }
            catch (OutOfMemoryError oom) {
                LogRepository.logException(CLASS_NAME, oom, "OutOfMemoryError when loading the shrunken image with scaleFactor: " + scaleFactor);
                isOutOfMemoryError = true;
            }
            catch (IOException e) {
                LogRepository.logException(CLASS_NAME, e, "IOException when loading the shrunken image");
                // An IOException ends the retries and reaches the caller; the full-size attempt
                // cannot raise one.
                throw e;
            }
        }
    }

    public void setImageFromFile(File file) throws IOException {
        setImageFromFile(this, file);
    }
}
