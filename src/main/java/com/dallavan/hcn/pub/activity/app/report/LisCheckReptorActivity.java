/*
 * Shows one lab test report passed in as a ReportNewVo under the "listVo" intent extra, as a
 * header view with report details above a list of result rows taken from
 * listVo.conventionalReport.details. onCreate fixes the order of steps: it gets the inflater
 * first, then findView inflates the header and footer and attaches the adapter, then setView fills
 * the header and copies the details into detailVos. LisReportAdapter reads detailVos directly. A
 * share icon logs an analytics event and calls showSharePlatform, and onActivityResult forwards
 * results to the share SDK. onResume and onPause report the page to the analytics SDK.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.model.app.report.LisDetailVo;
import com.dallavan.hcn.pub.model.app.report.ReportNewVo;
import com.dallavan.hcn.pub.model.app.report.ReportVo;
import com.dallavan.hcn.pub.util.DateUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class LisCheckReptorActivity extends BaseActivity {
    ReportNewVo listVo;
    ReportVo reportVo;
    ListView listView;
    LisReportAdapter adapter;
    View footerView;
    View headerView;
    /**
     * Backing list that LisReportAdapter reads directly; setView replaces its contents and then
     * calls notifyDataSetChanged so the list redraws.
     */
    List<LisDetailVo> detailVos = new ArrayList<>();
    ProgressBar emptyProgress;
    LayoutInflater mLayoutInflater;
    boolean isDatail;
    private ImageView iv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_refreshlist1);
        // Must be set before findView, which inflates the header and footer with it.
        mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Later steps read listVo and listVo.conventionalReport with no null check, so the caller
        // must supply this extra.
        listVo = (ReportNewVo) getIntent().getSerializableExtra("listVo");
        isDatail = getIntent().getBooleanExtra("isDatail", false);
        findView();
        setView();

    }
    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("检验报告详情");
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public void performAction(View view) {
                back();
            }
            @Override
            public int getDrawable() {return R.drawable.btn_back;}
        });
        listView = (ListView) findViewById(R.id.pull_refresh_list);
        // The footer starts hidden, and setView shows it only when there is at least one result
        // row.
        footerView = mLayoutInflater.inflate(R.layout.lisreport_footview, null);
        footerView.setVisibility(View.GONE);
        adapter = new LisReportAdapter();
        headerView = mLayoutInflater.inflate(R.layout.report_lis_header, null);
        // Header and footer are added before setAdapter, the order that older ListView versions
        // require for header views.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        // The share icon is looked up in the activity layout, not in the header view.
        iv_share= (ImageView)  findViewById(R.id.iv_share);;
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(baseContext,"reportLisShare");
                showSharePlatform();
            }
        });
    }

    /**
     * Needs headerView from findView. Text fields go through getValue, so missing values show 无,
     * and both dates are cut from "yyyy-MM-dd HH:mm:ss" to their "yyyy-MM-dd" date part.
     */
    void initHeader()
    {
        ((TextView)headerView.findViewById(R.id.tv_labName)).setText(getValue(listVo.labName));
        ((TextView) headerView.findViewById(R.id.tv_orgName)).setText(getValue(listVo.orgName));
        ((TextView) headerView.findViewById(R.id.tv_rpOrgName)).setText(getValue(listVo.rpOrgName));
        ((TextView) headerView.findViewById(R.id.tv_createDt)).setText(DateUtil.formatDateStr(listVo.createDt,"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        ((TextView) headerView.findViewById(R.id.tv_reportDt)).setText(DateUtil.formatDateStr(listVo.reportDt,"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        ((TextView) headerView.findViewById(R.id.tv_comment)).setText(getValue(listVo.comment));
        ((TextView) headerView.findViewById(R.id.tv_patientName)).setText(getValue(listVo.patientName));

    }
    /**
     * Treats an empty value and the literal text null in any letter case as missing: "NULL" and ""
     * both give "无", while "5.2" comes back unchanged. isEmpty is tested first, so toLowerCase is
     * never reached for an empty string.
     */
    public String  getValue(String value)
    {
        return   StringUtil.isEmpty(value) || "null".equals(value.toLowerCase())?"无":value;
    }

    /**
     * Runs after findView because it writes into headerView, footerView and the adapter.
     */
    private void setView() {
        initHeader();
        if (listVo.conventionalReport.details != null && listVo.conventionalReport.details.size() > 0)
        {
            // Clearing before addAll keeps rows from doubling if setView runs again.
            detailVos.clear();
            detailVos.addAll(listVo.conventionalReport.details);
            footerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            // With no details, the footer stays hidden and the list shows only the header, plus a
            // short toast.
            Toast.makeText(baseContext,"暂无报告数据", Toast.LENGTH_SHORT).show();
        }

    }



    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it receives the outcome of screens it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Uses the page name "LisReptorActivity", which must match the name in onPause for the
        // analytics SDK to pair the start with the end.
        MobclickAgent.onPageStart("LisReptorActivity");
        MobclickAgent.onResume(this.baseContext);
    }
    @Override
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("LisReptorActivity");
        MobclickAgent.onPause(this.baseContext);
    }

    /**
     * Adapter over detailVos that builds one row per result with name, value, reference range and
     * unit, recycling rows through ViewHolder.
     */
    class LisReportAdapter extends BaseAdapter {
        public LisReportAdapter() {
        }

        @Override
        public int getCount() {
            return detailVos.size();
        }

        @Override
        public LisDetailVo getItem(int position) {
            return detailVos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parentViewGroup) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is passed in. Its four TextViews
            // are cached in a ViewHolder stored as the view tag, so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.report_lis_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.value = (TextView) convertView.findViewById(R.id.value);
                holder.range = (TextView) convertView.findViewById(R.id.range);
                holder.units = (TextView) convertView.findViewById(R.id.units);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LisDetailVo vo = getItem(position);


            holder.title.setText(vo.labName);
            // The range text depends on which bounds exist: lower 3.5 and upper 5.5 give
            // "参考范围：(3.5~5.5)", a single bound gives just that value in parentheses, and no bounds
            // give the bare label. Every branch sets the text, which recycled rows need.
            if (vo.referLower != null) {
                if (vo.referUpper != null) {
                    holder.range.setText("参考范围：(" + vo.referLower + "~" + vo.referUpper + ")");
                } else {
                    holder.range.setText("参考范围：(" + vo.referLower + ")");
                }
            } else if (vo.referUpper != null) {
                holder.range.setText("参考范围：(" + vo.referUpper + ")");
            } else {
                holder.range.setText("参考范围：");
            }
            holder.units.setText(vo.resultUnit);

            // abnormal results are shown in red
            if ("1".equals(vo.unusualFlag)) {
                holder.value.setText(vo.result);
                holder.value.setTextColor(Color.RED);
            } else {
                // The colour is reset here because a recycled row may still be red from an earlier
                // abnormal result.
                holder.value.setText(vo.result);
                holder.value.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView title;
            public TextView value;
            public TextView range;
            public TextView units;
        }

    }
}
