/*
 * Stand-in for the AdBuddiz ad SDK, which can't be had here: only the calls AndroidLauncher makes.
 * No ad network is reached; the SDK core (c.b) records each ad it "shows".
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.c.b;
import com.purplebrain.adbuddiz.sdk.i.o;

public final class AdBuddiz {
    private AdBuddiz() {
    }

    public static void setLogLevel(AdBuddizLogLevel level) {
        o.level = level;
    }

    public static void setPublisherKey(String key) {
        b.access$1300().publisherKey = key;
    }

    public static void cacheAds(Activity activity) {
        b.access$1300().start();
    }

    public static boolean isReadyToShowAd(Activity activity) {
        return b.access$1300().isReady();
    }

    public static void showAd(Activity activity) {
        b.access$1300().show(activity);
    }

    public static void onDestroy() {
        b.access$1300().stop();
    }
}
