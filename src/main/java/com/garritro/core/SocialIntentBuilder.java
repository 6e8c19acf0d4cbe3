/*
 * Opens social profiles and web pages through ACTION_VIEW intents, preferring a native app link
 * and falling back to a web link. Twitter tries the app URL and, on any exception, the web URL.
 * Facebook picks its URI up front, based on whether its app package is installed and enabled.
 */
package com.garritro.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class SocialIntentBuilder {

    public static void startTwitterIntent(Context context, String twitterHandle) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SocialUriBuilder.buildTwitterAppUrl(twitterHandle)));
            context.startActivity(intent);
        }
        catch (Exception e) {
            // Reached when starting the app link throws, for example ActivityNotFoundException
            // when no installed app handles it; a failure of the web link is only logged.
            Log.e("SocialIntentBuilder", "startTwitterIntent with buildTwitterAppUrl threw exception: ", e);

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SocialUriBuilder.buildTwitterWebUrl(twitterHandle)));
                context.startActivity(intent);
            }
            catch (Exception e1) {
                Log.e("SocialIntentBuilder", "startTwitterIntent with buildTwitterWebUrl threw exception: ", e1);
            }
        }
    }

    public static void startWebIntent(Context context, String webUrl) {
        Utilities.startWebIntent(context, webUrl);
    }

    public static void startFacebookIntent(Context context, String facebookPageUrl) {
        try {
            Intent intent = buildFacebookIntent(context.getPackageManager(), SocialUriBuilder.buildFacebookAppUrl(facebookPageUrl));
            context.startActivity(intent);
        }
        catch (Exception e) {
            Log.e("SocialIntentBuilder", "startFacebookIntent threw exception: ", e);
        }
    }

    private static Intent buildFacebookIntent(PackageManager packageManager, String facebookUrl) {
        Uri uri;

        try {
            // Throws NameNotFoundException when the package is absent, which selects the plain
            // page URL just as a disabled app does. The page URL is appended to the fb link
            // unencoded.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);

            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
            }
            else {
                uri = Uri.parse(facebookUrl);
            }
        }
        catch (PackageManager.NameNotFoundException ignored) {
            uri = Uri.parse(facebookUrl);
        }

        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
