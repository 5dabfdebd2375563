/*
 * Renders the ring and week-line widgets to bitmaps with native graphics and checks pixels: at
 * samples the ring's stroke at a clockwise angle, while render and find come from
 * LineChartViewTest. The tests cover RingColor drawing its share of max from the top, and
 * RingLight's listener calls with and without animation. They also check Line's bars scaled to
 * their steps and coloured by target.
 */
package com.selverio.healthy.widget.Ring;

import static com.selverio.healthy.widget.chart.view.LineChartViewTest.find;
import static com.selverio.healthy.widget.chart.view.LineChartViewTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.selverio.healthy.bean.LineModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingTest {

    final Context context = RuntimeEnvironment.getApplication();
    static final int RING = Color.parseColor("#FF8F52");

    /** The pixel on the middle of the ring's stroke at the angle, clockwise from 12 o'clock. */
    static int at(Bitmap bitmap, double degrees) {
        double radians = Math.toRadians(degrees);
        // x uses sin and y subtracts cos, so 0° is the top and angles grow clockwise on a y-down
        // canvas: 0° gives (200, 4), 90° gives (346, 150).
        return bitmap.getPixel((int) Math.round(200 + 146 * Math.sin(radians)), (int) Math.round(150 - 146 * Math.cos(radians)));
    }

    @Test
    public void aColourRingDrawsItsShareFromTheTopClockwiseAndNothingWithoutAMax() {
        RingColor ring = new RingColor(context, null);
        ring.setRingColor(RING);
        ring.setMax(4);
        // 1 of 4 fills the first quarter, 0° to 90°, so 45° takes the ring colour while 135° and
        // 315° show the #EEEEEE track.
        ring.setCurrent(1, false);
        Bitmap bitmap = render(ring);
        assertEquals(RING, at(bitmap, 45));
        assertEquals(Color.parseColor("#EEEEEE"), at(bitmap, 135));
        assertEquals(Color.parseColor("#EEEEEE"), at(bitmap, 315));

        ring.setMax(0);
        ring.setCurrent(0, false);
        // With max 0 the ring colour must not be found in the render.
        assertEquals(0, find(render(ring), RING)[0]);
    }

    @Test
    public void aLightRingReportsItsEndAtOnceWithoutAnimationAndAfterItsFramesWithIt() {
        RingLight ring = new RingLight(context, null);
        // A black background lets the red-channel checks below tell the drawn arc from the view
        // behind it.
        ring.setBackgroundColor(Color.BLACK);
        final List<String> calls = new ArrayList<>();
        BaseRing.AnimateStateListener listener = new BaseRing.AnimateStateListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                calls.add("end");
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                calls.add("update " + animation.getAnimatedFraction());
            }
        };
        ring.setMax(100);
        // Without animation the end call arrives before setCurrent returns, so it is already the
        // last entry.
        ring.setCurrent(100, listener, false);
        assertEquals("end", calls.get(calls.size() - 1));
        assertTrue(Color.red(at(render(ring), 315)) > 200);
        assertTrue(Color.red(at(render(ring), 45)) > 150);

        calls.clear();
        ring.reset();
        // With animation nothing ends until the looper runs; 1100 ms of looper time must carry it
        // through its last frame, fraction 1.0, and then end.
        ring.setCurrent(50, listener, true);
        assertTrue(!calls.contains("end"));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("update 1.0", calls.get(calls.size() - 2));
        assertEquals("end", calls.get(calls.size() - 1));
        Bitmap bitmap = render(ring);
        // 50 of 100 is half the ring: 135° is lit, 225° is not.
        assertTrue(Color.red(at(bitmap, 135)) > 200);
        assertTrue(Color.red(at(bitmap, 225)) < 100);
    }

    @Test
    public void theWeekLineDrawsEachDaysBarToScaleGreenWhenItsTargetIsReached() {
        Line line = new Line(context, null);
        ArrayList<LineModel> models = new ArrayList<>();
        int[] steps = {0, 50, 0, 0, 0, 0, 100};
        for (int i = 0; i < 7; i++) {
            // Every model gets 100 and its day's steps; the 50-step bar should be blue and the
            // 100-step bar green.
            models.add(LineModel.create(100, steps[i], "12-0" + (i + 1)));
        }
        line.setData(models, false);
        Bitmap bitmap = render(line);
        int[] blue = find(bitmap, Color.parseColor("#54AEF2"));
        int[] green = find(bitmap, Color.parseColor("#30CF64"));
        assertTrue(blue[0] > 0 && green[0] > 0);
        // The third entries of find's results must match, and the blue span must be half the green
        // one within 0.1, matching 50 steps against 100.
        assertEquals(blue[2], green[2]);
        int greenHeight = green[2] - green[1];
        int blueHeight = blue[2] - blue[1];
        assertEquals(0.5, blueHeight / (double) greenHeight, 0.1);
    }
}
