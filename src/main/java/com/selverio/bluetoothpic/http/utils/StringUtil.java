/*
 * Null-or-empty check: true for null or a zero-length text.
 */
package com.selverio.bluetoothpic.http.utils;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
