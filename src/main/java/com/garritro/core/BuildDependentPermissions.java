package com.garritro.core;

/**
 * Highest API levels at which storage read or write permission counts as needed.
 */
public class BuildDependentPermissions {
    public static final int NEEDS_READ_PERMISSION_MAX_SDK_VERSION = 29;
    public static final int NEEDS_WRITE_PERMISSION_MAX_SDK_VERSION = 29;
}
