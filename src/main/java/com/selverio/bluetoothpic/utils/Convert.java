/*
 * Turns hex text back into bytes, failing with the checked ConvertException on any malformed
 * input.
 */
package com.selverio.bluetoothpic.utils;

public class Convert {

    public static class ConvertException extends Exception {
        public ConvertException(String message) {
            super(message);
        }
    }

    /**
     * The bytes of a hex text as Utils.byteArrayToString writes it (either case).
     */
    public static byte[] toByteArray(String hex) throws ConvertException {
        // A null text fails here with the same message as an odd length; an empty text gives an
        // empty array.
        if (hex == null || hex.length() % 2 != 0) {
            throw new ConvertException("odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new ConvertException("not hex: " + hex);
            }
            // Two digits make one byte, e.g. "A3" gives 10 << 4 | 3 = 0xA3, stored as the signed
            // byte -93.
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
