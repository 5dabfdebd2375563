package com.dallavan.hcn.pub.aaa.activity;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * Signing with a family doctor (签约), opened from the identity check when the user has no
 * health archive. The sign-up itself is not part of this app's code.
 */
public class ChooseResidentActivity extends SimplePageActivity {

    @Override
    protected String title() {
        return "签约家庭医生";
    }

    @Override
    protected int layout() {
        return R.layout.activity_records_exit;
    }
}
