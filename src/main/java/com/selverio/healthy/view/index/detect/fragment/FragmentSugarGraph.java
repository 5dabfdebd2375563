/*
 * Hosts the day, week and month sugar graph pages, which show as FragmentSugarGraphList children
 * swapped into record_container by the three tabs. onActivityCreated wires the tab listeners and
 * builds the three pages once. onClick marks the tapped tab selected and routes to
 * addFragmentContainer, which hides the page in contentFragment and shows or adds the chosen one.
 * contentFragment is the only state linking taps, so it always names the page last put on screen.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aijk.jkjc.R;
import com.selverio.basics.widget.material.MaterialTextView;
import com.selverio.healthy.view.base.BaseFragment;

/**
 * 血糖管理-血糖数据-曲线图
 * 
 */
public class FragmentSugarGraph extends BaseFragment implements View.OnClickListener {
	/**
	 * Set the first time this page becomes visible to the user, so the automatic day-tab click
	 * happens only once.
	 */
	boolean isFirstLoad;
	public BaseFragment contentFragment;
	/**
	 * Built in initGraph with types 0, 1 and 2; each page takes its tag key from that type.
	 */
	FragmentSugarGraphList mGraphDay, mGraphWeek,
			mGraphMonth;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.jkjc_fragment_sugar_graph, container, false);
		return mainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		initGraph();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first visible moment opens the day graph; later visibility changes leave the user's
		// chosen tab alone.
		if (isVisibleToUser && !isFirstLoad) {
			isFirstLoad = true;
			((MaterialTextView) $(R.id.graph_day)).performClickAfterAnimation();
		}
	}

	private void initUI() {
		$(R.id.graph_day).setOnClickListener(this);
		$(R.id.graph_week).setOnClickListener(this);
		$(R.id.graph_month).setOnClickListener(this);
	}

	/**
	 * Each page is created once here and reused on every tab tap, so its state survives switching
	 * tabs.
	 */
	private void initGraph() {
		mGraphDay = FragmentSugarGraphList.instance(0);
		mGraphWeek = FragmentSugarGraphList.instance(1);
		mGraphMonth = FragmentSugarGraphList.instance(2);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.graph_day) {
			changeTab(v.getId());
			addFragmentContainer(contentFragment, mGraphDay,
					R.id.record_container);
		} else if (v.getId() == R.id.graph_week) {
			changeTab(v.getId());
			addFragmentContainer(contentFragment, mGraphWeek,
					R.id.record_container);
		} else if (v.getId() == R.id.graph_month) {
			changeTab(v.getId());
			addFragmentContainer(contentFragment, mGraphMonth,
					R.id.record_container);
		}
	}

	/**
	 * Exactly one of the three tabs ends up selected; the others are cleared in the same loop.
	 */
	private void changeTab(int mSelId) {
		int[] tabId = new int[] { R.id.graph_day, R.id.graph_week,
				R.id.graph_month };
		for (int i : tabId) {
			$(i).setSelected(mSelId == i);
		}
	}

	/**
	 * contentFragment is passed as hideFragment, so the old page is hidden even though the field
	 * is overwritten before the transaction. For example, with day showing, tapping week hides
	 * day, adds week (or shows it if already added) and returns true. Tapping week again matches
	 * the tag key and returns false without any transaction.
	 */
	public boolean addFragmentContainer(BaseFragment hideFragment,
										BaseFragment startFragment, int container) {

		if (contentFragment != null
				&& contentFragment.getTagKey().equals(startFragment.getTagKey())) {
			return false;
		}
		contentFragment = startFragment;
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		String tagKey = startFragment.getTagKey();
		if (hideFragment != null) {
			transaction.hide(hideFragment);
		}
		if (startFragment.isAdded()) {
			transaction.show(startFragment);
		} else {
			// The tag key doubles as the fragment-manager tag, so each of the three pages gets a
			// distinct one.
			transaction.add(container, startFragment, tagKey);
		}
		// State loss is allowed because tab taps can arrive after the host has saved its state.
		transaction.commitAllowingStateLoss();
		return true;
	}

}
