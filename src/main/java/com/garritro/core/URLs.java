/*
 * Holds fixed web addresses as public string constants: Play Store listing pages for several apps,
 * plus the developer's Play Store page, website and Instagram profile. Nothing here builds or
 * checks them, and callers use the strings as given. App pages use the details?id= form with a
 * package name.
 */
package com.garritro.core;

public class URLs {

    // ##### Offline Diary
    public static final String OFFLINE_DIARY_PLAY_STORE = "https://play.google.com/store/apps/details?id=com.example.offlinediary";

    // ##### Egyptian Chronicles
    public static final String EGYPTIAN_CHRONICLES_PLAY_STORE = "https://play.google.com/store/apps/details?id=com.example.egyptianChronicles";

    // ##### Trump Watch
    public static final String TRUMP_WATCH_PLAY_STORE = "https://play.google.com/store/apps/details?id=com.example.trumpwatch";

    // ##### Biden Watch
    public static final String BIDEN_WATCH_PLAY_STORE = "https://play.google.com/store/apps/details?id=com.example.bidenwatch";

    // ##### Developer
    public static final String GARRITRO_PLAY_STORE = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
    public static final String GARRITRO_WEBSITE = "https://developer.example";
    public static final String GARRITRO_INSTAGRAM = "https://www.instagram.com/example_developer/";
}
