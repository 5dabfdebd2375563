/*
 * Shows each health check with a fixed 健康体检 title, its check number and date, and makes each row
 * open MyHealthyTiJianXiangQingActivity with that number as the healthcheck extra.
 */
package com.dallavan.hcn.pub.adapter.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dallavan.hcn.pub.activity.my.healthRecords.MyHealthyTiJianXiangQingActivity;
import com.dallavan.hcn.pub.model.my.healthRecords.TiJianVo;

import java.util.List;

/**
 * The health checks of an archive. Tapping a row opens its detail with the check's number.
 */
public class TiJianAdapter extends DanganRowAdapter<TiJianVo> {

    public TiJianAdapter(Activity context, List<TiJianVo> data) {
        super(context, data);
    }

    @Override
    protected String[] getTexts(TiJianVo item) {
        // Labels go in front of the values, so check number 123 shows as 体检编号：123 and a null
        // number as 体检编号：null.
        return new String[]{"健康体检", "体检编号：" + item.getHealthcheck(), "体检日期：" + item.getCheckdate()};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and fills its three texts before the click
        // handler is added.
        View view = super.getView(position, convertView, parent);
        final TiJianVo item = getItem(position);
        // The listener is set again on every bind, so a recycled row opens the check it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyHealthyTiJianXiangQingActivity.class);
                intent.putExtra("healthcheck", item.getHealthcheck());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
