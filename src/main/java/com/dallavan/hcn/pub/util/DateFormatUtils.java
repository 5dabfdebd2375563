/*
 * Forwards to DateUtil.formatDateStr unchanged, so it too returns "" for a value its from pattern
 * can't parse.
 */
package com.dallavan.hcn.pub.util;

public class DateFormatUtils {

    public static String formatDateStr(String value, String from, String to) {
        return DateUtil.formatDateStr(value, from, to);
    }
}
