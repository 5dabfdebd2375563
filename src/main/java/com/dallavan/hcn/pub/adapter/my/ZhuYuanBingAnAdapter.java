/*
 * Fills the three row texts of DanganRowAdapter with the organisation name, admission time and
 * discharge time of each hospital stay.
 */
package com.dallavan.hcn.pub.adapter.my;

import android.app.Activity;

import com.dallavan.hcn.pub.model.my.healthRecords.BingAnVo;

import java.util.List;

/**
 * Hospital stays: the hospital, the admission and the discharge.
 */
public class ZhuYuanBingAnAdapter extends DanganRowAdapter<BingAnVo> {

    public ZhuYuanBingAnAdapter(Activity context, List<BingAnVo> data) {
        super(context, data);
    }

    @Override
    protected String[] getTexts(BingAnVo item) {
        // Index 0 goes to the title view, 1 to the organisation view and 2 to the time view.
        return new String[]{item.getOrganizname(), item.getInTime(), item.getOutTime()};
    }
}
