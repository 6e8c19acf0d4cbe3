/*
 * Callback with no arguments and no result, run by its caller.
 */
package com.garritro.core;

public interface IGenericCallback {
    void run();
}
