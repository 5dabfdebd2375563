/*
 * Answers whether a service with a given class name is among the services the system reports as
 * running.
 */
package com.selverio.healthy.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CommonUtils {

    /**
     * Whether a service of this class name is running in this app.
     */
    public static boolean isServiceWork(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices takes a maximum count, and Integer.MAX_VALUE asks for every entry the
        // system returns.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact on the full class name, so callers must pass the qualified name,
            // for example a service's Class.getName().
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
