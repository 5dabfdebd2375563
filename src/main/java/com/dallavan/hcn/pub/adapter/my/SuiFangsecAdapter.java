/*
 * Binds follow-up visit records to list rows that show the record's type text and visit date;
 * tapping a row opens a detail screen chosen by the record's getLx() value. The constructor's list
 * is kept by reference, and setData swaps its contents in place before calling
 * notifyDataSetChanged. Row views are reused through a ViewHolder kept in the view's tag.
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

public class SuiFangsecAdapter extends BaseAdapter{
    /**
     * Replaced by the constructor's argument, so later setData calls change the caller's list
     * object too.
     */
    List<SuiFangItemVo> data=new ArrayList<>();
    Context context;

    public SuiFangsecAdapter(Context context,List<SuiFangItemVo> data) {
        this.context=context;
        this.data=data;
    }

    public void setData(List<SuiFangItemVo> mdata){
        // A non-empty list is required for any change; with an empty one the current rows and
        // display stay as they were.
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
        // A new row is inflated only when the list view has none to recycle; otherwise its holder
        // comes back from the tag set here.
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
        // Set again on each bind so the click always refers to the item now bound to this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A record whose getLx() matches the first literal opens the Gxy screen and one
                // matching the second opens the Tnb screen, each with its getVisitId() under
                // "visitId". Other values start nothing.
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
