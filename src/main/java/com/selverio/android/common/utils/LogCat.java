/*
 * Writes warnings and errors under one tag, and only after setDebug(true); the static flag starts
 * false, so nothing is logged by default.
 */
package com.selverio.android.common.utils;

import android.util.Log;

public class LogCat {
    private static final String TAG = "jkjc";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void w(String msg) {
        if (debug) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, String.valueOf(msg));
    }
}
