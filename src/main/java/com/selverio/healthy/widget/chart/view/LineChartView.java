/*
 * Draws the lines of a LineChartData inside a content rectangle that remains after room is kept
 * for the axis labels. X values map to pixels through the current viewport, and y values through
 * yRange. setLineChartData stores the data, clears any selection and, unless turned off, sets both
 * viewports to the bounds of all points. Every touch goes to a scale detector, which zooms
 * horizontally around the pinch focus, and to a gesture detector, which pans on drag and selects
 * the nearest point on tap. Zoom and pan only move the current viewport inside the maximum one.
 */
package com.selverio.healthy.widget.chart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.selverio.healthy.widget.chart.gesture.ZoomType;
import com.selverio.healthy.widget.chart.model.Axis;
import com.selverio.healthy.widget.chart.model.AxisValue;
import com.selverio.healthy.widget.chart.model.Line;
import com.selverio.healthy.widget.chart.model.LineChartData;
import com.selverio.healthy.widget.chart.model.PointValue;
import com.selverio.healthy.widget.chart.model.Viewport;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A line chart: the lines of its data through the current viewport, their points in their level
 * colours, the bottom axis labels at their x and the left axis labels up the side. When every
 * left label is a number, the first and the last label span the height and values are placed on
 * that scale; otherwise the viewport's bottom and top do. Tapping a point shows its value, a
 * pinch zooms horizontally and a drag pans, each while enabled.
 */
public class LineChartView extends View {

    /**
     * Bounds pan and zoom; the zoom level is this width divided by the current width.
     */
    private final Viewport maximumViewport = new Viewport();
    /**
     * The range drawn; gestures move only its left and right edges, and setZoomLevel copies top
     * and bottom from the maximum.
     */
    private final Viewport currentViewport = new Viewport();
    /**
     * Pixel area of the plot, set again in each onDraw; rawX, rawY and valueX read it, so it is
     * empty until the first draw.
     */
    private final RectF content = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private LineChartData data;
    private boolean viewportCalculationEnabled = true;
    private boolean scrollEnabled = true;
    private boolean zoomEnabled = true;
    private boolean valueSelectionEnabled;
    /**
     * Largest ratio of maximum width to current width: 20 shows at least a twentieth of the full
     * range.
     */
    private float maxZoom = 20;
    private ValueAnimator dataAnimator;
    private Line selectedLine;
    /**
     * Set together with selectedLine by selectValueAt, so onDraw can read both once this is
     * non-null.
     */
    private PointValue selectedValue;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        // Scaled density makes the label size follow the user's font scale.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (valueSelectionEnabled) {
                    selectValueAt(e.getX(), e.getY());
                }
                // The tap is consumed even when selection is off.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrollEnabled || content.width() <= 0) {
                    return false;
                }
                float width = currentViewport.width();
                // distanceX is in pixels, so it is turned into value units: with a 10-unit
                // viewport over 500 pixels, a 50-pixel drag moves the left edge by 1.
                moveTo(currentViewport.left + distanceX * width / content.width(), width);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled || currentViewport.width() <= 0) {
                    return false;
                }
                // Example: a maximum width of 100 and a current width of 50 is zoom 2; a scale
                // factor of 1.5 asks for zoom 3.
                float zoom = maximumViewport.width() / currentViewport.width() * detector.getScaleFactor();
                // The value under the pinch focus becomes the new centre, as far as the range
                // allows.
                setZoomLevel(valueX(detector.getFocusX()), 0, zoom);
                return true;
            }
        });
    }

    public void setLineChartData(LineChartData data) {
        this.data = data;
        selectedLine = null;
        selectedValue = null;
        // When turned off, the viewports keep what setMaximumViewport and setCurrentViewport last
        // gave them.
        if (viewportCalculationEnabled) {
            // The data must be non-null here, since calculateViewport reads its lines.
            calculateViewport();
        }
        invalidate();
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        viewportCalculationEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /** The chart zooms horizontally only, the one type there is. */
    public void setZoomType(ZoomType zoomType) {
    }

    public void setValueSelectionEnabled(boolean enabled) {
        valueSelectionEnabled = enabled;
    }

    public Viewport getMaximumViewport() {
        return maximumViewport;
    }

    /**
     * Only the four edges are copied; the caller's object is not kept.
     */
    public void setMaximumViewport(Viewport viewport) {
        maximumViewport.set(viewport);
        invalidate();
    }

    public void setCurrentViewport(Viewport viewport) {
        currentViewport.set(viewport);
        invalidate();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        // Example: maximum width 100 with a current width of 2 is zoom 50; with maxZoom 20 the
        // view widens to 5 around the same centre.
        if (currentViewport.width() > 0 && maximumViewport.width() / currentViewport.width() > maxZoom) {
            setZoomLevel(currentViewport.left + currentViewport.width() / 2, 0, maxZoom);
        }
    }

    /** Shows 1/zoomLevel of the maximum viewport's width, centred on x as far as it fits. */
    public void setZoomLevel(float x, float y, float zoomLevel) {
        // Levels below 1 show the full width, and levels above maxZoom are held at maxZoom.
        float zoom = Math.max(1f, Math.min(maxZoom, zoomLevel));
        float width = maximumViewport.width() / zoom;
        currentViewport.top = maximumViewport.top;
        currentViewport.bottom = maximumViewport.bottom;
        // Example: range 0 to 100, zoom 4, x 50 gives width 25 and left edge 37.5.
        moveTo(x - width / 2, width);
    }

    private void moveTo(float left, float width) {
        // Example: range 0 to 100 and width 20 move a left edge of 90 back to 80; a width larger
        // than the range pins the left edge to the range's left.
        left = Math.max(maximumViewport.left, Math.min(maximumViewport.right - width, left));
        currentViewport.left = left;
        currentViewport.right = left + width;
        invalidate();
    }

    /** Moves every point from where it is to its target over the given time. */
    public void startDataAnimation(long duration) {
        // Listeners are removed before cancel, so the cancelled run does not call finish and jump
        // points to their targets; the new run starts again from each point's origin.
        if (dataAnimator != null) {
            dataAnimator.removeAllListeners();
            dataAnimator.removeAllUpdateListeners();
            dataAnimator.cancel();
        }
        dataAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        dataAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The interpolated fraction, so each point's move follows the animator's easing.
                float scale = animation.getAnimatedFraction();
                if (data != null) {
                    for (Line line : data.getLines()) {
                        for (PointValue value : line.getValues()) {
                            value.update(scale);
                        }
                    }
                }
                invalidate();
            }
        });
        dataAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finish makes each target the new origin with no move left, so a later run
                // without new targets leaves points still.
                if (data != null) {
                    for (Line line : data.getLines()) {
                        for (PointValue value : line.getValues()) {
                            value.finish();
                        }
                    }
                }
                invalidate();
            }
        });
        dataAnimator.start();
    }

    private void calculateViewport() {
        // The first point seeds all four bounds; with no points, the maximum viewport keeps its
        // old edges.
        boolean first = true;
        for (Line line : data.getLines()) {
            for (PointValue value : line.getValues()) {
                if (first) {
                    maximumViewport.left = maximumViewport.right = value.getX();
                    maximumViewport.bottom = maximumViewport.top = value.getY();
                    first = false;
                }
                maximumViewport.left = Math.min(maximumViewport.left, value.getX());
                maximumViewport.right = Math.max(maximumViewport.right, value.getX());
                maximumViewport.bottom = Math.min(maximumViewport.bottom, value.getY());
                maximumViewport.top = Math.max(maximumViewport.top, value.getY());
            }
        }
        // Any zoom or pan is undone, and the full range is shown.
        currentViewport.set(maximumViewport);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing enabled, the view's default touch handling applies.
        if (!valueSelectionEnabled && !scrollEnabled && !zoomEnabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void selectValueAt(float touchX, float touchY) {
        selectedLine = null;
        selectedValue = null;
        // Only points within 24dp of the touch count; the closest wins, and on a tie the later
        // point wins, since the test is <=.
        float nearest = 24 * density;
        if (data != null) {
            for (Line line : data.getLines()) {
                for (PointValue value : line.getValues()) {
                    // Distance is measured in screen pixels, so the pick does not depend on the
                    // value scale.
                    float distance = (float) Math.hypot(rawX(value.getX()) - touchX, rawY(value.getY()) - touchY);
                    if (distance <= nearest) {
                        nearest = distance;
                        selectedLine = line;
                        selectedValue = value;
                    }
                }
            }
        }
        invalidate();
    }

    private float rawX(float x) {
        // Example: viewport 0 to 10 over content starting at 40 and 500 pixels wide puts x = 5 at
        // 290.
        return content.left + (x - currentViewport.left) / currentViewport.width() * content.width();
    }

    /**
     * The inverse of rawX; the scale gesture uses it to turn the focus pixel into a value.
     */
    private float valueX(float rawX) {
        return currentViewport.left + (rawX - content.left) / content.width() * currentViewport.width();
    }

    private float rawY(float y) {
        float[] range = yRange();
        // The share is clamped, so values outside the range sit on the top or bottom edge: with
        // range 0 to 200, y = 250 is drawn at the top.
        float share = (y - range[0]) / (range[1] - range[0]);
        return content.bottom - Math.max(0f, Math.min(1f, share)) * content.height();
    }

    private float[] yRange() {
        Axis axis = data == null ? null : data.getAxisYLeft();
        // Both end ticks must be numbers and differ, since equal ends would divide by zero in
        // rawY.
        if (axis != null && axis.getValues().size() > 1) {
            List<AxisValue> values = axis.getValues();
            Float low = number(values.get(0));
            Float high = number(values.get(values.size() - 1));
            if (low != null && high != null && !low.equals(high)) {
                return new float[]{low, high};
            }
        }
        // Without a usable numeric left axis, the viewport's bottom and top set the vertical
        // scale.
        return new float[]{currentViewport.bottom, currentViewport.top};
    }

    /**
     * Returns null for a label that is not a number; an unlabelled tick parses, since getLabel
     * falls back to the value's text.
     */
    private static Float number(AxisValue value) {
        try {
            return Float.parseFloat(value.getLabel().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until data is set and the viewport has width; points that all share one
        // x give zero width.
        if (data == null || currentViewport.width() <= 0) {
            return;
        }
        float padding = 4 * density;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // The widest left label sets how far the plot starts from the left edge.
        float labelWidth = 0;
        Axis axisY = data.getAxisYLeft();
        Axis axisX = data.getAxisXBottom();
        if (axisY != null) {
            for (AxisValue value : axisY.getValues()) {
                labelWidth = Math.max(labelWidth, textPaint.measureText(value.getLabel()));
            }
        }
        // The top keeps half a text height for the top label; the bottom keeps a line of text and
        // padding when a bottom axis exists, or padding alone.
        content.set(getPaddingLeft() + labelWidth + 2 * padding, getPaddingTop() + textHeight / 2 + padding,
                getWidth() - getPaddingRight() - padding,
                getHeight() - getPaddingBottom() - (axisX == null ? padding : textHeight + 2 * padding));
        if (axisY != null) {
            drawAxisY(canvas, axisY, padding, metrics);
        }
        if (axisX != null) {
            drawAxisX(canvas, axisX, padding, metrics);
        }
        canvas.save();
        // The clip runs 8dp past the plot, so points on its edge are not cut in half while
        // panned-out parts of lines are hidden.
        canvas.clipRect(content.left - 8 * density, content.top - 8 * density, content.right + 8 * density, content.bottom + 8 * density);
        for (Line line : data.getLines()) {
            drawLine(canvas, line);
        }
        // A selection only shows a label when its line allows labels for the selected point.
        if (selectedValue != null && selectedLine.hasLabelsOnlyForSelected()) {
            drawLabel(canvas, selectedLine, selectedValue, metrics);
        }
        canvas.restore();
    }

    private void drawAxisY(Canvas canvas, Axis axis, float padding, Paint.FontMetrics metrics) {
        axisPaint.setColor(axis.getLineColor());
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (AxisValue value : axis.getValues()) {
            Float number = number(value);
            // A numeric label is placed at its own number, so it lines up with the scale from
            // yRange; any other tick uses its value.
            float y = rawY(number == null ? value.getValue() : number);
            if (axis.hasLines()) {
                canvas.drawLine(content.left, y, content.right, y, axisPaint);
            }
            // Subtracting half of ascent plus descent centres the text vertically on the tick.
            canvas.drawText(value.getLabel(), content.left - padding, y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
        if (axis.hasSeparationLine()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, axisPaint);
        }
    }

    private void drawAxisX(Canvas canvas, Axis axis, float padding, Paint.FontMetrics metrics) {
        axisPaint.setColor(axis.getLineColor());
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (AxisValue value : axis.getValues()) {
            float x = rawX(value.getValue());
            // Ticks panned outside the plot are skipped, with one pixel of tolerance for rounding.
            if (x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            if (axis.hasLines()) {
                canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
            }
            // Subtracting the negative ascent puts the text's top just below the plot, one padding
            // down.
            canvas.drawText(value.getLabel(), x, content.bottom + padding - metrics.ascent, textPaint);
        }
        if (axis.hasSeparationLine()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, axisPaint);
        }
    }

    private void drawLine(Canvas canvas, Line line) {
        List<PointValue> values = line.getValues();
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            float x = rawX(values.get(i).getX());
            float y = rawY(values.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        linePaint.setColor(line.getColor());
        linePaint.setStrokeWidth(line.getStrokeWidth() * density);
        // Dashed lines draw 4dp on and 4dp off; otherwise the effect is cleared, since the paint
        // is shared by every line.
        linePaint.setPathEffect(line.needDashLine ? new DashPathEffect(new float[]{4 * density, 4 * density}, 0) : null);
        canvas.drawPath(path, linePaint);
        // Points are drawn after the path, so they cover its joints.
        for (PointValue value : values) {
            pointPaint.setColor(line.getPointColor(value));
            canvas.drawCircle(rawX(value.getX()), rawY(value.getY()), line.getPointRadius() * density, pointPaint);
        }
    }

    private void drawLabel(Canvas canvas, Line line, PointValue value, Paint.FontMetrics metrics) {
        // Shows up to two decimals with no trailing zeros: 5.678 becomes 5.68 and 6.0 becomes 6.
        String text = new DecimalFormat("#.##").format(value.getY());
        float x = rawX(value.getX());
        // The bubble's bottom sits 4dp above the top of the point's circle.
        float bottom = rawY(value.getY()) - (line.getPointRadius() + 4) * density;
        float halfWidth = textPaint.measureText(text) / 2 + 4 * density;
        float top = bottom - (metrics.descent - metrics.ascent) - 4 * density;
        pointPaint.setColor(line.getPointColor(value));
        canvas.drawRoundRect(new RectF(x - halfWidth, top, x + halfWidth, bottom), 3 * density, 3 * density, pointPaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 2dp above the bubble's bottom, less the descent, so the text stays
        // inside.
        canvas.drawText(text, x, bottom - 2 * density - metrics.descent, textPaint);
    }
}
