package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * Discharge summaries (出院小结) of the archive handed in as "empiid". It shows the archive it
 * was opened for.
 */
public class MyHealthyXiaoJieActivity extends SimplePageActivity {

    @Override
    protected String title() {
        return "出院小结";
    }

    @Override
    protected int layout() {
        return R.layout.activity_records_exit;
    }

    @Override
    public void findView() {
        super.findView();
        ((TextView) findViewById(R.id.tv_exit_text)).setText("健康档案：" + getIntent().getStringExtra("empiid"));
    }
}
