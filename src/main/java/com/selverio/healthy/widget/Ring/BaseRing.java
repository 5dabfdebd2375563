/*
 * Draws a circular progress ring: a full track circle, then an arc from twelve o'clock whose sweep
 * is current/max of 360 degrees, capped at one full turn and scaled by an animated fraction.
 * Subclasses colour the two paints and may set a shader in prepareArc, which onDraw calls with the
 * ring's oval before each drawing. animateTo replaces any running animation and stores the new
 * value. It then either runs the fraction from 0 to 1 over one second or puts the animator at its
 * end and reports the end straight away.
 */
package com.selverio.healthy.widget.Ring;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A progress ring: a full track and, from the top clockwise, an arc of current/max of the circle.
 * setCurrent runs the arc from empty to its share and reports every frame and the end to the
 * listener; without animation it reports once, at the end value.
 */
public abstract class BaseRing extends View {

    /**
     * With animation, each frame reaches onAnimationUpdate and the finish reaches onAnimationEnd;
     * without animation, onAnimationEnd is called once before animateTo returns.
     */
    public interface AnimateStateListener {
        void onAnimationEnd(Animator animation);

        void onAnimationUpdate(ValueAnimator animation);
    }

    /**
     * Both paints get the same stroke width in the constructor; only the arc gets round caps.
     */
    protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw, so no rectangle is allocated per frame.
     */
    private final RectF oval = new RectF();
    /**
     * A max of zero or below draws no arc; see getSweepAngle.
     */
    private int max;
    private int current;
    /**
     * Share of the arc's target sweep drawn now, from 0 to 1, written by the animator.
     */
    private float fraction;
    private ValueAnimator animator;

    public BaseRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp stroke: on a density-2 screen this is 16 pixels.
        float stroke = getResources().getDisplayMetrics().density * 8;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void reset() {
        // Stopping first keeps a pending frame from writing fraction back after it is cleared.
        stopAnimation();
        current = 0;
        fraction = 0;
        invalidate();
    }

    protected void animateTo(int current, final AnimateStateListener listener, boolean anim) {
        // Listeners are removed before cancel, so the old run's end callback never reaches the old
        // listener.
        stopAnimation();
        this.current = current;
        // The animator always runs from 0 to 1; the value only enters through current/max in
        // getSweepAngle.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = animation.getAnimatedFraction();
                invalidate();
                if (listener != null) {
                    listener.onAnimationUpdate(animation);
                }
            }
        });
        if (anim) {
            animator.setDuration(1000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
            animator.start();
        } else {
            animator.setCurrentFraction(1f);
            if (listener != null) {
                listener.onAnimationEnd(animator);
            }
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /** Degrees of the arc now drawn. */
    protected float getSweepAngle() {
        // Guards the division below.
        if (max <= 0) {
            return 0;
        }
        // Example: current 7500, max 10000, fraction 0.5 gives 360 × 0.75 × 0.5 = 135 degrees; a
        // current of 12000 caps the share at 1.
        return 360f * Math.min(1f, current * 1f / max) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke plus the left padding keeps the stroke inside the view; the left padding
        // stands for every side.
        float inset = arcPaint.getStrokeWidth() / 2 + getPaddingLeft();
        // The ring fits the smaller side and is centred: in a 300×200 view, size is 200 and the
        // oval starts 50 pixels in, plus the inset.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        prepareArc(oval);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        float sweep = getSweepAngle();
        if (sweep > 0) {
            // -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
            canvas.drawArc(oval, -90, sweep, false, arcPaint);
        }
    }

    /** Lets a ring set its arc's shader for the oval it is drawn in. */
    protected void prepareArc(RectF oval) {
    }
}
