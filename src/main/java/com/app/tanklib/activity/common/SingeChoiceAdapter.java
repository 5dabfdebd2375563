/*
 * ListView adapter that shows each ChoiceItem as a choice_item row with its name and a check box
 * that reflects isChoice. The list is the caller's own, so changes made to it show after
 * notifyDataSetChanged.
 */
package com.app.tanklib.activity.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.tanklib.R;
import com.app.tanklib.model.ChoiceItem;

import java.util.ArrayList;

/**
 * Rows of choice items, each with its name and a tick when isChoice is set.
 */
public class SingeChoiceAdapter extends BaseAdapter {

	Context context;

	ArrayList<ChoiceItem> dataList;

	public SingeChoiceAdapter(Context context, ArrayList<ChoiceItem> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ChoiceItem getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and name and tick are both set every time, so no
		// stale value carries over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_item, parent, false);
		}
		ChoiceItem item = dataList.get(position);
		((TextView) convertView.findViewById(R.id.itemName)).setText(item.itemName);
		((CheckBox) convertView.findViewById(R.id.choiceCheck)).setChecked(item.isChoice);
		return convertView;
	}

}
