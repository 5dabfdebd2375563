/*
 * Shows the history report page, replacing the default layout through layout() with
 * activity_report_choose.
 */
package com.dallavan.hcn.pub.activity.app.report;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 历史报告, opened from the lab report list.
 */
public class HistoryReportActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "历史报告";
    }

    @Override
    protected int layout() {
        return R.layout.activity_report_choose;
    }
}
