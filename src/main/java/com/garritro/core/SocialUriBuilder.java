package com.garritro.core;

/**
 * Builds the links SocialIntentBuilder opens.
 */
public class SocialUriBuilder {
    /**
     * Opens the profile in the Twitter app, e.g. "garritro" gives
     * "twitter://user?screen_name=garritro".
     */
    public static String buildTwitterAppUrl(String twitterHandle) {
        return "twitter://user?screen_name=" + twitterHandle;
    }

    /**
     * The profile's web page, e.g. "garritro" gives "https://twitter.com/garritro".
     */
    public static String buildTwitterWebUrl(String twitterHandle) {
        return "https://twitter.com/" + twitterHandle;
    }

    /**
     * The page's web address, as given, e.g. "https://www.facebook.com/garritro". The Facebook
     * app opens it through its facewebmodal link, and a browser opens it directly.
     */
    public static String buildFacebookAppUrl(String facebookPageUrl) {
        return facebookPageUrl;
    }
}
