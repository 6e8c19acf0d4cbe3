package com.garritro.core;

/**
 * A pending permission request: the permission asked for and the callback for its result.
 */
public class PermissionResultData {
    private final String _permission;
    private final IPermissionRequestCallback _callback;

    public PermissionResultData(String permission, IPermissionRequestCallback callback) {
        _permission = permission;
        _callback = callback;
    }

    public String getPermission() {
        return _permission;
    }

    public IPermissionRequestCallback getCallback() {
        return _callback;
    }
}
