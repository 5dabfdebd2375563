/*
 * Supplies only the page title, 我的家人, and inherits everything else from SimplePageActivity.
 */
package com.dallavan.hcn.pub.activity.my.family;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 我的家人 (the user's family members).
 */
public class MyFamilyActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "我的家人";
    }
}
