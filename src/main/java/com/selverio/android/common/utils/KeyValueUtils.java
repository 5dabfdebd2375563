package com.selverio.android.common.utils;

/**
 * The monitor platform's category serial numbers, by measurement type (0 blood pressure, 1 SpO2,
 * 2 temperature, 3 ECG, 4 weight, 5 blood sugar, 6 steps).
 */
public class KeyValueUtils {
    private static final String[] CLASSIFY_SN = {"001", "002", "003", "004", "005", "006", "013"};

    public static String getClassifySn(int category) {
        return category >= 0 && category < CLASSIFY_SN.length ? CLASSIFY_SN[category] : "";
    }
}
