/*
 * A LinearLayout that builds one small RatingBar in code. Callers set the shown value through the
 * public field ratingBarSrc.
 */
package com.dallavan.hcn.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * A five-star rating that shows a value (ratingBarSrc) and takes no input.
 */
public class CustomRatingBar extends LinearLayout {
    public RatingBar ratingBarSrc;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratingBarSrc = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBarSrc.setNumStars(5);
        // A step of 0.5 lets half stars appear.
        ratingBarSrc.setStepSize(0.5f);
        ratingBarSrc.setIsIndicator(true);
        addView(ratingBarSrc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
