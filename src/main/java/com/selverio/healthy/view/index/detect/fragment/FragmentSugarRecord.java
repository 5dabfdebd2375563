/*
 * Hosts the sugar record screen: three tabs over a ViewPager whose pages are count, graph and log.
 * Taps and swipes meet in changeTab, which keeps one tab selected. Tab taps call setCurrentItem,
 * and swipes report back through onPageSelected. tabId, the fragments list and titles all use
 * index order 0, 1, 2, so those three arrays must stay aligned.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aijk.jkjc.R;
import com.selverio.basics.utils.Utils;
import com.selverio.healthy.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖记录页---血糖管理-血糖数据
 * 
 */
public class FragmentSugarRecord extends BaseFragment implements
		View.OnClickListener {
	ViewPager mViewPager;

	/**
	 * Index i here matches page i in the adapter; onPageSelected maps page positions to tabs
	 * through this array.
	 */
	final int[] tabId = { R.id.sugar_tab_count, R.id.sugar_tab_chart,
			R.id.sugar_tab_log };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.jkjc_fragment_sugar_record,
				container, false);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
	}

	private void initUI() {

		// The indicator is one third of the screen wide, one slot per tab; for example 1080 px
		// gives 360 px.
		final int flagWidth = Utils.getScreenWidth(context) / 3;
		$(R.id.sugar_flag).getLayoutParams().width = flagWidth;

		// The count tab starts selected to match the pager's first page.
		$(R.id.sugar_tab_count, this).setSelected(true);
		$(R.id.sugar_tab_chart, this);
		$(R.id.sugar_tab_log, this);

		mViewPager = (ViewPager) $(R.id.sugar_viewpager);

		// The adapter returns these same instances rather than creating new ones in getItem.
		final List<BaseFragment> fragments = new ArrayList<>();
		fragments.add(new FragmentSugarCount());
		fragments.add(new FragmentSugarGraph());

		fragments.add(new BloodPressureListFragment());

		final String[] titles = new String[] {"统计","曲线","日志"};

		mViewPager.setAdapter(new FragmentStatePagerAdapter(
				getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});

		// Keeping all three pages off screen keeps each page's fragment and loaded data alive
		// while swiping.
		mViewPager.setOffscreenPageLimit(fragments.size());
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				changeTab(tabId[position]);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
				// The indicator follows the finger: halfway from page 0 to page 1 with a 360 px
				// slot gives a translation of 0.5 × 360 = 180 px.
				$(R.id.sugar_flag)
						.setTranslationX((position + positionOffset) * flagWidth);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public void onClick(View v) {

		// changeTab runs here and again from onPageSelected after setCurrentItem; running it twice
		// is harmless because it only sets selection.
		if (v.getId() == R.id.sugar_tab_count) {
			changeTab(v.getId());
			mViewPager.setCurrentItem(0,true);

		} else if (v.getId() == R.id.sugar_tab_chart) {
			changeTab(v.getId());
			mViewPager.setCurrentItem(1,true);

		} else if (v.getId() == R.id.sugar_tab_log) {
			changeTab(v.getId());
			mViewPager.setCurrentItem(2,true);

		}
	}

	private void changeTab(int mSelId) {

		for (int i : tabId) {
			$(i).setSelected(mSelId == i);
		}
	}
}
