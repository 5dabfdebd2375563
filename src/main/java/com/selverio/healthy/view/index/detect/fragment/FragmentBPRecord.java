/*
 * Hosts the blood pressure record screen: a record list fragment plus three GraphFragment
 * instances for day, week and month, created with key1 set to 0, 1 and 2. Tapping a tab marks it
 * selected, swaps the visible graph in record_container, and fills the three summary rings from
 * mChartCache. The cache is keyed by the same 0 to 2 index that setGraph stores under. A local
 * broadcast named bloodpressurelist, sent by the list after a delete, makes all three graphs
 * reload. The receiver lives from onActivityCreated until onDestroy.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aijk.jkjc.R;
import com.selverio.basics.widget.material.MaterialTextView;
import com.selverio.healthy.view.base.BaseFragment;
import com.selverio.healthy.widget.Ring.RingColor;

public class FragmentBPRecord extends BaseFragment implements View.OnClickListener {
	/**
	 * Graph currently shown in record_container; addFragmentContainer compares tag keys against it
	 * and hides it on the next switch.
	 */
	public BaseFragment contentFragment;

	private GraphFragment mGraphDay;
	private GraphFragment mGraphWeek;
	private GraphFragment mGraphMonth;
	/**
	 * Last normal, error and present counts for each tab index 0, 1 and 2, written only by
	 * setGraph.
	 */
	SparseArray<Integer[]> mChartCache = new SparseArray<>();

	BroadcastReceiver mReceiver;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.jkjc_fragment_bp_record, container, false);
		return mainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initGraph must run before the receiver is registered, because the receiver calls into
		// the three graph fields that initGraph creates.
		initUI();
		initGraph();

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// All three graphs reload, not only the visible one, so hidden tabs are current
				// when selected.
				mGraphDay.reloadGraph();
				mGraphWeek.reloadGraph();
				mGraphMonth.reloadGraph();
			}
		}, new IntentFilter("bloodpressurelist"));
	}

	private void initUI() {
		$(R.id.graph_day).setOnClickListener(this);
		$(R.id.graph_week).setOnClickListener(this);
		$(R.id.graph_month).setOnClickListener(this);
	}

	/**
	 * Builds the graphs, replaces any restored child fragments with a fresh list, then selects the
	 * day tab by a simulated click after its animation. That click runs onClick, so the graph
	 * fields must be set before it.
	 */
	private void initGraph() {
		Bundle bundle = new Bundle();
		bundle.putInt("key1", 0);
		mGraphDay = new GraphFragment();
		mGraphDay.setArguments(bundle);

		bundle = new Bundle();
		bundle.putInt("key1", 1);
		mGraphWeek = new GraphFragment();
		mGraphWeek.setArguments(bundle);

		bundle = new Bundle();
		bundle.putInt("key1", 2);
		mGraphMonth = new GraphFragment();
		mGraphMonth.setArguments(bundle);

		// commitAllowingStateLoss does not throw after state is saved, but the transaction can
		// then be lost. After a recreation the list and graphs restored from the last view make
		// way for the new ones, so that none shows twice.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		for (Fragment restored : getChildFragmentManager().getFragments()) {
			transaction.remove(restored);
		}
		transaction.add(R.id.record_list_container, new BloodPressureListFragment()).commitAllowingStateLoss();
		((MaterialTextView) $(R.id.graph_day)).performClickAfterAnimation();
	}

	@Override
	public void onClick(View v) {
		Integer[] data;
		int id = v.getId();
		// Each branch takes the same steps for its index: select the tab, show its graph, then
		// draw the cached counts, or on a cache miss draw zero placeholders and show a progress
		// dialog.
		if (id == R.id.graph_day) {
			changeTab(v.getId());
			addFragmentContainer(contentFragment, mGraphDay, R.id.record_container);
			data = mChartCache.get(0);
			if (data != null) {
				setGraph(0, data[0], data[1], data[2], false);
			} else {
				// Zeros are drawn only while resumed. Because setGraph stores what it draws, the
				// placeholder also fills mChartCache for this index. setGraph dismisses the
				// dialog, so the dialog is shown after the placeholder.
				if (isResumed())
					setGraph(0, 0, 0, 0, false);
				showProgressDialog("");
			}
		} else if (id == R.id.graph_week) {
			changeTab(v.getId());
			addFragmentContainer(contentFragment, mGraphWeek, R.id.record_container);
			data = mChartCache.get(1);
			if (data != null) {
				setGraph(1, data[0], data[1], data[2], false);
			} else {
				if (isResumed())
					setGraph(1, 0, 0, 0, false);
				showProgressDialog("");
			}
		} else if (id == R.id.graph_month) {
			changeTab(v.getId());
			addFragmentContainer(contentFragment, mGraphMonth, R.id.record_container);
			data = mChartCache.get(2);
			if (data != null) {
				setGraph(2, data[0], data[1], data[2], false);
			} else {
				if (isResumed())
					setGraph(2, 0, 0, 0, false);
				showProgressDialog("");
			}
		}
	}

	/**
	 * taskType is the tab index 0, 1 or 2; storing it first means a later tab click redraws these
	 * numbers without waiting.
	 */
	public void setGraph(int taskType, int normal, int error, int present, boolean anim) {
		mChartCache.put(taskType, new Integer[]{normal, error, present});
		dismissProgressDialog();

		RingColor record_normal = $(R.id.record_normal);
		record_normal.setRingColor(Color.parseColor("#54AEF2"));
		// Max equals the value, so this ring and the error ring are drawn against their own count,
		// and the number label carries the count itself.
		record_normal.setMax(normal);
		record_normal.setCurrent(normal, false);

		RingColor record_error = $(R.id.record_error);
		record_error.setRingColor(Color.parseColor("#FF8F52"));
		record_error.setMax(error);
		record_error.setCurrent(error, false);

		RingColor record_present = $(R.id.record_present);
		record_present.setRingColor(Color.parseColor("#30CF64"));
		// Only the present ring is drawn against a fixed max of 100 rather than its own value.
		record_present.setMax(100);
		record_present.setCurrent(present, false);

		setText(R.id.record_normal_num, "" + normal);
		setText(R.id.record_error_num, "" + error);
		setText(R.id.record_present_num, "" + present);
	}

	private void changeTab(int mSelId) {
		// When mSelId is one of the three tabs, exactly that tab ends selected; any other id
		// clears all three.
		int[] tabId = new int[]{R.id.graph_day, R.id.graph_week, R.id.graph_month};
		for (int i : tabId) {
			$(i).setSelected(mSelId == i);
		}
	}

	public boolean addFragmentContainer(BaseFragment hideFragment, BaseFragment startFragment, int container) {
		// Returns false without a transaction when the requested graph's tag key matches the one
		// already shown, so repeated taps on the same tab do nothing.
		if (contentFragment != null
			&& contentFragment.getTagKey().equals(startFragment.getTagKey()))
			return false;
		contentFragment = startFragment;
		FragmentTransaction transaction = getChildFragmentManager()
			.beginTransaction();

		String tagKey = startFragment.getTagKey();

		// The old graph is hidden rather than removed, so each GraphFragment is added once under
		// its tag key and later only shown again.
		if (hideFragment != null)
			transaction.hide(hideFragment);

		if (startFragment.isAdded()) {
			transaction.show(startFragment);
		} else {
			transaction.add(container, startFragment, tagKey);
		}
		transaction.commitAllowingStateLoss();
		return true;
	}

	@Override
	public String getTagKey() {
		return "FragmentBPRecord";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver set up in onActivityCreated, so broadcasts no longer reach the
		// graphs after this point.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
	}
}
