/*
 * Inflates the sugar statistics layout and wires its day, week and month tabs to a
 * FragmentSugarCountWork made from the host BloodListActivity's type. A tab click marks only that
 * tab selected and runs the work with the tab's index, 0 for day, 1 for week and 2 for month. The
 * day tab is then clicked through performClickAfterAnimation, so day is the tab first loaded.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aijk.jkjc.R;
import com.selverio.basics.widget.material.MaterialTextView;
import com.selverio.healthy.view.base.BaseFragment;
import com.selverio.healthy.view.base.IWork;
import com.selverio.healthy.view.index.detect.BloodListActivity;

/**
 * 血糖统计: the sugar statistics of the day, week or month tab, filled by FragmentSugarCountWork.
 */
public class FragmentSugarCount extends BaseFragment implements View.OnClickListener {
	/**
	 * Created in onActivityCreated; onClick uses it, so no tab may be clicked before that.
	 */
	private IWork mIWork;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.jkjc_fragment_sugar_count, container, false);
		return mainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a BloodListActivity, or this cast throws ClassCastException.
		mIWork = new FragmentSugarCountWork(this, ((BloodListActivity) getActivity()).type);
		$(R.id.graph_day).setOnClickListener(this);
		$(R.id.graph_week).setOnClickListener(this);
		$(R.id.graph_month).setOnClickListener(this);
		((MaterialTextView) $(R.id.graph_day)).performClickAfterAnimation();
	}

	@Override
	public void onClick(View v) {
		int[] tabId = new int[]{R.id.graph_day, R.id.graph_week, R.id.graph_month};
		// Clicking graph_week, for example, deselects day and month, selects week and calls
		// Execute(1, null) once.
		for (int i = 0; i < tabId.length; i++) {
			$(tabId[i]).setSelected(v.getId() == tabId[i]);
			if (v.getId() == tabId[i]) {
				mIWork.Execute(i, null);
			}
		}
	}
}
