/*
 * Maps each vaccination record onto the three text slots of DanganRowAdapter: name as title,
 * inoculation unit as organisation and inoculation date as time.
 */
package com.dallavan.hcn.pub.adapter.my;

import android.app.Activity;

import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthFeiMianYiVo;

import java.util.List;

/**
 * Non-immunisation-programme vaccinations of a health check: name, unit and date.
 */
public class HealthFeiMianYiAdapter extends DanganRowAdapter<MyHealthFeiMianYiVo> {

    public HealthFeiMianYiAdapter(Activity context, List<MyHealthFeiMianYiVo> data) {
        super(context, data);
    }

    @Override
    protected String[] getTexts(MyHealthFeiMianYiVo item) {
        // Order matters: the base class puts index 0, 1 and 2 into the title, organisation and
        // time views.
        return new String[]{item.getName(), item.getInoculationunit(), item.getInoculationdate()};
    }
}
