package com.selverio.healthy.widget.Ring;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** A ring in one colour on a light grey track. */
public class RingColor extends BaseRing {

    /**
     * Draws a blue arc on a light grey track; setRingColor changes the arc colour, and setCurrent
     * moves the arc with no listener, animated or not.
     */
    public RingColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setColor(Color.parseColor("#54AEF2"));
    }

    public void setRingColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public void setCurrent(int current, boolean anim) {
        animateTo(current, null, anim);
    }
}
