package com.selverio.bluetoothpic.model;

/**
 * A blood pressure reading: systolic and diastolic pressure (mmHg) and pulse (bpm).
 */
public class BP {
    private String sbp;
    private String dbp;
    private String pulse;

    public String getSbp() {
        return sbp;
    }

    public void setSbp(String sbp) {
        this.sbp = sbp;
    }

    public String getDbp() {
        return dbp;
    }

    public void setDbp(String dbp) {
        this.dbp = dbp;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }
}
