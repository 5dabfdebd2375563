package com.selverio.healthy.widget.chart.model;

import android.graphics.Color;

import java.util.List;

/**
 * A line through its points. A point above its high bound is drawn in the high colour, below its
 * low bound in the low colour, else in the line's colour; a bound of 0 is no bound, and a point's
 * own bounds come before the line's. lineCount is the number of labels on the value axis.
 */
public class Line {
    public boolean needDashLine;
    public int lineCount;
    public float high;
    public float low;
    private final List<PointValue> values;
    private int color = Color.parseColor("#01A3FB");
    private int highColor = color;
    private int lowColor = color;
    private boolean hasLabelsOnlyForSelected;
    private int pointRadius = 6;
    private int strokeWidth = 3;

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public Line setLevelColor(int highColor, int normalColor, int lowColor) {
        this.highColor = highColor;
        this.color = normalColor;
        this.lowColor = lowColor;
        return this;
    }

    public int getColor() {
        return color;
    }

    public int getPointColor(PointValue value) {
        float upper = value.high != 0 ? value.high : high;
        float lower = value.low != 0 ? value.low : low;
        if (upper != 0 && value.getY() > upper) {
            return highColor;
        }
        if (lower != 0 && value.getY() < lower) {
            return lowColor;
        }
        return color;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Line setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public Line setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
