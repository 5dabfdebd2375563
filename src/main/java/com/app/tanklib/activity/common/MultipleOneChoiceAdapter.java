package com.app.tanklib.activity.common;

import com.app.tanklib.model.ChoiceItem;
import com.app.tanklib.model.ChoiceResult;

import java.util.ArrayList;

/**
 * As MulChoiceAdapter, but each item listed in "hc" stands alone: ticking it unticks every other
 * item, and ticking any other item unticks it.
 */
public class MultipleOneChoiceAdapter extends MulChoiceAdapter {

	ArrayList<String> oneList;

	public MultipleOneChoiceAdapter(AbsMultipleOneChoiceActivity activity, ArrayList<ChoiceItem> dataList, ArrayList<String> hc) {
		super(activity, dataList, null, null);
		this.oneList = hc;
	}

	@Override
	boolean excludes(ChoiceItem item, ChoiceItem other) {
		return oneList != null && (oneList.contains(item.index) || oneList.contains(other.index));
	}

	@Override
	ChoiceResult getResult() {
		return ((AbsMultipleOneChoiceActivity) context).getResult();
	}

}
