/*
 * Renders the hospital from the "vo" extra as three lines of text: name, address, and longitude
 * and latitude.
 */
package com.dallavan.hcn.pub.activity.app.map;

import android.os.Bundle;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.model.app.map.HospitalDetailVo;

/**
 * 医院地图: the name, address and coordinates of the hospital "vo".
 */
public class HospitalMapActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "医院地图";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HospitalDetailVo vo = (HospitalDetailVo) getIntent().getSerializableExtra("vo");
        // Without a "vo" extra the text is left untouched.
        if (vo != null)
            tv_content.setText(vo.fullName + "\n" + vo.address + "\n" + vo.longitude + ", " + vo.latitude);
    }
}
