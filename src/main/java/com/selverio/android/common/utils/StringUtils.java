/*
 * Null-or-empty checks for strings, collections, maps and byte arrays. Each overload returns true
 * for null as well as for zero length, so callers need no separate null check.
 */
package com.selverio.android.common.utils;

import java.util.Collection;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }
}
