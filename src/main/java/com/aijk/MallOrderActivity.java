package com.aijk;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 我的订单 (the user's health-mall orders).
 */
public class MallOrderActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "我的订单";
    }
}
