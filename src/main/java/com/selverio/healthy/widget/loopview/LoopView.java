/*
 * The wheel keeps one scroll position, offset, in pixels: item i is centred in the middle when
 * offset is i * itemHeight, and the selected index is offset / itemHeight rounded. Touches go
 * through a GestureDetector. A drag moves offset directly, and a fling hands offset to an
 * OverScroller, which computeScroll copies back on each frame. When a gesture ends with no
 * animation running, or when the scroller finishes, settle animates to the nearest item's exact
 * offset. onDraw walks only the rows near the viewport and fades each by its distance from the
 * middle.
 */
package com.selverio.healthy.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: its items stacked from top to bottom, seven rows in sight, the one in the
 * middle between two rules is the selected one, with the unit beside it. A drag or a fling turns
 * the wheel, which then settles with one item in the middle.
 */
public class LoopView extends View {

    /**
     * Used only to size the view's wanted height in onMeasure.
     */
    private static final int VISIBLE_ROWS = 7;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rulePaint = new Paint();
    private final float textSize;
    /**
     * Row pitch is 2.2 times the text size. With 18sp at a scaledDensity of 2, the text is 36 px
     * and a row is (int) 79.2 = 79 px.
     */
    private final int itemHeight;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private List<String> items = new ArrayList<>();
    private String unit = "";
    /**
     * Pixels scrolled: 0 puts item 0 in the middle and maxOffset() puts the last item there.
     * Drags, fling bounds, setItems and setInitPosition keep it within that range.
     */
    private int offset;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (textSize * 2.2f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        rulePaint.setColor(Color.parseColor("#DDDDDD"));
        rulePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or settle so the finger takes over. Returning true is what
                // makes the detector deliver the later scroll and fling events.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging upwards gives a
                // positive value and moves on to higher indices.
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a finger moving up (negative velocity) must raise
                // offset. The Y bounds 0..maxOffset() stop the fling at either end, and the
                // invalidate gets computeScroll called.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Clamps offset so a shorter list leaves no gap. If offset points at item 9 and the new
        // list has 5 items, offset moves to item 4.
        offset = Math.min(offset, maxOffset());
        invalidate();
    }

    public List<String> getDefaultList() {
        // Returns the list reference last passed to setItems.
        return items;
    }

    public void setUnit(String unit) {
        // A null unit is stored as "" so the length check in onDraw cannot throw.
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public void setInitPosition(int index) {
        scroller.forceFinished(true);
        // Jumps without animation. A negative index lands on item 0, and an index past the end
        // lands on the last item.
        offset = Math.max(0, Math.min(maxOffset(), index * itemHeight));
        invalidate();
    }

    public void setCurrentPosition(int index) {
        setInitPosition(index);
    }

    /** The index, in the list given to setItems, of the item now in the middle. */
    public int getSelectedItem() {
        // Rounds to the nearest row. With 79 px rows, offset 118 gives 1.49, which is 1, and
        // offset 119 gives 1.51, which is 2. With an empty list the inner min is -1 and the result
        // is 0.
        return Math.max(0, Math.min(items.size() - 1, Math.round(offset / (float) itemHeight)));
    }

    private int maxOffset() {
        // This is 0 for an empty list or a single item.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private void settle() {
        // Once the scroller finishes, computeScroll calls settle again. By then target equals
        // offset, so no new scroll starts.
        int target = getSelectedItem() * itemHeight;
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // When the finger lifts with a fling just started, the scroller is still running, so
        // settling is left to computeScroll when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        // Always true, so this view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Runs during drawing; postInvalidateOnAnimation keeps frames coming until
            // computeScrollOffset returns false.
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows and five text-widths plus padding; resolveSize gives way to an exact
        // or at-most size set by the parent.
        int height = resolveSize(itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize((int) (textSize * 5) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // These two rules bracket the middle row, where the selected item is drawn.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, rulePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, rulePaint);
        int selected = getSelectedItem();
        // Rows that may be on screen, with one spare row on each side. With a height of 553,
        // offset 158 and 79 px rows: first = max(0, -118 / 79 - 1) = 0 and last = 434 / 79 + 1 =
        // 6. With an empty list, last is -1 and nothing is drawn.
        int first = Math.max(0, (offset - getHeight() / 2) / itemHeight - 1);
        int last = Math.min(items.size() - 1, (offset + getHeight() / 2) / itemHeight + 1);
        for (int i = first; i <= last; i++) {
            // This is the row's vertical centre. For i * itemHeight == offset it falls exactly on
            // centerY.
            float y = centerY + i * itemHeight - offset;
            // 0 at the middle rising to 1 at the top or bottom edge, so alpha falls from 255 to
            // 255 * 0.3, which is 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            textPaint.setTextSize(i == selected ? textSize : textSize * 0.85f);
            textPaint.setColor(i == selected ? Color.parseColor("#333333") : Color.argb((int) (255 * (1 - 0.7f * distance)), 0x99, 0x99, 0x99));
            // Shifts by half of ascent plus descent so the glyphs are centred on y rather than
            // resting on it.
            float baseline = y - (textPaint.ascent() + textPaint.descent()) / 2;
            String text = items.get(i);
            canvas.drawText(text, centerX, baseline, textPaint);
            if (i == selected && unit.length() > 0) {
                // The text is measured at the selected size still set on the paint, before the
                // unit's smaller size replaces it.
                float textRight = centerX + textPaint.measureText(text) / 2;
                textPaint.setTextSize(textSize * 0.6f);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(unit, textRight + textSize * 0.3f, baseline, textPaint);
                // Alignment is put back because the shared paint draws the following rows centred.
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }
}
