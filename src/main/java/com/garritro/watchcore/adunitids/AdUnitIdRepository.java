package com.garritro.watchcore.adunitids;

/**
 * The ad unit ids of the two screens, set by the application before any activity is created.
 */
public class AdUnitIdRepository {
    public static String MAIN_AD_UNIT_ID;
    public static String FAVORITES_AD_UNIT_ID;
}
