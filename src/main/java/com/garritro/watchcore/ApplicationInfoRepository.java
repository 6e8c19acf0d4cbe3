/*
 * Static app-wide values; the activities read the icon and display name.
 */
package com.garritro.watchcore;

public class ApplicationInfoRepository {
    public static int DefaultNewStoryIconResId;
    public static int AppIconResId;
    public static String AppDisplayName;
}
