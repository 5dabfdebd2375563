package com.selverio.bluetoothpic.utils;

public class Utils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two digits a byte, no separators.
     */
    public static String byteArrayToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * A command to the Vivachek glucose meter: the frame marker 0x12 0x66 of the meter's own
     * frames, the command code and a checksum (the low byte of the sum of the bytes before it).
     * Code 1 asks the meter to start reporting.
     */
    public static byte[] getComm(int code) {
        byte[] command = {0x12, 0x66, (byte) code, 0};
        command[3] = (byte) (command[0] + command[1] + command[2]);
        return command;
    }

    public static String getBluetoothName(int type) {
        switch (type) {
            case 1:
                return "血压计";
            case 2:
                return "血糖仪";
            case 3:
                return "血氧仪";
            case 4:
                return "体重秤";
            case 5:
                return "体脂秤";
            case 10:
                return "体温计";
            default:
                return "";
        }
    }
}
