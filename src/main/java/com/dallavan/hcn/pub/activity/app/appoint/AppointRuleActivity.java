/*
 * Reuses the simple page to show the hospital passed as "orgId".
 */
package com.dallavan.hcn.pub.activity.app.appoint;

import android.os.Bundle;

/**
 * 预约规则 of the hospital "orgId".
 */
public class AppointRuleActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "预约规则";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra shows as 医院：null.
        tv_content.setText("医院：" + getIntent().getStringExtra("orgId"));
    }
}
