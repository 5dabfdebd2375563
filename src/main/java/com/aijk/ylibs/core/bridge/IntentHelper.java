/*
 * Starts an activity by class, optionally passing one Serializable extra under "key1".
 */
package com.aijk.ylibs.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/** 打开页面；参数放在 "key1" */
public class IntentHelper {

    public static void openClass(Context context, Class<?> cls) {
        openClass(context, cls, null);
    }

    public static void openClass(Context context, Class<?> cls, Serializable key1) {
        Intent intent = new Intent(context, cls);
        if (key1 != null) {
            intent.putExtra("key1", key1);
        }
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
