package com.selverio.basics.widget.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text tab that can be clicked from code as if tapped: it shows pressed, then clicks. */
public class MaterialTextView extends TextView {

    public MaterialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void performClickAfterAnimation() {
        setPressed(true);
        post(new Runnable() {
            @Override
            public void run() {
                setPressed(false);
                performClick();
            }
        });
    }
}
