/*
 * Shows a hospital-stay list screen whose single row is built locally in findView from fixed
 * organisation and in/out text, with no network request; tapping any row opens
 * MyHealthyBingAnInfoActivity with no extras.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.my.ZhuYuanBingAnAdapter;
import com.dallavan.hcn.pub.model.my.healthRecords.BingAnVo;

import java.util.ArrayList;
import java.util.List;

public class MyHealthyBingAnListActivity extends BaseActivity implements View.OnClickListener {

    ListView listview;
    List<BingAnVo> list = new ArrayList<>();

    private ZhuYuanBingAnAdapter adapter;

    private String empiid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the check-up list layout, which must contain the R.id.list ListView that findView
        // looks up.
        setContentView(R.layout.activity_myhealthy_tijian_list);
        // getStringExtra returns null when the caller sent no "empiid", replacing the empty
        // default.
        empiid = getIntent().getStringExtra("empiid");
        findView();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("住院记录");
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
        listview = findViewById(R.id.list);
        // The in and out labels are stored as finished display strings with their prefixes, not as
        // dates.
        BingAnVo bingAnVo = new BingAnVo();
        bingAnVo.setOrganizname("示例社区医院");
        bingAnVo.setInTime("入：2018-09-07");
        bingAnVo.setOutTime("出：2018-09-13");
        list.add(bingAnVo);
        // The adapter is built after the list is filled, so its first draw already has the one
        // row.
        adapter = new ZhuYuanBingAnAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position and id are ignored, so every row opens the same detail screen without
                // telling it which record was tapped.
                Intent intent = new Intent(MyHealthyBingAnListActivity.this, MyHealthyBingAnInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
