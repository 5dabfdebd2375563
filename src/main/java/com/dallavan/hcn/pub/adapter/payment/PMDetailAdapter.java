package com.dallavan.hcn.pub.adapter.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.payment.PMHerbalMedicineDetailsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费明细: one row a charged item, with its specification, unit price, quantity and amount.
 */
public class PMDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<PMHerbalMedicineDetailsVo> list;

    public PMDetailAdapter(Context context, List<PMHerbalMedicineDetailsVo> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<PMHerbalMedicineDetailsVo>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PMHerbalMedicineDetailsVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pmpay_detail, parent, false);
        }
        PMHerbalMedicineDetailsVo vo = getItem(position);
        ((TextView) view.findViewById(R.id.tv_itemName)).setText(vo.itemName);
        ((TextView) view.findViewById(R.id.tv_specification)).setText(vo.specification);
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + vo.price + " x " + vo.quantity);
        ((TextView) view.findViewById(R.id.tv_total_money)).setText("￥" + vo.totalFee);
        return view;
    }
}
