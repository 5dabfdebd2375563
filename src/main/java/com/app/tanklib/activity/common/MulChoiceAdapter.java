package com.app.tanklib.activity.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.tanklib.model.ChoiceItem;
import com.app.tanklib.model.ChoiceResult;
import com.app.tanklib.model.sf.SFRelationVo;

import java.util.ArrayList;

/**
 * A tap ticks or unticks a row. Ticking an item unticks the items that "hc" makes mutually
 * exclusive with it: a relation's dicId excludes each of its relationIds, and each of those
 * excludes the dicId.
 */
public class MulChoiceAdapter extends SingeChoiceAdapter {

	ArrayList<SFRelationVo> hc;

	public MulChoiceAdapter(Context context, ArrayList<ChoiceItem> dataList, ArrayList<SFRelationVo> hc, ArrayList<String> fx) {
		super(context, dataList);
		this.hc = hc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		final ChoiceItem item = dataList.get(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.isChoice = !item.isChoice;
				if (item.isChoice) {
					for (ChoiceItem vo : dataList) {
						if (vo != item && excludes(item, vo)) {
							vo.isChoice = false;
						}
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	boolean excludes(ChoiceItem item, ChoiceItem other) {
		return related(item.index, other.index) || related(other.index, item.index);
	}

	private boolean related(String dicId, String index) {
		if (hc != null) {
			for (SFRelationVo relation : hc) {
				if (dicId.equals(relation.dicId) && relation.relationIds != null && relation.relationIds.contains(index)) {
					return true;
				}
			}
		}
		return false;
	}

	ChoiceResult getResult() {
		return ((AbsMulChoiceActivity) context).getResult();
	}

	/**
	 * Adds every ticked item to the screen's result.
	 */
	public void setValue() {
		for (ChoiceItem vo : dataList) {
			if (vo.isChoice) {
				getResult().addResult(vo);
			}
		}
	}

}
