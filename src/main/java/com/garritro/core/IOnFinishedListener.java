/*
 * Argument-free callback that implementers run to report that something finished.
 */
package com.garritro.core;

public interface IOnFinishedListener {
    void onFinished();
}
