/*
 * Item decoration that reserves size pixels under each row and paints a flat line there, light
 * grey and 1 px by default, starting marginLeft pixels inside the list's left padding.
 */
package com.aijk.ylibs.core.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** 行间分隔线 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int marginLeft;
    private int size = 1;

    public RecyclerDivider() {
        paint.setColor(Color.LTGRAY);
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public RecyclerDivider setColor(int color) {
        paint.setColor(color);
        return this;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so every row, the last included, gets a gap as tall as
        // the line.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Each line starts at its row's bottom edge, e.g. a row ending at y=120 with size 1
            // fills y 120 to 121.
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
