/*
 * Shows the 签约记录 page with the default text-and-list layout and a back action.
 */
package com.dallavan.hcn.pub.aaa.activity.history;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 签约记录 (the user's family-doctor signings).
 */
public class SignHistoryListActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "签约记录";
    }
}
