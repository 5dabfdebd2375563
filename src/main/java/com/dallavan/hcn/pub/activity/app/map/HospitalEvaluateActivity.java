/*
 * Sets the page text directly to the fullName of the HotHospitalVo passed in the "vo" extra.
 */
package com.dallavan.hcn.pub.activity.app.map;

import android.os.Bundle;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.model.app.map.HotHospitalVo;

/**
 * 医院评价 of the hospital "vo".
 */
public class HospitalEvaluateActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "医院评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_content.setText(((HotHospitalVo) getIntent().getSerializableExtra("vo")).fullName);
    }
}
