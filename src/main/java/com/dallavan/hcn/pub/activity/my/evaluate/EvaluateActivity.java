/*
 * Supplies only the page title, 我的评价, and inherits everything else from SimplePageActivity.
 */
package com.dallavan.hcn.pub.activity.my.evaluate;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 我的评价 (the user's evaluations).
 */
public class EvaluateActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "我的评价";
    }
}
