package com.dallavan.hcn.pub.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.report.BioDetailVo;

import java.util.List;

/**
 * One row per biochemistry item: the result with its unit and the reference range.
 */
public class BioAdapter extends BaseAdapter {
    private final Context context;
    private final List<BioDetailVo> datas;

    public BioAdapter(Context context, List<BioDetailVo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BioDetailVo getItem(int position) {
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
        BioDetailVo vo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(vo.itemName);
        ((TextView) convertView.findViewById(R.id.tv_result)).setText(vo.unit == null ? vo.result : vo.result + " " + vo.unit);
        ((TextView) convertView.findViewById(R.id.tv_other)).setText(vo.referRange);
        return convertView;
    }
}
