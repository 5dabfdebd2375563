package com.selverio.healthy.bean;

/**
 * A tile of the monitor grid: its icon and label.
 */
public class DetectingHealth {
    private final int drawable;
    private final String shuju;

    public DetectingHealth(int drawable, String shuju) {
        this.drawable = drawable;
        this.shuju = shuju;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getShuju() {
        return shuju;
    }
}
