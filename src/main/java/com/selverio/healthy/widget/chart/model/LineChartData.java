/*
 * Groups the lines and the two optional axes that LineChartView draws. An axis left unset stays
 * null, so the chart draws no such axis and keeps only padding in its place. Setters return the
 * data for chaining.
 */
package com.selverio.healthy.widget.chart.model;

import java.util.List;

/** The lines of a chart and its bottom and left axes. */
public class LineChartData {
    private final List<Line> lines;
    private Axis axisXBottom;
    private Axis axisYLeft;

    public LineChartData(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public LineChartData setAxisXBottom(Axis axisXBottom) {
        this.axisXBottom = axisXBottom;
        return this;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public LineChartData setAxisYLeft(Axis axisYLeft) {
        this.axisYLeft = axisYLeft;
        return this;
    }
}
