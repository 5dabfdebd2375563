/*
 * Plain JUnit tests, with no Android runtime, for the byte helpers: hex text encoding and parsing,
 * thermometer frame decoding, and body-fat frames with a checksum byte at index 14. getResults
 * picks the decoder from the device name string, and a frame it cannot use gives the empty string.
 */
package com.selverio.bluetoothpic.utils;

import com.google.gson.Gson;
import com.selverio.bluetoothpic.model.HC;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DataUtilTest {

    @Test
    public void hexTextRoundTripsAndRejectsBrokenText() throws Exception {
        byte[] bytes = {(byte) 0xAA, 0x00, 0x7F, (byte) 0x80, 0x55};
        // Encoding uses uppercase letters and two digits per byte, keeps leading zeros, and treats
        // bytes as unsigned, so 0x80 becomes "80".
        String hex = Utils.byteArrayToString(bytes);
        assertEquals("AA007F8055", hex);
        // Appending the encoding of an empty array adds nothing, so parsing must still give back
        // the same five bytes.
        assertArrayEquals(bytes, Convert.toByteArray(hex + Utils.byteArrayToString(new byte[0])));
        // An odd length and a non-hex character must each throw ConvertException; fail runs only
        // if parsing returns normally.
        for (String broken : new String[]{"AA0", "AG"}) {
            try {
                Convert.toByteArray(broken);
                fail(broken);
            } catch (Convert.ConvertException expected) {
            }
        }
    }

    @Test
    public void thermometerFramesGiveReadyOrTheTemperatures() {
        // This short frame is one the decoder answers with READY instead of a reading.
        assertEquals("READY", DataUtil.getResults("MEDXING-IRT", new byte[]{0x06, 0x01}, 2));
        byte[] reading = {0x01, 0x01, 0x6D, 0x00, (byte) 0xFD};
        assertEquals("体温:36.5,环境温度:25.3", DataUtil.getResults("MEDXING-IRT", reading, reading.length));
        assertEquals("", DataUtil.getResults("MEDXING-IRT", new byte[]{0x02}, 1));
    }

    @Test
    public void aBodyFatFrameGivesTheReadingWhenItsChecksumHolds() throws Exception {
        byte[] frame = Convert.toByteArray("AAAAEE" + "028D" + "00C9" + "0226" + "0192" + "1C" + "00DD" + "00" + "55");
        // The checksum is the sum of the bytes at indexes 3 through 13, added as signed Java
        // bytes; the cast keeps the low eight bits, which come out the same as for an unsigned
        // sum.
        int sum = 0;
        for (int i = 3; i < 14; i++) sum += frame[i];
        frame[14] = (byte) sum;
        HC hc = new Gson().fromJson(DataUtil.getResults("FAT:HC-301B", frame, frame.length), HC.class);
        assertEquals("65.3", hc.getWeight());
        assertEquals("20.1", hc.getFat());
        assertEquals("2.8", hc.getBone());
        assertEquals("22.1", hc.getBmi());
        // Adding one to the checksum byte makes it disagree with the sum, so the frame is refused
        // with the empty string.
        frame[14]++;
        assertEquals("", DataUtil.getResults("FAT:HC-301B", frame, frame.length));
    }
}
