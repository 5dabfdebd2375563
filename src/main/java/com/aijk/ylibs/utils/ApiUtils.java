/*
 * Tells whether the running Android version is KitKat (API 19) or newer.
 */
package com.aijk.ylibs.utils;

import android.os.Build;

public class ApiUtils {

    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
