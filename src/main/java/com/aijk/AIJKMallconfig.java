package com.aijk;

import android.content.Context;

import com.aijk.ylibs.core.bridge.IntentHelper;

/**
 * The health mall's entry: the user's mall orders.
 */
public class AIJKMallconfig {

    public static void openMallOrder(Context context) {
        IntentHelper.openClass(context, MallOrderActivity.class);
    }
}
