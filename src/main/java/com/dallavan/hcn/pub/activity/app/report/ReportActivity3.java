/*
 * Loads a hospital's reports from the remote service in pages of 50 and lists them, using the
 * HosVo and date range sent by ReportActivity2. onCreate reads the extras, builds the views and
 * starts GetDataTask. Pull-to-refresh, load-more and the error button each cancel the running task
 * and start a new one, sharing pageNo and isLoadMore as the paging state. The task sends the
 * organisation id, two dates, the page number and the page size, and onPostExecute replaces or
 * appends adapter data, shows the empty or error view, or shows a permission dialog that closes
 * the screen.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.tanklib.dialog.AlertDialog;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.app.tanklib.view.EmptyLayout;
import com.app.tanklib.waterdroplistview.WaterDropListView;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.report.ReportAdapter;
import com.dallavan.hcn.pub.adapter.report.ReportAdapter2;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.app.report.ReportListVo;
import com.dallavan.hcn.pub.model.app.report.ReportNewVo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: Report
 */
public class ReportActivity3 extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {
    LinearLayout ll_search;
    HosVo hosVo;
    List<ReportNewVo> datas = new ArrayList<ReportNewVo>();
    List<ReportListVo> searchDatas = new ArrayList<ReportListVo>();
    ReportAdapter2 adapter;
    ReportAdapter searchAdapter;
    WaterDropListView waterDropListView;//报告列表
    GetDataTask task;
    AlertDialog dialog;
    /**
     * Pages count from 1. pageSize also decides whether another page may exist: a full page means
     * perhaps more.
     */
    int pageNo = 1, pageSize = 50;
    ProgressBar emptyProgress;
    View layoutView;
    /**
     * False means the next result replaces the list; true means it is appended. It becomes true
     * only after a full page arrives.
     */
    boolean isLoadMore = false;
    LayoutInflater mLayoutInflater;
    private PopupWindow mPopView;
    private View arrow;
    private String mflag="";
    private String startTime="";
    private String endTime="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        hosVo = (HosVo) getIntent().getSerializableExtra("vo");
        mflag=getIntent().getStringExtra("flag");
        // With flag "1" the dates come from the extras. Otherwise they stay empty and
        // doInBackground uses its fixed range instead.
        if(mflag.equals("1")){
            startTime=getIntent().getStringExtra("startTime");
            endTime=getIntent().getStringExtra("endTime");
        }
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        findView();
        // The first load starts before the receiver is registered. Its onReceive is empty, so the
        // order has no effect.
        task = new GetDataTask();
        task.execute();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dallavan.mhealthp.app.report.read");
        registerReceiver(broadcastReceiver, filter);
        receiverRegistered = true;
    }

    boolean receiverRegistered = false;
    /**
     * 广播接收者
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void findView() {
        initActionBar();

        emptyProgress = (ProgressBar) findViewById(R.id.emptyProgress);

        adapter = new ReportAdapter2(baseContext, datas, 1);
        waterDropListView = (WaterDropListView) findViewById(R.id.waterDropListView);
        waterDropListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        waterDropListView.setAdapter(adapter);
        waterDropListView.setWaterDropListViewListener(this);
        // Load-more stays off until onPostExecute sees a full page.
        waterDropListView.setPullLoadEnable(false);

        // Wraps the list to show the empty and error states. mErrorClickListener is a field
        // initialised at construction, so it is already set when onCreate runs.
        mEmptyLayout = new EmptyLayout(baseContext, waterDropListView);
        mEmptyLayout.setErrorButtonClickListener(mErrorClickListener);
        mEmptyLayout.setEmptyViewRes(R.layout.my_view_empty);
        mEmptyLayout.setEmptyMessage("暂无您的报告信息\n", R.id.textViewMessage);

        layoutView = findViewById(R.id.layoutView);
    }

    private void initActionBar() {
        findActionBar();
        actionBar.setTitle("全部报告");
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
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 in replace mode, so the old rows are cleared when the
        // result arrives.
        pageNo = 1;
        isLoadMore = false;
        AsyncTaskUtil.cancelTask(task);
        task = new GetDataTask();
        task.execute();
    }

    @Override
    public void onLoadMore() {
        // Load-more is enabled only while isLoadMore is true, and this leaves it true, so the next
        // page is appended.
        pageNo++;
        AsyncTaskUtil.cancelTask(task);
        task = new GetDataTask();
        task.execute();
    }

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry keeps the current pageNo and isLoadMore, repeating the request that failed.
            AsyncTaskUtil.cancelTask(task);
            task = new GetDataTask();
            task.execute();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending load so that it stops with the screen.
        AsyncTaskUtil.cancelTask(task);
        if (broadcastReceiver != null && receiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    private class GetDataTask extends AsyncTask<String, Void, ResultModel<ArrayList<ReportNewVo>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingView();
        }

        @Override
        protected ResultModel<ArrayList<ReportNewVo>> doInBackground(String... params) {
            // The remote method takes its arguments by position: organisation id, start date, end
            // date, page number, page size.
            ArrayList<Object> list = new ArrayList<>();
            list.add(hosVo.orgId);
            if(mflag.equals("1")){
                list.add(startTime);
                list.add(endTime);
            }else{
                // Fixed range used when ReportActivity2's flag is absent or not "1".
                list.add("1980-09-06");
                list.add("2020-10-06");
            }

            list.add(pageNo);
            list.add(pageSize);
            return HttpApi.parserArray(ReportNewVo.class, "*.jsonRequest", "hcn.report", "findRemotePersonalSummarysByConditions",
                    list);
        }

        @Override
        protected void onPostExecute(ResultModel<ArrayList<ReportNewVo>> result) {
            super.onPostExecute(result);
            if (result != null) {
                // Status -6 is handled as no permission. The server's message is shown, or a
                // default if it is empty, and the button closes this activity.
                if (result.statue == -6) {
                    dialog = new AlertDialog(baseContext).build(false, getDialogWidth())
                            .message(StringUtil.isEmpty(result.message) ? "当前模块你无权限可访问!" : result.message)
                            .color(R.color.actionbar_bg).setButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    dialog.show();
                } else if (result.statue == 1) {
                    // Example: page 1 returns 50 rows, so the list is filled, isLoadMore becomes
                    // true and pull-load turns on. Page 2 returns 20 rows, which are appended;
                    // isLoadMore becomes false and pull-load turns off. An empty page during
                    // load-more shows a "no more" toast, while an empty first page shows the empty
                    // view.
                    if (!isLoadMore) {
                        adapter.clearData();
                    }
                    if (result.list != null && result.list.size() > 0) {
                        adapter.addData(result.list);
                        isLoadMore = result.list.size() == pageSize;
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        Toast.makeText(baseContext, "没有更多报告啦", Toast.LENGTH_SHORT).show();
                    } else {
                        showEmptyView();
                    }
                    waterDropListView.setPullLoadEnable(isLoadMore);
                } else {
                    showErrorView();
                }
            } else {
                showErrorView();
            }
            // Both indicators are stopped on every outcome, including errors and the permission
            // dialog.
            waterDropListView.stopRefresh();
            waterDropListView.stopLoadMore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same page name as ReportActivity2, so both screens count as one page in the analytics.
        MobclickAgent.onPageStart("ReportActivity");
        MobclickAgent.onResume(baseContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReportActivity");
        MobclickAgent.onPause(baseContext);
        hidekybroad();
    }
}
