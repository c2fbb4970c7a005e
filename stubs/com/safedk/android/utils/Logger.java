/* Stand-in of SafeDK's logger (bytecode-injected by AppLovin's SafeDK plugin, no artifact is served): only the
 * member the app calls, writing to the Android log. */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", String.valueOf(message));
    }
}
