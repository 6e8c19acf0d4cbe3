package com.garritro.core;

/**
 * The work to run once its permission is held.
 */
public interface IWorkNeedsPermissionCallback {
    void performWork();
}
