/*
 * Holds one axis's ticks and drawing options for LineChartView: whether each tick gets a grid
 * line, whether the axis line is drawn along the plot edge, and the line and text colours. Grid
 * lines are off and the axis line on until set. Setters return the axis so calls can be chained.
 */
package com.selverio.healthy.widget.chart.model;

import android.graphics.Color;

import java.util.List;

/** The ticks of one axis, with its grid lines, separation line and text colour. */
public class Axis {
    /**
     * The list is kept as passed; LineChartView reads the first and last ticks of the left axis to
     * find its value scale.
     */
    private final List<AxisValue> values;
    private boolean hasLines;
    private boolean hasSeparationLine = true;
    private int lineColor = Color.LTGRAY;
    private int textColor = Color.GRAY;

    public Axis(List<AxisValue> values) {
        this.values = values;
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasSeparationLine() {
        return hasSeparationLine;
    }

    public Axis setHasSeparationLine(boolean hasSeparationLine) {
        this.hasSeparationLine = hasSeparationLine;
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    public Axis setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
