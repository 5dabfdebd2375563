package com.selverio.bluetoothpic.utils;

import java.util.Locale;

/**
 * Decodes the frames of two devices; all numbers are unsigned, big-endian, in tenths.
 * <ul>
 * <li>"MEDXING-IRT" (thermometer): 0x06 first is its ready answer, giving "READY"; 0x01 then body
 * temperature (2 bytes) and ambient temperature (2 bytes) is a reading, giving
 * "体温:36.5,环境温度:25.3".</li>
 * <li>"FAT:HC-301B" (body-fat scale): AA AA EE, weight, fat, water, muscle (2 bytes each), bone
 * (1 byte), BMI (2 bytes), a checksum (low byte of the sum of the 11 value bytes) and 0x55,
 * giving the JSON of an HC reading.</li>
 * </ul>
 * Anything else gives "".
 */
public class DataUtil {

    public static String getResults(String deviceKey, byte[] data, int length) {
        if (data == null || length > data.length) {
            return "";
        }
        if ("MEDXING-IRT".equals(deviceKey)) {
            if (length >= 1 && data[0] == 0x06) {
                return "READY";
            }
            if (length >= 5 && data[0] == 0x01) {
                return "体温:" + tenths(word(data, 1)) + ",环境温度:" + tenths(word(data, 3));
            }
        } else if ("FAT:HC-301B".equals(deviceKey)) {
            if (length == 16 && (data[0] & 0xFF) == 0xAA && (data[1] & 0xFF) == 0xAA && (data[2] & 0xFF) == 0xEE
                    && data[15] == 0x55 && checksum(data, 3, 14) == data[14]) {
                return "{\"weight\":\"" + tenths(word(data, 3)) + "\",\"fat\":\"" + tenths(word(data, 5))
                        + "\",\"water\":\"" + tenths(word(data, 7)) + "\",\"muscle\":\"" + tenths(word(data, 9))
                        + "\",\"bone\":\"" + tenths(data[11] & 0xFF) + "\",\"bmi\":\"" + tenths(word(data, 12)) + "\"}";
            }
        }
        return "";
    }

    private static int word(byte[] data, int at) {
        return (data[at] & 0xFF) << 8 | (data[at + 1] & 0xFF);
    }

    private static byte checksum(byte[] data, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += data[i];
        }
        return (byte) sum;
    }

    private static String tenths(int value) {
        return String.format(Locale.US, "%.1f", value / 10f);
    }
}
