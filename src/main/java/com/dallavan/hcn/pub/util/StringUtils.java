/*
 * Checks for a null or blank CharSequence, trimming its string form first.
 */
package com.dallavan.hcn.pub.util;

public class StringUtils {

    /** 空、"" 或只有空白 */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.toString().trim().length() == 0;
    }
}
