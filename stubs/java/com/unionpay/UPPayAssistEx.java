// Stand-in for the UnionPay payment plugin's entry point (no registry serves it). Payment is a
// service that is not rebuilt: the plugin is never installed, so startPay() answers -1 (plugin
// not installed) and starts no payment, and there is no plugin to install.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    private static final int PLUGIN_NOT_INSTALLED = -1;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
