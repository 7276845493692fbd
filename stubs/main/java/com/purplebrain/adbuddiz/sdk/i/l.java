/* Stand-in for the AdBuddiz ad SDK's error report: no server, so it goes to the Android log. */
package com.purplebrain.adbuddiz.sdk.i;

import android.util.Log;

public final class l {
    public static void a(String where, String details, Throwable error) {
        Log.e("AdBuddiz", where + (details == null ? "" : ": " + details), error);
    }
}
