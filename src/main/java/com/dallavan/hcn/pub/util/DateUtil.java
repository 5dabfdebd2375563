/*
 * Parses and formats date strings with SimpleDateFormat in the China locale. Every public method
 * goes through one private parse step that maps null or unparsable input to null, and then turns
 * that null into "", false or -1.
 */
package com.dallavan.hcn.pub.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static Date parse(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe; the
            // default lenient mode rolls out-of-range fields over instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** 按 from 解析、按 to 输出；解析不了返回 "" */
    public static String formatDateStr(String value, String from, String to) {
        Date date = parse(value, from);
        return date == null ? "" : new SimpleDateFormat(to, Locale.CHINA).format(date);
    }

    /** endDt(yyyy-MM-dd HH:mm:ss) 晚于 now(yyyy-MM-dd hh:mm) 时为 true */
    public static boolean check(String endDt, String now) {
        Date end = parse(endDt, "yyyy-MM-dd HH:mm:ss");
        // now is read with a 24-hour pattern; an end equal to now gives false, since after is
        // strict.
        Date current = parse(now, "yyyy-MM-dd HH:mm");
        return end != null && current != null && end.after(current);
    }

    /** 按出生日期(yyyy-MM-dd...)算周岁，不明返回 -1 */
    public static int getAge(String dob) {
        Date birth = parse(dob, "yyyy-MM-dd");
        if (birth == null) {
            return -1;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Born on day 200 and checked on day 150 twenty years on, the age is 20 - 1 = 19.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }
}
