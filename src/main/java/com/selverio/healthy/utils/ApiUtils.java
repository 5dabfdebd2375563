/*
 * Answers whether the running Android release is at least a given API level, so callers can gate
 * newer platform calls.
 */
package com.selverio.healthy.utils;

import android.os.Build;

public class ApiUtils {
    public static boolean isLolinpop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
