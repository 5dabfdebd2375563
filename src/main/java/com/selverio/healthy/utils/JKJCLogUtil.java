/*
 * Writes a message to the platform log at info level under the caller's tag.
 */
package com.selverio.healthy.utils;

import android.util.Log;

public class JKJCLogUtil {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
