package com.dallavan.hcn.pub.aaa.activity;

import android.os.Bundle;
import android.view.View;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;

/**
 * Signing with a family doctor (签约), opened from the identity check when the user has no
 * health archive. An exit: the sign-up itself is not part of this app's code.
 */
public class ChooseResidentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_exit);
        findView();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("签约家庭医生");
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
    }
}
