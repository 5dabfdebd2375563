/*
 * Small static helpers: masking an ID or card number, checking for an active network connection,
 * and turning a double into plain decimal text.
 */
package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;

public class CommonUtil {

    /** 证件号、卡号脱敏：保留前 3 位和后 4 位 */
    public static String getCardStr(String no) {
        if (no == null) {
            return "";
        }
        // With seven characters or fewer, the first 3 plus the last 4 already cover everything, so
        // nothing is masked; "1234567890" becomes "123***7890".
        if (no.length() <= 7) {
            return no;
        }
        StringBuilder sb = new StringBuilder(no.substring(0, 3));
        for (int i = 3; i < no.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(no.substring(no.length() - 4)).toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String parseDouble2String(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 1.0E10 prints as "10000000000"; NaN
        // or infinity throws NumberFormatException.
        return BigDecimal.valueOf(value).toPlainString();
    }
}
