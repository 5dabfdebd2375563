package com.dallavan.hcn.pub.activity;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * Placeholder for the main screen of issue 6 (the start), which replaces it: the home screen that
 * AppointSuccessActivity returns to.
 */
public class MainTabActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "首页";
    }
}
