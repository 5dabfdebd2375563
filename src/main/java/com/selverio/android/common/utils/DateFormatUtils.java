/*
 * Formats and parses date texts with SimpleDateFormat in the device's default locale, using
 * "yyyy-MM-dd HH:mm:ss" when no pattern is given, and does day arithmetic with Calendar. Parse
 * failures become null inside formatStrToDate, and the wrappers turn that into "" or 0, so no
 * caller ever sees a ParseException. getDaySub compares the midnights that dayStart computes, so
 * the hours within each day never count.
 */
package com.selverio.android.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe and must not be shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    /**
     * Null when the text is null or does not fit the pattern.
     */
    public static Date formatStrToDate(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long fromDateStringToLong(String str) {
        Date date = formatStrToDate(str, DEFAULT_PATTERN);
        // A text that is null or does not parse gives 0, the same value as the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Re-formats a date text; "" when it does not parse.
     */
    public static String formatDateStr(String str, String fromPattern, String toPattern) {
        Date date = formatStrToDate(str, fromPattern);
        return date == null ? "" : formatDate(date, toPattern);
    }

    public static String formatStrToStr(String str, String toPattern) {
        return formatDateStr(str, DEFAULT_PATTERN, toPattern);
    }

    public static Date addDate(Date date, long days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries the result over month and year ends, e.g. Jan 30 plus 3 days gives Feb
        // 2; a negative count goes back in time.
        calendar.add(Calendar.DAY_OF_MONTH, (int) days);
        return calendar.getTime();
    }

    /**
     * Calendar days from start to end (yesterday 23:00 to today 01:00 is 1); 0 without a start.
     */
    public static long getDaySub(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        // Rounding covers a daylight-saving change between the two midnights: a 23-hour span
        // divided by 24 hours is about 0.96, which rounds to 1. An end before the start gives a
        // negative count.
        return Math.round((dayStart(end) - dayStart(start)) / (24 * 3600 * 1000d));
    }

    /**
     * Midnight of the date's day in the default time zone, in epoch milliseconds.
     */
    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
