/*
 * Argument-free click callback, unlike Android's listener, which receives the View.
 */
package com.garritro.core;

public interface IOnClickListener {
    void onClick();
}
