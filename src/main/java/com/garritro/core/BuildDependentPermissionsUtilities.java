package com.garritro.core;

import android.os.Build;

/**
 * Compares the device's SDK level with the ceilings in BuildDependentPermissions. For example,
 * level 29 needs both permissions and level 30 needs neither.
 */
public class BuildDependentPermissionsUtilities {
    public static boolean needsReadOrWritePermission() {
        return needsReadPermission() || needsWritePermission();
    }

    public static boolean needsWritePermission() {
        return Build.VERSION.SDK_INT <= BuildDependentPermissions.NEEDS_WRITE_PERMISSION_MAX_SDK_VERSION;
    }

    public static boolean needsReadPermission() {
        return Build.VERSION.SDK_INT <= BuildDependentPermissions.NEEDS_READ_PERMISSION_MAX_SDK_VERSION;
    }
}
