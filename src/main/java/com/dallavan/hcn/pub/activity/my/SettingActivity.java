package com.dallavan.hcn.pub.activity.my;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 设置 (the app's settings, an exit).
 */
public class SettingActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "设置";
    }
}
