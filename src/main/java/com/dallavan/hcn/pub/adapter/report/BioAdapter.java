/*
 * Binds each biochemistry item into a report_micro_item row: item name, result with its unit, and
 * reference range.
 */
package com.dallavan.hcn.pub.adapter.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.report.BioDetailVo;
import com.selverio.android.common.ALDBaseAdapter;

import java.util.List;

/**
 * One row per biochemistry item: the result with its unit and the reference range.
 */
public class BioAdapter extends ALDBaseAdapter<BioDetailVo> {

    public BioAdapter(Context context, List<BioDetailVo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.report_micro_item, parent, false);
        }
        BioDetailVo vo = getItem(position);
        setText(convertView, R.id.tv_name, vo.itemName);
        // The unit follows a space only when it is not null: result 5.6 with unit mmol/L shows 5.6
        // mmol/L, while a null unit leaves 5.6.
        setText(convertView, R.id.tv_result, vo.unit == null ? vo.result : vo.result + " " + vo.unit);
        setText(convertView, R.id.tv_other, vo.referRange);
        return convertView;
    }
}
