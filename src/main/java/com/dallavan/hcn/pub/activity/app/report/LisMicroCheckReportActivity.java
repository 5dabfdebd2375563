/*
 * onCreate reads the "listVo" extra, then findView sets the action bar and binds lv_plant and
 * lv_bio. initData then reads the extra again and calls setView, which uses those two lists, so
 * findView must run first. Text fields pass through getValue, so empty or "null" values show 无,
 * and both dates are cut to "yyyy-MM-dd". lv_plant and its title row appear only when plantDetails
 * has entries, and lv_bio gets an adapter only when bioDetails has entries. onResume and onPause
 * report the page to the analytics SDK.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.report.BioAdapter;
import com.dallavan.hcn.pub.adapter.report.PlantAdapter;
import com.dallavan.hcn.pub.model.app.report.ReportNewVo;
import com.dallavan.hcn.pub.model.app.report.ReportVo;
import com.dallavan.hcn.pub.util.DateUtil;
import com.dallavan.hcn.pub.view.MaxListView;
import com.umeng.analytics.MobclickAgent;

/**
 * Microbiology report built from the ReportNewVo in the "listVo" extra. It fills the header fields,
 * the culture list and the biochemistry list. The extra must be present, because setView reads
 * it without a null check.
 */
public class LisMicroCheckReportActivity extends BaseActivity {
    public ReportNewVo listVo;
    private ReportVo reportVo;
    public PlantAdapter plantAdapter;
    public BioAdapter bioAdapter;
    private MaxListView lv_plant;
    private MaxListView lv_bio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis_micro_report);
        listVo = (ReportNewVo) getIntent().getSerializableExtra("listVo");
        findView();
        initData();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("检验报告详情");
        actionBar.setBackAction(new BsoftActionBar.Action() {

            @Override
            public int getDrawable() {
                return R.drawable.btn_back;
            }

            @Override
            public void performAction(View view) {
                back();
            }
        });

        lv_plant = (MaxListView) findViewById(R.id.lv_plant);
        lv_bio = (MaxListView) findViewById(R.id.lv_bio);
    }

    public void initData() {
        // Reads the same extra as onCreate again just before rendering.
        listVo = (ReportNewVo) getIntent().getSerializableExtra("listVo");
        setView();
    }
    /**
     * Returns "无" for an empty value or the text null in any letter case: "Null" gives "无", while
     * "abc" comes back unchanged.
     */
    public String  getValue(String value)
    {
        return   StringUtil.isEmpty(value) || "null".equals(value.toLowerCase())?"无":value;
    }

    public void setView()
    {
        ((TextView)findViewById(R.id.tv_labName)).setText(getValue(listVo.labName));
        ((TextView) findViewById(R.id.tv_orgName)).setText(getValue(listVo.orgName));
        ((TextView) findViewById(R.id.tv_rpOrgName)).setText(getValue(listVo.rpOrgName));
        ((TextView) findViewById(R.id.tv_createDt)).setText(DateUtil.formatDateStr(listVo.createDt,"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        ((TextView) findViewById(R.id.tv_reportDt)).setText(DateUtil.formatDateStr(listVo.reportDt,"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        ((TextView) findViewById(R.id.tv_comment)).setText(getValue(listVo.comment));
        ((TextView) findViewById(R.id.tv_patientName)).setText(getValue(listVo.patientName));
        // The title row is hidden when there are no plant rows, so an empty section shows no
        // heading.
        LinearLayout ll_subject_title = (LinearLayout) findViewById(R.id.ll_subject_title);
        if (listVo.plantDetails != null && listVo.plantDetails.size() > 0)
        {
            ll_subject_title.setVisibility(View.VISIBLE);
            plantAdapter = new PlantAdapter(baseContext, listVo.plantDetails);
            lv_plant.setAdapter(plantAdapter);
        }else
        {
            ll_subject_title.setVisibility(View.GONE);
        }
        // Without bio rows, lv_bio is given no adapter and shows nothing.
        if (listVo.bioDetails != null && listVo.bioDetails.size() > 0)
        {
            bioAdapter = new BioAdapter(baseContext, listVo.bioDetails);
            lv_bio.setAdapter(bioAdapter);
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
        // LisMicroReportActivity uses this same page name, so analytics counts both screens under
        // one page.
        MobclickAgent.onPageStart("LisMicroReportActivity");
        MobclickAgent.onResume(this.baseContext);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("LisMicroReportActivity");
        MobclickAgent.onPause(this.baseContext);
    }
}
