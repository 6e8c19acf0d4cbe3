/*
 * Argument-free callback invoked to signal that some work has completed.
 */
package com.garritro.core;

public interface IIsCompletedListener {
    void onCompleted();
}
