/*
 * Shows a search page whose text is the hospital id from the "hospitalid" extra, after the 医院：
 * prefix.
 */
package com.dallavan.hcn.pub.activity.app.appoint.search;

import android.os.Bundle;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 搜索科室 in the hospital "hospitalid".
 */
public class SearchAppointDeptActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "搜索科室";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_content.setText("医院：" + getIntent().getStringExtra("hospitalid"));
    }
}
