/*
 * Holds one weight reading as text; it stays null until set.
 */
package com.selverio.bluetoothpic.model;

/**
 * A weight reading (kg).
 */
public class MeiLenWeight {
    private String weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
