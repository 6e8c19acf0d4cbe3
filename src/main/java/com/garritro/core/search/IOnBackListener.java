/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.garritro.core.search;

public interface IOnBackListener {
    void onBack();
}
