/*
 * Draws one column per LineModel across the padded width. Each column has the model's label at the
 * bottom, a dashed orange mark at its target and a rounded bar for its current count. All heights
 * share one scale, the largest target or count among the models. A bar is green when it has a
 * positive target that it met, otherwise blue. setData replaces the models and, when asked, grows
 * every bar from zero over 800 ms by scaling its height with an animated fraction.
 */
package com.selverio.healthy.widget.Ring;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selverio.healthy.bean.LineModel;

import java.util.ArrayList;

/**
 * The week's steps: one upright bar a day, its height the day's count on the scale of the
 * largest count or target, with the day's label under it and the target as a dashed mark.
 * Days that reached their target are green.
 */
public class Line extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, since setData swaps a null list for an empty one, so onDraw can always take its
     * size.
     */
    private ArrayList<LineModel> models = new ArrayList<>();
    /**
     * 1 is full height; setData sets it back to 1, so an unanimated call draws full bars at once.
     */
    private float fraction = 1f;
    private ValueAnimator animator;

    public Line(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setStrokeWidth(10 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        targetPaint.setColor(Color.parseColor("#FF8F52"));
        targetPaint.setStrokeWidth(density);
        targetPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<LineModel> models, boolean anim) {
        this.models = models == null ? new ArrayList<LineModel>() : models;
        // Cancelling keeps the old run's frames from overwriting the fraction of the new data.
        if (animator != null) {
            animator.cancel();
        }
        fraction = 1f;
        if (anim) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = models.size();
        if (count == 0) {
            return;
        }
        // Example: targets 8000 and counts up to 10000 give a scale of 10000, so the tallest item
        // reaches the top.
        float scale = 0;
        for (LineModel model : models) {
            scale = Math.max(scale, Math.max(model.target, model.current));
        }
        // Example: 700 pixels of content and 7 models give 100-pixel slots, with bars centred at
        // 50, 150, 250 and so on.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float halfBar = barPaint.getStrokeWidth() / 2;
        // The plot bottom leaves a line of text for the labels plus half a bar width, so the round
        // cap stays clear of them.
        float bottom = getHeight() - getPaddingBottom() - textPaint.getFontSpacing() - halfBar;
        float top = getPaddingTop() + halfBar;
        for (int i = 0; i < count; i++) {
            LineModel model = models.get(i);
            float x = getPaddingLeft() + slot * (i + 0.5f);
            canvas.drawText(model.label, x, getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
            // When every target and count is 0 or less, only the labels are drawn.
            if (scale <= 0) {
                continue;
            }
            if (model.target > 0) {
                // Example: bottom 200, top 0, target 8000 and scale 10000 give y = 200 − 160 = 40.
                float y = bottom - (bottom - top) * model.target / scale;
                // The target mark spans two thirds of the slot, centred on the bar.
                canvas.drawLine(x - slot / 3, y, x + slot / 3, y, targetPaint);
            }
            if (model.current > 0) {
                barPaint.setColor(Color.parseColor(model.target > 0 && model.current >= model.target ? "#30CF64" : "#54AEF2"));
                // The fraction shrinks the bar toward the bottom while the grow animation runs.
                float y = bottom - (bottom - top) * model.current / scale * fraction;
                canvas.drawLine(x, bottom, x, y, barPaint);
            }
        }
    }
}
