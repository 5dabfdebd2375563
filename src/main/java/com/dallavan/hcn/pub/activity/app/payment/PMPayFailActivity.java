/*
 * Shows a transaction-failed screen whose only two actions, the action-bar back and the tv_repay
 * text, both call the inherited back(). It also records the page for analytics in onResume and
 * onPause.
 */
package com.dallavan.hcn.pub.activity.app.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PMPayFailActivity extends BaseActivity {
    private TextView tv_repay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signpayfail);
        findView();

    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("交易失败");
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.back_n;
            }

            @Override
            public void performAction(View view) {
                PMPayFailActivity.this.back();
            }
        });
        tv_repay = (TextView) findViewById(R.id.tv_repay);
        // Tapping tv_repay behaves exactly like the action-bar back action; this screen starts no
        // payment itself.
        tv_repay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PMPayFailActivity.this.back();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd in onPause, so each start is paired
        // with an end.
        MobclickAgent.onPageStart("PMPayFailActivity"); //统计页面
        MobclickAgent.onResume(baseContext); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PMPayFailActivity");
        MobclickAgent.onPause(baseContext);
    }
}
