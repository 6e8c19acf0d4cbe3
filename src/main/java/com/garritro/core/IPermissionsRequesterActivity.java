/*
 * Requests a permission with a request code and a callback for dependent work.
 */
package com.garritro.core;

public interface IPermissionsRequesterActivity {
    void requestPermission(String permission, int requestCode, IWorkNeedsPermissionCallback workNeedsPermissionCallback);
}
