/*
 * Supplies only the page title, 就诊卡管理, and inherits everything else from SimplePageActivity.
 */
package com.dallavan.hcn.pub.activity.my.card;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 就诊卡管理 (the user's visit cards).
 */
public class MyCardsActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "就诊卡管理";
    }
}
