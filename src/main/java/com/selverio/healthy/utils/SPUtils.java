/*
 * Reads and writes app-private SharedPreferences in two files. One file holds settings: strings,
 * booleans, feature switches and device types. The other holds one string per day. Setters that
 * return a boolean use commit, which writes synchronously and reports success. The others use
 * apply, which writes in the background and reports nothing.
 */
package com.selverio.healthy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's stored settings: standard values and switches, and the step count of each day
 * (kept apart so that they can be cleared together).
 */
public class SPUtils {
    private static final String STANDARD = "jkjc_standard";
    private static final String STEP_DAYS = "jkjc_step_days";

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setStandardValue(Context context, String key, String value) {
        prefs(context, STANDARD).edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored.
     */
    public static String getStandardValue(Context context, String key) {
        return prefs(context, STANDARD).getString(key, "");
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        prefs(context, STANDARD).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        // Returns false when the key was never stored.
        return prefs(context, STANDARD).getBoolean(key, false);
    }

    public static boolean setFunctionEnabled(Context context, String key, boolean enabled) {
        // Switch keys get a "function_" prefix so they cannot collide with a plain boolean stored
        // under the same key by setBooleanValue; for example, key "bp" is kept as "function_bp".
        return prefs(context, STANDARD).edit().putBoolean("function_" + key, enabled).commit();
    }

    public static boolean isFunctionEnabled(Context context, String key) {
        return prefs(context, STANDARD).getBoolean("function_" + key, false);
    }

    public static boolean setDeviceType(Context context, String key, int type) {
        return prefs(context, STANDARD).edit().putInt(key, type).commit();
    }

    public static int getDeviceType(Context context, String key) {
        // Returns 0 when nothing is stored, so a stored 0 cannot be told apart from an unset type.
        return prefs(context, STANDARD).getInt(key, 0);
    }

    /**
     * The step count stored for a day ("yyyy-MM-dd"); "" when none.
     */
    public static String getDayDate(Context context, String day) {
        return prefs(context, STEP_DAYS).getString(day, "");
    }

    public static void setDayDate(Context context, String day, String steps) {
        prefs(context, STEP_DAYS).edit().putString(day, steps).apply();
    }

    public static void clearAllStepDate(Context context) {
        // Empties only the per-day file; the settings file is left as it is.
        prefs(context, STEP_DAYS).edit().clear().apply();
    }
}
