package com.garritro.core;

/**
 * Told the result of a permission request: performWork when granted, showPermissionExplanation
 * when denied and a rationale should be shown.
 */
public interface IPermissionRequestCallback {
    void performWork();
    void showPermissionExplanation();
}
