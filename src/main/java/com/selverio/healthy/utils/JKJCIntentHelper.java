/*
 * Starts an activity of a given class with extras from nothing, from one int, or from a caller's
 * Bundle. Each overload ends in the Bundle form, which builds the intent and launches it.
 */
package com.selverio.healthy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the module's screens; a single value goes under "key1".
 */
public class JKJCIntentHelper {

    public static void openClass(Context context, Class<?> cls) {
        // An empty bundle keeps a single launch path for all overloads.
        openClass(context, cls, new Bundle());
    }

    public static void openClass(Context context, Class<?> cls, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("key1", value);
        openClass(context, cls, bundle);
    }

    public static void openClass(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
