package com.selverio.healthy.widget.chart.model;

/**
 * One point of a line. setTarget keeps the point where it is and records where an animation is
 * to take it; high and low, when not 0, are this point's own bounds for its level colour.
 */
public class PointValue {
    public boolean isBeforeFast;
    public float high;
    public float low;
    private float x;
    private float y;
    private float originX;
    private float originY;
    private float diffX;
    private float diffY;

    public PointValue() {
    }

    public PointValue(float x, float y) {
        set(x, y);
    }

    public PointValue set(float x, float y) {
        this.x = x;
        this.y = y;
        originX = x;
        originY = y;
        diffX = 0;
        diffY = 0;
        return this;
    }

    public PointValue setTarget(float targetX, float targetY) {
        set(x, y);
        diffX = targetX - originX;
        diffY = targetY - originY;
        return this;
    }

    /** Moves the point the given share of the way from its origin to its target. */
    public void update(float scale) {
        x = originX + diffX * scale;
        y = originY + diffY * scale;
    }

    public void finish() {
        set(originX + diffX, originY + diffY);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
