package com.selverio.healthy.widget.chart.gesture;

/** The axis along which a chart zooms. */
public enum ZoomType {
    HORIZONTAL
}
