/*
 * Holds an immutable pair of float values for width and height, set once by a constructor and read
 * through getters. Equality, hashing and the text form are all worked out from just these two
 * fields.
 */
package com.garritro.core;

/** A simple container for a pair of float values that represent width and height of something (aka Size) */
public final class FloatSize {
    public FloatSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Builds a square size: width and height both take the one given dimension.
     */
    public FloatSize(float dimension) {
        mWidth = dimension;
        mHeight = dimension;
    }

    /** @throws NumberFormatException */
    private static NumberFormatException invalidSize(String s) {
        throw new NumberFormatException("Invalid Size: \"" + s + "\"");
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }

    @Override public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof FloatSize) {
            FloatSize other = (FloatSize) obj;
            return mWidth == other.mWidth && mHeight == other.mHeight;
        }
        return false;
    }

    @Override public int hashCode() { return Float.hashCode(mWidth) * 31 + Float.hashCode(mHeight); }

    /**
     * For width 2 and height 3 this gives "2.0x3.0", because each float is appended through string
     * concatenation.
     */
    @Override public String toString() { return "" + mWidth + 'x' + mHeight; }

    private final float mWidth;
    private final float mHeight;
}
