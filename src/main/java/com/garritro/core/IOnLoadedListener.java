/*
 * Callback signalling that loading ended, passing a count as an int.
 */
package com.garritro.core;

public interface IOnLoadedListener {
    void onLoaded(int count);
}
