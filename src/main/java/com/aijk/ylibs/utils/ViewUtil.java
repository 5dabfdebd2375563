/*
 * Reads the system status bar height in pixels from the platform's status_bar_height dimension, or
 * 0 when that resource is absent.
 */
package com.aijk.ylibs.utils;

import android.content.Context;

public class ViewUtil {

    /** 状态栏高度(px) */
    public static int getStateBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
