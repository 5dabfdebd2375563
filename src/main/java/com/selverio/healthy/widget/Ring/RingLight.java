package com.selverio.healthy.widget.Ring;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

/**
 * A light ring for a coloured header: a faint white track and a white arc that brightens along
 * its length, from the top clockwise.
 */
public class RingLight extends BaseRing {

    public RingLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x40FFFFFF);
        arcPaint.setColor(Color.WHITE);
    }

    public void setCurrent(int current, AnimateStateListener listener, boolean anim) {
        animateTo(current, listener, anim);
    }

    @Override
    protected void prepareArc(RectF oval) {
        SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(), 0x99FFFFFF, Color.WHITE);
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, oval.centerX(), oval.centerY());
        gradient.setLocalMatrix(matrix);
        arcPaint.setShader(gradient);
    }
}
