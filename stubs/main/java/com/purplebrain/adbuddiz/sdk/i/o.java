/* Stand-in for the AdBuddiz ad SDK's logger: writes to the Android log unless the level is Silent. */
package com.purplebrain.adbuddiz.sdk.i;

import android.util.Log;

import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

public final class o {
    public static AdBuddizLogLevel level;

    public static void a(String message) {
        if (level != AdBuddizLogLevel.Silent) Log.i("AdBuddiz", message);
    }

    public static void a(String message, Throwable error) {
        if (level != AdBuddizLogLevel.Silent) Log.e("AdBuddiz", message, error);
    }
}
