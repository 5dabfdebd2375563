/*
 * Keeps its own copy of a department list and shows each regDeptName in an item_appoint_dept row.
 * In mode 2 the row at currIndex is drawn activated so its background can mark the current
 * department; in any other mode no row is activated. addData and changeState both call
 * notifyDataSetChanged so the list redraws at once.
 */
package com.dallavan.hcn.pub.adapter.appoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.DeptModelVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Department rows. Mode 2 is the left list, whose current row is marked; mode 3 is the right list
 * of sub-departments. addData replaces the rows.
 */
public class AppointDeptAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A private list, so later changes to the caller's list do not reach the adapter; a null list
     * gives an empty adapter.
     */
    private final List<DeptModelVo> data = new ArrayList<>();
    private final int mode;
    /**
     * Starts at 0, so in mode 2 the first row is marked until changeState is called.
     */
    private int currIndex = 0;

    public AppointDeptAdapter(Context context, List<DeptModelVo> data, int mode) {
        this.context = context;
        this.mode = mode;
        if (data != null)
            this.data.addAll(data);
    }

    /**
     * Clears before adding, replacing the rows; currIndex is kept, so after a shorter list it may
     * point past the end and then no row is marked.
     */
    public void addData(List<DeptModelVo> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public void changeState(int position) {
        currIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DeptModelVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appoint_dept, parent, false);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(getItem(position).regDeptName);
        // setActivated is set on every bind, so a recycled row loses its mark when it now shows
        // another position.
        convertView.setActivated(mode == 2 && position == currIndex);
        return convertView;
    }
}
