package com.selverio.healthy.widget.chart.model;

/** One tick of an axis: its position and its label. */
public class AxisValue {
    private final float value;
    private String label;

    public AxisValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label == null ? String.valueOf(value) : label;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }
}
