/*
 * Sets the page text to the doctorName of the HotDoctorVo passed in the "vo" extra, after the 医生：
 * prefix.
 */
package com.dallavan.hcn.pub.activity.app.map;

import android.os.Bundle;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.model.app.map.HotDoctorVo;

/**
 * 医生主页 of the doctor "vo".
 */
public class DoctorActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "医生主页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotDoctorVo vo = (HotDoctorVo) getIntent().getSerializableExtra("vo");
        tv_content.setText("医生：" + vo.doctorName);
    }
}
