package com.dallavan.hcn.pub.activity.common;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 选择: a dictionary choice that AppointConfirmActivity names but never starts.
 */
public class DicActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "选择";
    }
}
