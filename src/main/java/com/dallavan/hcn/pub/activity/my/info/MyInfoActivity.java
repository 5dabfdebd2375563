package com.dallavan.hcn.pub.activity.my.info;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * Placeholder for the complete-info page of issue 7, which replaces it.
 */
public class MyInfoActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "完善信息";
    }
}
