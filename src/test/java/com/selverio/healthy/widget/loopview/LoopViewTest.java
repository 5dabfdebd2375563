/*
 * Builds a LoopView of heights 30 to 240 cm inside a real activity and drives it with synthetic
 * touch events. A slow drag must settle exactly on the row now in the middle. A quick fling must
 * then carry it further.
 */
package com.selverio.healthy.widget.loopview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {

    @Test
    public void aDragTurnsTheWheelAndItSettlesOnTheItemNowInTheMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopView wheel = new LoopView(activity, null);
        List<String> heights = new ArrayList<>();
        // 211 items with "30" at index 0, so index i shows 30 + i.
        for (int i = 30; i < 241; i++) {
            heights.add(i + "");
        }
        wheel.setUnit("cm");
        wheel.setItems(heights);
        wheel.setCurrentPosition(135);
        activity.setContentView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs the layout pass, so the wheel has a height and position 135 ("165") is selected.
        ShadowLooper.idleMainLooper();
        assertEquals("165", wheel.getDefaultList().get(wheel.getSelectedItem()));

        // Slowly up by three rows and a third, so the wheel settles three rows on.
        int row = wheel.getHeight() / 7;
        long time = SystemClock.uptimeMillis();
        float y = 400;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 500 ms apart, 3.3 rows up in all; the slow pace keeps the release from
            // counting as a fling.
            y = 400 - row * 3.3f * step / 10;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 500, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 6000, MotionEvent.ACTION_UP, 100, y, 0));
        // The extra third of a row settles back, so 135 + 3 = 138, which shows "168".
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(138, wheel.getSelectedItem());
        assertEquals("168", wheel.getDefaultList().get(wheel.getSelectedItem()));

        // A fling turns it on further.
        time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 600, 0));
        // 400 px in 20 ms is fast enough to fling, and the five seconds of idling let the fling
        // end.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 200, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(wheel.getSelectedItem() > 138);
    }
}
