package com.garritro.watchcore;

/**
 * Mutable static URLs, null until something assigns them.
 */
public class UrlRepository {
    public static String PlayStoreUrl;
    public static String NewsSearchUrl;
}
