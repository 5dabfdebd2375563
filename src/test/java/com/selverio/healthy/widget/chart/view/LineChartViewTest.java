/*
 * Renders a LineChartView into a fixed 400 by 300 bitmap on a white background and checks it by
 * counting pixels of exact colours. The line() helper builds lines whose points start at height 1
 * and carry their real values as targets. One test can then compare the picture before the data
 * animation, after it, and after zooming, against the level colours and the viewport.
 */
package com.selverio.healthy.widget.chart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.selverio.healthy.widget.chart.model.Axis;
import com.selverio.healthy.widget.chart.model.AxisValue;
import com.selverio.healthy.widget.chart.model.Line;
import com.selverio.healthy.widget.chart.model.LineChartData;
import com.selverio.healthy.widget.chart.model.PointValue;
import com.selverio.healthy.widget.chart.model.Viewport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartViewTest {

    /**
     * Four distinct colours, so each pixel count from find() belongs to one level (high, normal,
     * low) or to the line placed near the right edge.
     */
    static final int HIGH = Color.parseColor("#F08A00");
    static final int NORMAL = Color.parseColor("#8179ED");
    static final int LOW = Color.parseColor("#00B668");
    static final int OTHER = Color.parseColor("#FF00FF");
    static final int W = 400, H = 300;

    /** Pixels of the colour as {count, lowest row, highest row}. */
    public static int[] find(Bitmap bitmap, int color) {
        // With no match the result stays {0, H, -1}; top is the smallest row index, the one
        // nearest the top of the picture.
        int count = 0, top = H, bottom = -1;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return new int[]{count, top, bottom};
    }

    public static Bitmap render(View view) {
        // EXACTLY specs force the chart to W by H, so the row limits the test checks (H/4, H/2,
        // 3H/4) refer to a known size.
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        // A white background keeps any unpainted pixel from matching one of the chart colours.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Line line(int normal, float high, float low, float[][] points) {
        List<PointValue> values = new ArrayList<>();
        for (float[] p : points) {
            // Every point starts at y 1; the real y is set below as its target, which the data
            // animation reaches (the test reads 190 back after the animation).
            values.add(new PointValue(p[0], 1));
        }
        Line line = new Line(values);
        // The bounds high and low choose among HIGH, the given normal colour and LOW for each
        // point.
        line.setLevelColor(HIGH, normal, LOW);
        line.high = high;
        line.low = low;
        line.setPointRadius(3);
        for (int i = 0; i < points.length; i++) {
            values.get(i).setTarget(points[i][0], points[i][1]);
        }
        return line;
    }

    @Test
    public void drawsPointsInLevelColoursOnTheLabelScaleAfterTheDataAnimationAndOnlyInsideTheViewport() {
        LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication(), null);
        // 120 lies between low 90 and high 140, 190 above high and 60 below low, so after the
        // animation all three level colours appear.
        Line pressure = line(NORMAL, 140, 90, new float[][]{{1, 120}, {2, 190}, {3, 60}});
        Line outside = line(OTHER, 0, 0, new float[][]{{4.6f, 120}});
        List<AxisValue> xs = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            xs.add(new AxisValue(i).setLabel(String.valueOf(i * 6)));
        }
        List<AxisValue> ys = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Labels 20, 50, 80 up to 200 for the seven y values 0..6.
            ys.add(new AxisValue(i).setLabel(String.valueOf(20 + i * 30)));
        }
        LineChartData data = new LineChartData(new ArrayList<>(Arrays.asList(pressure, outside)));
        data.setAxisXBottom(new Axis(xs).setHasLines(true));
        data.setAxisYLeft(new Axis(ys).setHasLines(true));
        chart.setLineChartData(data);
        // Turned off before the viewport is set, so the bounds 0..5 by 0..200 given below are
        // kept.
        chart.setViewportCalculationEnabled(false);
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = 200;
        v.left = 0;
        v.right = 5;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);

        // Before the animation every point is at its helper height, below every low bound.
        Bitmap before = render(chart);
        assertEquals(0, find(before, HIGH)[0]);
        // Height 1 of 200 puts every point near the bottom edge, so the lowest LOW pixel lies
        // below row 225.
        assertTrue(find(before, LOW)[2] > H * 3 / 4);

        chart.startDataAnimation(1000);
        // 1100 ms runs past the 1000 ms animation, so every point has reached its target.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(190f, pressure.getValues().get(1).getY(), 0f);
        Bitmap after = render(chart);
        int[] high = find(after, HIGH);
        int[] low = find(after, LOW);
        // On the scale of the labels 20..200, 190 sits near the top and 60 below the middle.
        assertTrue(high[0] > 0 && high[2] < H / 4);
        // Rows count from the top: 190 of 200 lands above row 75, and 60 lands below row 150.
        assertTrue(low[0] > 0 && low[1] > H / 2);
        assertTrue(find(after, NORMAL)[0] > 0);
        assertTrue(find(after, OTHER)[0] > 0);

        // Zoomed to 1/1.25 of the width from the left, x 4.6 is out of sight.
        chart.setMaxZoom(1.25f);
        // Zoom 1.25 anchored at 0,0 leaves a visible width of 5 / 1.25 = 4, so x runs 0..4 and the
        // point at 4.6 is not drawn.
        chart.setZoomLevel(0, 0, 1.25f);
        assertEquals(0, find(render(chart), OTHER)[0]);
    }
}
