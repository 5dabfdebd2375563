/*
 * Lists follow-up visit records, showing each record's type text and visit date, and opens a
 * detail screen when a row is tapped. The adapter keeps the list given to its constructor, and
 * setData replaces that list's contents in place and then refreshes. Rows are recycled through a
 * ViewHolder stored as the view's tag. The screen that opens is chosen from the record's getLx()
 * value.
 */
package com.dallavan.hcn.pub.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.my.healthRecords.MyHealthySuiFangGxyActivity;
import com.dallavan.hcn.pub.activity.my.healthRecords.MyHealthySuiFangTnbActivity;
import com.dallavan.hcn.pub.model.my.healthRecords.SuiFangItemVo;

import java.util.ArrayList;
import java.util.List;

public class SuiFangAdapter extends BaseAdapter{
    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list,
     * so setData clears and refills that same object.
     */
    List<SuiFangItemVo> data=new ArrayList<>();
    Context context;

    public SuiFangAdapter(Context context,List<SuiFangItemVo> data) {
        this.context=context;
        this.data=data;
    }

    public void setData(List<SuiFangItemVo> mdata){
        // Empty input changes nothing: the old rows stay and no refresh is sent.
        if(mdata.size()>0){
            data.clear();
            data.addAll(mdata);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SuiFangItemVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_dangan_suifang, null);
            holder.tv_suifang_type = (TextView)convertView.findViewById(R.id.tv_suifang_type);
            holder.tv_suifang_time = (TextView)convertView.findViewById(R.id.tv_suifang_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final SuiFangItemVo item=getItem(position);
        holder.tv_suifang_type.setText(item.getSflx());
        holder.tv_suifang_time.setText(item.getVisitDate());
        // The listener is set on every bind, so a recycled row opens the record it shows now, not
        // the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these two getLx() values open a screen, and each passes the record's
                // getVisitId() under the key "visitId". Any other value makes the tap do nothing.
                if(item.getLx().equals("高血压")){
                    Intent gxyIntent = new Intent(context, MyHealthySuiFangGxyActivity.class);
                    gxyIntent.putExtra("visitId", item.getVisitId());
                    context.startActivity(gxyIntent);
                }else if(item.getLx().equals("糖尿病")){
                    Intent tnbIntent = new Intent(context, MyHealthySuiFangTnbActivity.class);
                    tnbIntent.putExtra("visitId", item.getVisitId());
                    context.startActivity(tnbIntent);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder{
        private TextView tv_suifang_type,tv_suifang_time;
    }
}
