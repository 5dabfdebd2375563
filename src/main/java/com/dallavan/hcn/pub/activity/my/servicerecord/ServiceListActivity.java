/*
 * Shows a 服务记录 page whose content text names the resident passed in the key1 extra.
 */
package com.dallavan.hcn.pub.activity.my.servicerecord;

import android.os.Bundle;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 服务记录 of the person "key1" (an mpiId).
 */
public class ServiceListActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "服务记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having assigned tv_content; a missing key1 extra shows as
        // 居民：null.
        tv_content.setText("居民：" + getIntent().getStringExtra("key1"));
    }
}
