/*
 * Shows four fragments in a ViewPager under an action bar with a back action, and hands each
 * fragment the empiid from the intent plus a type number. Four tab TextViews jump straight to
 * their page when tapped. The page-change listener recolours the tabs and slides the tv_flag
 * indicator, one quarter of the screen wide, under the current tab. findView must run after
 * setContentView, because it looks up the layout's views and builds the fragment list that the
 * adapter reads.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.fragment.healthRecords.FragmentHealthyBingAnPersonInfo;
import com.dallavan.hcn.pub.fragment.healthRecords.FragmentHealthyBingAnShouShu;
import com.dallavan.hcn.pub.fragment.healthRecords.FragmentHealthyBingAnZhuYuan;
import com.dallavan.hcn.pub.fragment.healthRecords.FragmentHealthyBingAnZhuYuanFee;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MyHealthyBingAnInfoActivity extends BaseActivity {

	public static final int TYPE_CLINIC = 0;// 门诊
	public static final int TYPE_HOSPITAL = 1;// 住院
	public static final int TYPE_EXAMINATION = 2;// 检查

	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Filled once in findView in page order; the adapter reads its size and items, so its order is
	 * the tab order.
	 */
	private List<Fragment> mFragments = new ArrayList<>();

	private View tv_flag;
	private TextView tv_indicator1;
	private TextView tv_indicator2;
	private TextView tv_indicator3;
	private TextView tv_indicator4;
	private List<TextView> tabViews;

	private String empiid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_bingan_info);
		// Null when the intent has no "empiid" extra; the value is passed to every fragment as it
		// is.
		empiid = getIntent().getStringExtra("empiid");
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Width of one tab slot in pixels; it serves both as the indicator's width and as the step for
	 * its translation.
	 */
	private int flagWidth;

	/**
	 * 初始化ActionBar和Viewpager
	 */
	@Override
	public void findView() {
		findActionBar();
		actionBar.setTitle("住院病案首页");
		actionBar.setBackAction(new BsoftActionBar.Action() {
			@Override
			public void performAction(View view) {
				back();
			}
			@Override
			public int getDrawable() {
				return R.drawable.btn_back;
			}
		});
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		// With only four pages, a limit of 4 keeps every fragment alive once created, so switching
		// tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(4);
		tv_indicator1 = (TextView) findViewById(R.id.tv_indicator1);
		tv_indicator2 = (TextView) findViewById(R.id.tv_indicator2);
		tv_indicator3 = (TextView) findViewById(R.id.tv_indicator3);
		tv_indicator4 = (TextView) findViewById(R.id.tv_indicator4);
		tabViews = new ArrayList<>();
		tabViews.add(tv_indicator1);
		tabViews.add(tv_indicator2);
		tabViews.add(tv_indicator3);
		tabViews.add(tv_indicator4);

		// Tab i opens page i, matching the order in which the fragments are added below.
		tv_indicator1.setOnClickListener(new MyOnClickListener(0));
		tv_indicator2.setOnClickListener(new MyOnClickListener(1));
		tv_indicator3.setOnClickListener(new MyOnClickListener(2));
		tv_indicator4.setOnClickListener(new MyOnClickListener(3));
		tv_flag = findViewById(R.id.tv_flag);
		ViewGroup.LayoutParams params = tv_flag.getLayoutParams();
		// On a screen 1080 px wide this gives 270 px.
		flagWidth = AppApplication.getWidthPixels() / 4;
		params.width = flagWidth;

		FragmentHealthyBingAnPersonInfo fragment = new FragmentHealthyBingAnPersonInfo();
		Bundle bundle = new Bundle();
		bundle.putString("empiid", empiid);
		// The type values bundled below are 0, 2, 1 and 3 in page order, so for the second and
		// third pages they differ from the page index.
		bundle.putInt("type", 0);
        fragment.setArguments(bundle);
		mFragments.add(fragment);

		FragmentHealthyBingAnShouShu shoushufragment = new FragmentHealthyBingAnShouShu();
		Bundle bundle1 = new Bundle();
		bundle1.putString("empiid", empiid);
		bundle1.putInt("type", 2);
        shoushufragment.setArguments(bundle1);
		mFragments.add(shoushufragment);

		FragmentHealthyBingAnZhuYuan zhuyuanfragment = new FragmentHealthyBingAnZhuYuan();
		Bundle bundle2 = new Bundle();
		bundle2.putString("empiid", empiid);
		bundle2.putInt("type", 1);
        zhuyuanfragment.setArguments(bundle2);
		mFragments.add(zhuyuanfragment);

		FragmentHealthyBingAnZhuYuanFee zhuYuanFeefragment = new FragmentHealthyBingAnZhuYuanFee();
		Bundle bundle3 = new Bundle();
		bundle3.putString("empiid", empiid);
		bundle3.putInt("type", 3);
        zhuYuanFeefragment.setArguments(bundle3);
		mFragments.add(zhuYuanFeefragment);

		// getItem returns the instances already built above instead of creating new fragments.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(0);
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Jumps without smooth scrolling; the change still reaches onPageSelected, which
			// recolours the tabs.
			mViewPager.setCurrentItem(index, false);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			changeTab(position);
		}

		/**
		 * Moves the indicator under the page being dragged. At position 0 with offset 0.5 and
		 * flagWidth 270, it sits at 135 px. At positions 1 and 2 it follows the offset. At
		 * position 3 it is pinned to 3 slot widths.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			if (position == 0) {
				ViewHelper.setTranslationX(tv_flag, flagWidth * (positionOffset));
			}
			if (position == 1) {
				ViewHelper.setTranslationX(tv_flag, flagWidth * (position + positionOffset));
			}
			if (position == 2) {
				ViewHelper.setTranslationX(tv_flag, flagWidth * (position + positionOffset));
			}
			if (position == 3) {
				ViewHelper.setTranslationX(tv_flag, flagWidth * position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

	/**
	 * Colours the tab at position with actionbar_bg and every other tab with black_text; a
	 * position outside 0 to 3 leaves all four tabs black.
	 */
	public void changeTab(int position) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (position == i) {
				tabViews.get(i).setTextColor(getResources().getColor(R.color.actionbar_bg));
			} else {
				tabViews.get(i).setTextColor(getResources().getColor(R.color.black_text));
			}
		}
	}

}
