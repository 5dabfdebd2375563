/*
 * On show, adds a full-window FrameLayout to the activity's decor view. Its dispatchDraw paints a
 * black mask with a hole cut at the target's bounds. The builder's components are placed just
 * under the target, and a touch listener decides when to remove the mask. All settings are read
 * from the shared GuideBuilder. show must run before dismiss, which removes the mask and tells the
 * listener.
 */
package com.dallavan.hcn.pub.view.guide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A mask over the whole window that highlights one view and shows the components below it. A tap
 * dismisses it; with outside touches allowed, only a tap on the target does.
 */
public class Guide {
    private final GuideBuilder builder;
    /**
     * When true, the target's bounds come from window coordinates instead of screen coordinates.
     * It is false by default.
     */
    private boolean checkLocInWindow;
    private ViewGroup root;
    private FrameLayout mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean checkLocInWindow) {
        this.checkLocInWindow = checkLocInWindow;
    }

    public void show(Activity activity) {
        View target = builder.targetView;
        int[] loc = new int[2];
        if (checkLocInWindow) {
            target.getLocationInWindow(loc);
        } else {
            target.getLocationOnScreen(loc);
        }
        final RectF rect = new RectF(loc[0], loc[1], loc[0] + target.getWidth(), loc[1] + target.getHeight());
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the alpha goes into the colour, so the mask is black: 255 gives opaque 0xFF000000
        // and 128 gives half-transparent 0x80000000.
        paint.setColor(builder.alpha << 24);
        mask = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                Path path = new Path();
                // Under EVEN_ODD, the target shape lies inside the full rectangle and is covered
                // twice, so it stays unpainted and forms the hole.
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                if (!builder.overlayTarget) {
                    if (builder.graphStyle == 0) {
                        path.addRect(rect, Path.Direction.CW);
                    } else {
                        // The circle's radius is half the longer side, so a 100×40 target gets a
                        // radius of 50.
                        path.addCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, Path.Direction.CW);
                    }
                }
                canvas.drawPath(path, paint);
                // Children are drawn after the mask, so the components sit on top of it.
                super.dispatchDraw(canvas);
            }
        };
        mask.setWillNotDraw(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every component gets the same margins, the target's left edge and bottom edge, so
            // several components overlap.
            lp.leftMargin = (int) rect.left;
            lp.topMargin = (int) rect.bottom;
            mask.addView(component.getView(inflater), lp);
        }
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (builder.outsideTouchable && !rect.contains(event.getRawX(), event.getRawY())) {
                    // Returning false leaves the touch unconsumed, so the views under the mask may
                    // take it.
                    return false;
                }
                // Dismissal waits for the finger to lift, not for the first touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    /**
     * Relies on root and mask, which only show sets.
     */
    public void dismiss() {
        root.removeView(mask);
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
