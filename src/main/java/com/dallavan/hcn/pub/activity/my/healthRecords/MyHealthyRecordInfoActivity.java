/*
 * Shows a three-page personal record screen: a ViewPager holds three fragments, each given the
 * same empiid from the intent plus its own "type" number, and three tab labels sit above it. A bar
 * view, one third of the screen wide, slides under the tabs as onPageScrolled reports progress,
 * while onPageSelected recolors the labels through changeTab. Tapping a label jumps the pager to
 * that page. Page index, fragment order and tab order must stay aligned at 0, 1, 2.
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
import com.dallavan.hcn.pub.fragment.healthRecords.FragmentHealthyEnvrioment;
import com.dallavan.hcn.pub.fragment.healthRecords.FragmentHealthyJiWangShi;
import com.dallavan.hcn.pub.fragment.healthRecords.FragmentHealthyPersonInfo;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 个人基本信息
 */
public class MyHealthyRecordInfoActivity extends BaseActivity {

    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    private TextView tv_indicator1;
    private TextView tv_indicator2;
    private TextView tv_indicator3;
    private List<TextView> tabViews;

    private View tv_flag;
    /**
     * Width of the sliding bar and also the step between one tab position and the next.
     */
    private int flagWidth;

    private String empiid = "";
    /**
     * Sent to the fragments as the "type" argument: page 0 gets TYPE_CLINIC, page 1 TYPE_HOSPITAL,
     * page 2 TYPE_EXAMINATION.
     */
    public static final int TYPE_CLINIC = 0;
    public static final int TYPE_HOSPITAL = 1;
    public static final int TYPE_EXAMINATION = 2;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_records_info);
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

    @Override
    public void findView() {

        findActionBar();
        actionBar.setTitle("个人基本信息");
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
        this.mViewPager = findViewById(R.id.id_viewpager);
        // With three pages, a limit of 3 keeps every fragment alive so switching tabs never
        // recreates one.
        mViewPager.setOffscreenPageLimit(3);

        this.tv_indicator1 = findViewById(R.id.tv_indicator1);
        this.tv_indicator2 = findViewById(R.id.tv_indicator2);
        this.tv_indicator3 = findViewById(R.id.tv_indicator3);

        this.tabViews = new ArrayList<>();
        this.tabViews.add(tv_indicator1);
        this.tabViews.add(tv_indicator2);
        this.tabViews.add(tv_indicator3);

        // Each listener carries the page index of its label, matching the tabViews order above.
        this.tv_indicator1.setOnClickListener(new MyOnClickListener(0));
        this.tv_indicator2.setOnClickListener(new MyOnClickListener(1));
        this.tv_indicator3.setOnClickListener(new MyOnClickListener(2));

        this.tv_flag = findViewById(R.id.tv_flag);
        ViewGroup.LayoutParams params = this.tv_flag.getLayoutParams();

        // One third of the screen width in whole pixels, e.g. 1080 px gives 360 and 1081 px also
        // gives 360, since integer division drops the remainder.
        flagWidth = AppApplication.getWidthPixels() / 3;
        params.width = flagWidth;

        FragmentHealthyPersonInfo fragment = new FragmentHealthyPersonInfo();
        Bundle bundle = new Bundle();
        bundle.putString("empiid", empiid);
        bundle.putInt("type", MyHealthyRecordInfoActivity.TYPE_CLINIC);
        fragment.setArguments(bundle);
        this.mFragments.add(fragment);

        FragmentHealthyJiWangShi jiWangShifragment = new FragmentHealthyJiWangShi();
        Bundle bundle1 = new Bundle();
        bundle1.putString("empiid", empiid);
        bundle1.putInt("type", MyHealthyRecordInfoActivity.TYPE_HOSPITAL);
        jiWangShifragment.setArguments(bundle1);
        this.mFragments.add(jiWangShifragment);


        FragmentHealthyEnvrioment envriomentfragment = new FragmentHealthyEnvrioment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("empiid", empiid);
        bundle2.putInt("type", MyHealthyRecordInfoActivity.TYPE_EXAMINATION);
        envriomentfragment.setArguments(bundle2);
        this.mFragments.add(envriomentfragment);


        // The adapter reads mFragments directly, so all three fragments must be added before
        // setAdapter.
        this.mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        this.mViewPager.setAdapter(this.mAdapter);

        this.mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // changeTab is not called here, so until the first page change the label colors are those
        // from the layout.
        this.mViewPager.setCurrentItem(0);
    }

    /***
     * 高亮选中的标签文字
     *
     * @param position
     */
    public void changeTab(int position) {
        // Only the label at position takes the action bar color; any position outside 0 to 2
        // leaves all three black.
        for (int i = 0; i < this.tabViews.size(); i++) {
            if (position == i) {
                this.tabViews.get(i).setTextColor(getResources().getColor(R.color.actionbar_bg));
            } else {
                this.tabViews.get(i).setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }

    /***
     * OnPageChangeListener 滚动变换事件
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // position is the left page and positionOffset runs from 0 to 1 toward the next. For
            // pages 0 and 1 the bar sits at flagWidth times position plus offset, e.g. position 1,
            // offset 0.5 and flagWidth 360 give 540 px. Page 2 is the last, so the bar is pinned
            // at 2 × flagWidth, 720 px.
            if (position == 0) {
                ViewHelper.setTranslationX(tv_flag, flagWidth * positionOffset);
            }
            if (position == 1) {
                ViewHelper.setTranslationX(tv_flag, flagWidth
                        * (position + positionOffset));
            }
            if (position == 2) {
                ViewHelper.setTranslationX(tv_flag, flagWidth
                        * (position));
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Fires once a page becomes current, whether by swipe or by a label tap.
            changeTab(position);
        }

    }

    /***
     * OnClickListener 点击标签切换页面
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // false skips the smooth scroll animation and jumps straight to the page.
            mViewPager.setCurrentItem(index, false);
        }

    }
}
