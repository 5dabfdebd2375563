/*
 * Shows the signed-in user's profile header above three swipeable pages, each a
 * FragmentHealthRecord created with a "type" argument equal to its page index. Three tab labels
 * and a sliding underline follow the pager. A tab click jumps to its page, and page scrolling
 * moves the underline in step with the swipe. Page selection recolours the tabs. onResume and
 * onPause report page start and end to MobclickAgent.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.fragment.healthRecords.FragmentHealthRecord;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.util.BitmapUtil;
import com.dallavan.hcn.pub.util.DateUtil;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyRecordsActivity extends BaseActivity {
    /**
     * These values match the page indexes and the "type" argument each fragment receives, so page
     * 0 is TYPE_CLINIC.
     */
    public static final int TYPE_CLINIC = 0;
    public static final int TYPE_HOSPITAL = 1;
    public static final int TYPE_EXAMINATION = 2;
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private View tv_flag;
    private TextView tv_indicator1, tv_indicator2, tv_indicator3;
    private int flagWidth;
    private List<TextView> tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecords);
        findView();

    }

    /**
     * The cast holds because findView fills mFragments only with FragmentHealthRecord instances.
     * The method can only be used after findView has set mViewPager and the list.
     */
    public FragmentHealthRecord getCurrentFragemnt() {
        return (FragmentHealthRecord) mFragments.get(mViewPager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyRecordsActivity");
        MobclickAgent.onResume(baseContext);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyRecordsActivity");
        MobclickAgent.onPause(baseContext);//统计时长
    }

    @Override
    public void findView() {
        setPersonInfo();
        findActionBar();
        actionBar.setTitle("我的档案");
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
        // With three pages, a limit of 3 keeps every other page attached, so swiping back does not
        // recreate a fragment.
        mViewPager.setOffscreenPageLimit(3);

        // indicators
        tv_indicator1 = (TextView) findViewById(R.id.tv_indicator1);
        tv_indicator2 = (TextView) findViewById(R.id.tv_indicator2);
        tv_indicator3 = (TextView) findViewById(R.id.tv_indicator3);

        tabViews = new ArrayList<>();
        tabViews.add(tv_indicator1);
        tabViews.add(tv_indicator2);
        tabViews.add(tv_indicator3);

        tv_indicator1.setOnClickListener(new MyOnClickListener(0));
        tv_indicator2.setOnClickListener(new MyOnClickListener(1));
        tv_indicator3.setOnClickListener(new MyOnClickListener(2));

        tv_flag = findViewById(R.id.tv_flag);
        ViewGroup.LayoutParams params = tv_flag.getLayoutParams();
        // The underline spans a third of the screen width, for example 360 px on a 1080 px wide
        // screen.
        flagWidth = AppApplication.getWidthPixels() / 3;
        params.width = flagWidth;

        //fragments
        for (int i = 0; i < 3; i++) {
            FragmentHealthRecord fragment = new FragmentHealthRecord();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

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


    private void setPersonInfo() {
        ImageView ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        UserInfoVo infoVo = AppApplication.userInfoVo;
        if (infoVo != null) {
            // The avatar URL is the server URL plus "upload/" plus the stored avatar name, with
            // avatar_none shown until the image loads or if it fails.
            BitmapUtil.showNetWorkImage(baseContext, ivAvatar, AppApplication.serverUrl + "upload/" + infoVo.avatar, R.drawable.avatar_none);
            TextView tvName = (TextView) findViewById(R.id.tv_name);
            tvName.setText(infoVo.personName);
            TextView tvSex = (TextView) findViewById(R.id.tv_sex);
            tvSex.setText(infoVo.getSexValue());
            // The age label is set only for a non-negative age. Otherwise, or when no user info
            // exists, the header keeps its layout text.
            int age = DateUtil.getAge(infoVo.dob);
            if (age >= 0) {
                TextView tvAge = (TextView) findViewById(R.id.tv_age);
                tvAge.setText(age + "岁");
            }
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            changeTab(position);
        }

        /**
         * The underline moves by flagWidth per page. With flagWidth 360, position 0 at offset 0.5
         * gives 180 px and position 1 at offset 0.5 gives 540 px. Position 2 is the last page, so
         * its offset is ignored and the underline stays at 720 px.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position == 0)
                ViewHelper.setTranslationX(tv_flag, flagWidth * positionOffset);
            if (position == 1)
                ViewHelper.setTranslationX(tv_flag, flagWidth * (position + positionOffset));
            if (position == 2)
                ViewHelper.setTranslationX(tv_flag, flagWidth * position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Positions match the tabViews order, so the selected tab gets actionbar_bg and every other
     * tab gets black_text. A position outside 0 to 2 greys all three tabs.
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

    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Passing false switches pages without a scroll animation. The pager's page-change
            // listener then recolours the tabs through changeTab.
            mViewPager.setCurrentItem(index, false);
        }

    }
}
