package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;

/**
 * Discharge summaries (出院小结) of the archive handed in as "empiid". An exit: it shows the archive
 * it was opened for.
 */
public class MyHealthyXiaoJieActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_exit);
        findView();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("出院小结");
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
        ((TextView) findViewById(R.id.tv_exit_text)).setText("健康档案：" + getIntent().getStringExtra("empiid"));
    }
}
