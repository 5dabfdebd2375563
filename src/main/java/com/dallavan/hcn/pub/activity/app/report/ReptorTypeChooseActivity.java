/*
 * Offers three fixed report types in a list and returns the tapped one as the activity result.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * Lets the user pick a report type; the pick returns RESULT_OK with the type under "result".
 */
public class ReptorTypeChooseActivity extends SimplePageActivity {
    static final String[] TYPES = {"检验报告", "检查报告", "体检报告"};

    @Override
    protected String title() {
        return "报告类型";
    }

    @Override
    protected int layout() {
        return R.layout.activity_report_choose;
    }

    @Override
    public void findView() {
        // The base findView runs first, and only then are the adapter and listener attached to
        // list.
        super.findView();
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TYPES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes TYPES directly, so a tap on row 1 returns 检查报告 and the
                // screen then closes.
                setResult(RESULT_OK, new Intent().putExtra("result", TYPES[position]));
                finish();
            }
        });
    }
}
