package com.garritro.watchcore;

import com.garritro.watchcore.preferences.IPreferences;

/**
 * Holds the one shared IPreferences. getInstance returns null until setInstance is called.
 */
public class Preferences {
    private static IPreferences mInstance;

    public static IPreferences getInstance() { return mInstance; }

    public static void setInstance(IPreferences instance) { mInstance = instance; }
}
