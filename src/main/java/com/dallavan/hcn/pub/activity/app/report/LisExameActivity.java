/*
 * Shows four tabbed pages for one person, identified by the "empiid" intent extra, in a ViewPager
 * backed by a list of four fragments built up front. findView sets up four tab TextViews, a
 * sliding indicator one quarter of the screen wide, and the fragments, each given empiid and a
 * "type" argument. The tabs' list order and click indices match the page order. Tab clicks jump
 * the pager, and the page change listener recolours the tabs when a page is selected and moves the
 * indicator while the user drags. onResume and onPause only call the base class.
 */
package com.dallavan.hcn.pub.activity.app.report;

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

public class LisExameActivity extends BaseActivity {
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private View tv_flag;
    private TextView   tv_indicator1;
    private TextView   tv_indicator2;
    private TextView   tv_indicator3;
    private TextView   tv_indicator4;
    private List<TextView> tabViews;
    /**
     * One quarter of the screen width in pixels, used both as the indicator width and as the step
     * between its positions.
     */
    private int flagWidth;
    private String empiid = "";
    /**
     * Values passed to the fragments as the "type" argument.
     */
    public static final int TYPE_CLINIC   = 0;
    public static final int TYPE_HOSPITAL = 1;
    public static final int TYPE_EXAMINATION  = 2;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_bingan_info);
        // Replaces the empty default. getStringExtra returns null when the extra is absent, and
        // that null is then passed to every fragment.
        empiid = getIntent().getStringExtra("empiid");
        findView();

    }
    @Override
    protected void onResume(){
        super.onResume();

    }
    @Override
    protected void onPause(){
        super.onPause();

    }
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
            public int getDrawable() {return R.drawable.btn_back;}
        });
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        // With four pages, a limit of 4 keeps every page's fragment attached once it is created,
        // so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);

        tv_indicator1 = (TextView) findViewById(R.id.tv_indicator1);
        tv_indicator2 = (TextView) findViewById(R.id.tv_indicator2);
        tv_indicator3 = (TextView) findViewById(R.id.tv_indicator3);
        tv_indicator4 = (TextView) findViewById(R.id.tv_indicator4);
        // The list order must match the indices given to MyOnClickListener and the page order,
        // because changeTab and the click listeners both treat index i as page i.
        tabViews = new ArrayList<>();
        tabViews.add(tv_indicator1);
        tabViews.add(tv_indicator2);
        tabViews.add(tv_indicator3);
        tabViews.add(tv_indicator4);
        tv_indicator1.setOnClickListener(new MyOnClickListener(0));
        tv_indicator2.setOnClickListener(new MyOnClickListener(1));
        tv_indicator3.setOnClickListener(new MyOnClickListener(2));
        tv_indicator4.setOnClickListener(new MyOnClickListener(3));
        tv_flag = (View) findViewById(R.id.tv_flag);
        // params is the indicator's own LayoutParams object, so setting its width here takes
        // effect at the first layout without a call to setLayoutParams.
        ViewGroup.LayoutParams params = tv_flag.getLayoutParams();
        flagWidth = AppApplication.getWidthPixels() / 4;
        params.width = flagWidth;

        // Page order and type argument: page 0 gets TYPE_CLINIC (0), page 1 gets TYPE_EXAMINATION
        // (2), page 2 gets TYPE_HOSPITAL (1), and page 3 gets the literal 3.
        FragmentHealthyBingAnPersonInfo fragment = new FragmentHealthyBingAnPersonInfo();
        Bundle bundle = new Bundle();
        bundle.putString("empiid", empiid);
        bundle.putInt("type", TYPE_CLINIC);
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        FragmentHealthyBingAnShouShu shoushufragment = new FragmentHealthyBingAnShouShu();
        Bundle bundle1 = new Bundle();
        bundle1.putString("empiid", empiid);
        bundle1.putInt("type", TYPE_EXAMINATION);
        shoushufragment.setArguments(bundle1);
        mFragments.add(shoushufragment);
        FragmentHealthyBingAnZhuYuan zhuyuanfragment = new FragmentHealthyBingAnZhuYuan();
        Bundle bundle2 = new Bundle();
        bundle2.putString("empiid", empiid);
        bundle2.putInt("type", TYPE_HOSPITAL);
        zhuyuanfragment.setArguments(bundle2);
        mFragments.add(zhuyuanfragment);
        FragmentHealthyBingAnZhuYuanFee zhuYuanFeefragment = new FragmentHealthyBingAnZhuYuanFee();
        Bundle bundle3 = new Bundle();
        bundle3.putString("empiid", empiid);
        bundle3.putInt("type", 3);
        zhuYuanFeefragment.setArguments(bundle3);
        mFragments.add(zhuYuanFeefragment);

        // The adapter returns fragments from mFragments by position instead of creating them.
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that position yet.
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
    /**
     * Colours the tab at position with actionbar_bg and every other tab with black_text. A
     * position outside 0 to 3 leaves every tab black_text.
     */
    public void changeTab(int position)
    {
        for(int i=0;i<tabViews.size();i++)
        {
            if(position == i)
            {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.actionbar_bg));
            }else
            {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageSelected(int position)
        {
            changeTab(position);
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // The indicator offset is flagWidth times the page position. With flagWidth 270,
            // dragging halfway from page 1 gives 270 × 1.5 = 405 px. For positions 0 and 1 the
            // offset follows the drag; for positions 2 and 3 it stays fixed at 540 or 810 px.
            if (position == 0)
            {
                ViewHelper.setTranslationX(tv_flag, flagWidth * positionOffset);
            }
            if (position == 1)
            {
                ViewHelper.setTranslationX(tv_flag, flagWidth * (position + positionOffset));
            }
            if (position == 2)
            {
                ViewHelper.setTranslationX(tv_flag, flagWidth * (position));
            }
            if (position == 3)
            {
                ViewHelper.setTranslationX(tv_flag, flagWidth * (position));
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {}
    }
    private class MyOnClickListener implements View.OnClickListener{
        private int index = 0;
        public MyOnClickListener(int i){
            index = i;
        }
        public void onClick(View v) {
            // Passing false jumps without the scroll animation. The pager still reports the new
            // page, so onPageSelected recolours the tabs.
            mViewPager.setCurrentItem(index, false);
        }
    };

}
