/*
 * Immutable pair of strings, each set once in the constructor. Nothing checks for null, so either
 * part may be null.
 */
package com.garritro.core;

/**
 * The two parts of a split text.
 */
public class LeftRightText {
    private final String _left;
    private final String _right;

    public LeftRightText(String left, String right) {
        _left = left;
        _right = right;
    }

    public String getLeft() {
        return _left;
    }

    public String getRight() {
        return _right;
    }
}
