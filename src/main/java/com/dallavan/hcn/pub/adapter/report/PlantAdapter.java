package com.dallavan.hcn.pub.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.report.PlantDetailVo;

import java.util.List;

/**
 * One row per bacterium and antibiotic of a culture: the result and the sensitivity.
 */
public class PlantAdapter extends BaseAdapter {
    private final Context context;
    private final List<PlantDetailVo> datas;

    public PlantAdapter(Context context, List<PlantDetailVo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public PlantDetailVo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_micro_item, parent, false);
        }
        PlantDetailVo vo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(vo.plantName + " / " + vo.antibioticName);
        ((TextView) convertView.findViewById(R.id.tv_result)).setText(vo.result);
        ((TextView) convertView.findViewById(R.id.tv_other)).setText(vo.sensitivity);
        return convertView;
    }
}
