/*
 * Binds each bacterium and antibiotic pair into a report_micro_item row, the same layout
 * BioAdapter uses, with the result and sensitivity in the other two slots.
 */
package com.dallavan.hcn.pub.adapter.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.report.PlantDetailVo;
import com.selverio.android.common.ALDBaseAdapter;

import java.util.List;

/**
 * One row per bacterium and antibiotic of a culture: the result and the sensitivity.
 */
public class PlantAdapter extends ALDBaseAdapter<PlantDetailVo> {

    public PlantAdapter(Context context, List<PlantDetailVo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.report_micro_item, parent, false);
        }
        PlantDetailVo vo = getItem(position);
        // The two names are joined with " / ", so E. coli and ampicillin show as E. coli /
        // ampicillin, and a null name shows as null.
        setText(convertView, R.id.tv_name, vo.plantName + " / " + vo.antibioticName);
        setText(convertView, R.id.tv_result, vo.result);
        setText(convertView, R.id.tv_other, vo.sensitivity);
        return convertView;
    }
}
