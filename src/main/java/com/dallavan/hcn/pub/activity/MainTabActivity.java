/*
 * Hosts four tab fragments inside one activity, switched by a RadioGroup. Each tab's fragment is
 * created on its first show, tagged with its class name, and is only hidden and shown after that,
 * so tabs keep their state. A fresh start checks the home tab and runs the version check, and
 * onNewIntent returns to home. Results of requests that this activity started are forwarded to
 * every fragment.
 */
package com.dallavan.hcn.pub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.fragment.HomeFragment;
import com.dallavan.hcn.pub.fragment.MyFragmentV2;
import com.dallavan.hcn.pub.fragment.healthyActivities.HealthyActivitiesFragment;
import com.dallavan.hcn.pub.fragment.healthyNews.HealthyNewsFragment;
import com.dallavan.hcn.pub.update.UpdateVersionTask;

import java.io.File;

/**
 * 主页：首页、资讯、活动、我的四个标签，启动时检查新版本；只有一个实例(singleTask)，再次打开时回到首页
 */
public class MainTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /** 完善信息的请求码 */
    private static final int REQUEST_INFO = 1;
    /**
     * TAB_IDS and TAB_FRAGMENTS pair up by index, so a new tab needs an entry at the same place in
     * both.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_news, R.id.tab_activities, R.id.tab_my};
    private static final String[] TAB_FRAGMENTS = {HomeFragment.class.getName(), HealthyNewsFragment.class.getName(),
            HealthyActivitiesFragment.class.getName(), MyFragmentV2.class.getName()};
    RadioGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        findView();
        // After a recreate the fragment manager restores the fragments itself, so the home tab is
        // not re-checked and the update check is not repeated.
        if (savedInstanceState == null) {
            tabs.check(R.id.tab_home);
            File dir = getExternalFilesDir(null);
            // The update task gets null as its path when external storage is unavailable.
            new UpdateVersionTask(this, dir == null ? null : dir.getPath()).execute();
        }
    }

    @Override
    public void findView() {
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tabs.check(R.id.tab_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showPerfectInfoDialog clears mAutoOpenUserInfo, so the prompt appears at most once until
        // the flag is set again.
        if (mAutoOpenUserInfo && !AppApplication.hasCompleteInfo()) {
            showPerfectInfoDialog();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(indexOf(checkedId));
    }

    private int indexOf(int tabId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == tabId) {
                return i;
            }
        }
        // An unknown id falls back to the home tab.
        return 0;
    }

    /** 显示第 index 个标签的页面，第一次显示时创建；资讯、活动的分类(key1)为空，即全部 */
    void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (String name : TAB_FRAGMENTS) {
            Fragment fragment = fm.findFragmentByTag(name);
            // All other tabs are hidden and the target is then shown or added in the same
            // transaction, leaving exactly one tab visible.
            if (fragment != null && !name.equals(TAB_FRAGMENTS[index])) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAB_FRAGMENTS[index]);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("key1", "");
            transaction.add(R.id.main_content, Fragment.instantiate(this, TAB_FRAGMENTS[index], args), TAB_FRAGMENTS[index]);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the switch at once, so the tab is shown before this method returns.
        transaction.commitNow();
    }

    /** 提示完善证件信息，"完善信息"打开个人信息页，返回时结果交给各页面 */
    public void showPerfectInfoDialog() {
        mAutoOpenUserInfo = false;
        showDialog("提示", "请先完善证件信息", "取消", "完善信息", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(new Intent(baseContext, MyInfoActivity.class), REQUEST_INFO);
            }
        });
    }

    /** 页面自己发起的请求由父类转交；主页发起的(如页面通过 getActivity() 发起的)转交给每个页面 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started by a fragment carry its index in the high 16 bits, so zero there means
        // this activity started it; for example, REQUEST_INFO = 1 gives 1 >> 16 = 0.
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Each fragment receives every such result and must check the requestCode itself.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
