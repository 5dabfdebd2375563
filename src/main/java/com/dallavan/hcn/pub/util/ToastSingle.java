/*
 * Keeps one shared Toast, so a new message replaces the one on screen instead of waiting behind
 * it.
 */
package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.widget.Toast;

/** 只用一个 Toast，新提示替换旧提示 */
public class ToastSingle {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static Toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
