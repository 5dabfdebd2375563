/*
 * Plain holder of an oximeter reading. Both values are kept as unparsed texts, and each stays null
 * until its setter is called.
 */
package com.selverio.bluetoothpic.model;

/**
 * An oxygen saturation reading (%) with the pulse (bpm).
 */
public class Spo2 {
    private String spo2;
    private String pulse;

    public String getSpo2() {
        return spo2;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }
}
