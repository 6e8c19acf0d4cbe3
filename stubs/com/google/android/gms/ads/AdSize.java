// Stand-in for Google Mobile Ads' AdSize: just a width and height in dp.
package com.google.android.gms.ads;

/**
 * Ad size in dp. BANNER is the standard 320x50 banner.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
