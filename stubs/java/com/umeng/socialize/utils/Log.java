// Stand-in for the Umeng share SDK's log helper (no registry serves it): writes to the Android log.
package com.umeng.socialize.utils;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
