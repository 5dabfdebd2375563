/*
 * Binds each charged item into an item_pmpay_detail row: name and specification, then unit price
 * times quantity as one string, and the total fee, both amounts prefixed with ￥.
 */
package com.dallavan.hcn.pub.adapter.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.payment.PMHerbalMedicineDetailsVo;
import com.selverio.android.common.ALDBaseAdapter;

import java.util.List;

/**
 * 收费明细: one row a charged item, with its specification, unit price, quantity and amount.
 */
public class PMDetailAdapter extends ALDBaseAdapter<PMHerbalMedicineDetailsVo> {

    public PMDetailAdapter(Context context, List<PMHerbalMedicineDetailsVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_pmpay_detail, parent, false);
        }
        // The values are joined as they are: price 2.5 and quantity 3 give ￥2.5 x 3, and totalFee
        // is shown as given rather than computed from them.
        PMHerbalMedicineDetailsVo vo = getItem(position);
        ((TextView) view.findViewById(R.id.tv_itemName)).setText(vo.itemName);
        ((TextView) view.findViewById(R.id.tv_specification)).setText(vo.specification);
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + vo.price + " x " + vo.quantity);
        ((TextView) view.findViewById(R.id.tv_total_money)).setText("￥" + vo.totalFee);
        return view;
    }
}
