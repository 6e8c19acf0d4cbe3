/*
 * Argument-free callback invoked once a view has been created.
 */
package com.garritro.core;

public interface IOnViewCreatedListener {
    void onViewCreated();
}
