/*
 * Shows a paged list of reports for the selected family member or, failing that, the logged-in
 * user, fetched from the hcn.report queryList service by GetDataTask. The list view's
 * pull-to-refresh and load-more callbacks reset or advance pageNo and restart the task, and
 * onPostExecute either replaces the rows or appends to them depending on isLoadMore. A popup grid
 * opened from the action bar picks reportSource and reloads from page one, while the search box
 * runs SearchTask with keywords into a separate adapter. A broadcast marks a listed report as
 * read, and a status of -6 from either task shows a dialog whose button closes the screen.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tanklib.dialog.AlertDialog;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.searchbox.SearchBox;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.app.tanklib.view.EmptyLayout;
import com.app.tanklib.waterdroplistview.WaterDropListView;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.FilterAdapter;
import com.dallavan.hcn.pub.adapter.report.ReportAdapter;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.report.ReportListVo;
import com.dallavan.hcn.pub.view.guide.Guide;
import com.dallavan.hcn.pub.view.guide.GuideBuilder;
import com.dallavan.hcn.pub.view.guide.component.report.SeniorQueryComponent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 检验报告
 */
public class ReportDanganActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {
    WaterDropListView waterDropListView;
    ReportAdapter adapter;
    View layoutView;
    SearchBox searchBox;
    ReportAdapter searchAdapter;
    /**
     * Passed to adapter when it is built; the read broadcast edits readFlag on entries in this
     * list and then calls adapter.notifyDataSetChanged().
     */
    List<ReportListVo> datas = new ArrayList<ReportListVo>();
    /**
     * Passed to searchAdapter, so search results are kept apart from the main list and closing
     * search leaves the main list as it was.
     */
    List<ReportListVo> searchDatas = new ArrayList<ReportListVo>();
    /**
     * Page to request next: 1 on create and after every refresh, raised by one on each load-more.
     */
    int pageNo = 1;
    /**
     * Rows asked for per page. A page that returns exactly this many rows is taken to mean more
     * may follow: 50 rows sets isLoadMore and enables pull-to-load, while 30 rows clears it.
     */
    int pageSize = 50;
    /**
     * True while the next result should be appended instead of replacing the list; onRefresh
     * clears it and onPostExecute sets it from the size of the returned page.
     */
    boolean isLoadMore = false;
    FilterAdapter filterAdater;
    GridView grid_filter;
    AlertDialog dialog;
    /**
     * Lets onDestroy call unregisterReceiver only after onCreate has reached registerReceiver.
     */
    boolean receiverRegistered = false;
    LayoutInflater mLayoutInflater;
    /**
     * The current list request; every path that starts a new one cancels this one through
     * AsyncTaskUtil before replacing it.
     */
    GetDataTask task;
    SearchTask searchTask;
    LinearLayout ll_search;
    ProgressBar emptyProgress;

    /**
     * The action-bar arrow view, stored when it is tapped so that arrowAnim can rotate it open
     * and, on dismiss, back.
     */
    private View arrow;
    /**
     * Filter popup, created once in findView through showPopupWindow(false) and then reused.
     */
    private PopupWindow mPopView;

    /**
     * Sent as reportSource in each list request; the filter grid sets it by position: 0 gives
     * "00", 1 gives "01", 2 gives "04".
     */
    String reportSource = "00";//"01"门诊报告 "04"、"05"住院报告

    /**
     * Marks a listed report as read when a broadcast with this action carries its odsId in the
     * "id" extra; every matching entry gets readFlag "1", and an empty id or an empty list changes
     * nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dallavan.mhealthp.app.report.read".equals(intent.getAction())) {
                String id = intent.getStringExtra("id");
                if (!StringUtil.isEmpty(id)) {
                    if (datas != null && datas.size() > 0) {
                        for (ReportListVo vo : datas) {
                            if (id.equals(vo.odsId)) {
                                vo.readFlag = "1";
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangan_report_query);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // findView must come first: it builds adapter, the list view and the empty layout that the
        // callbacks of GetDataTask use.
        findView();
        task = new GetDataTask();
        // The first load uses reportSource "00" and pageNo 1.
        task.execute(reportSource);
        // The guide shows once, on the first visit, when the action bar has been laid out.
        SharedPreferences guides = getSharedPreferences("guide", MODE_PRIVATE);
        if (!guides.getBoolean("seniorQuery", false)) {
            guides.edit().putBoolean("seniorQuery", true).apply();
            actionBar.post(new Runnable() {
                @Override
                public void run() {
                    showSeniorQueryView();
                }
            });
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dallavan.mhealthp.app.report.read");
        registerReceiver(broadcastReceiver, filter);
        // Set only after registration, so onDestroy never unregisters a receiver that was not
        // registered.
        receiverRegistered = true;
    }

    @Override
    public void findView() {
        initActionBar();
        emptyProgress = (ProgressBar) findViewById(R.id.emptyProgress);
        adapter = new ReportAdapter(baseContext, datas, 1);
        waterDropListView = (WaterDropListView) findViewById(R.id.waterDropListView);
        waterDropListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        waterDropListView.setAdapter(adapter);
        waterDropListView.setWaterDropListViewListener(this);
        // Load-more stays off until a full page arrives; onPostExecute turns it on when a page
        // holds pageSize rows.
        waterDropListView.setPullLoadEnable(false);

        searchBox = (SearchBox) findViewById(R.id.searchbox);
        searchBox.enableVoiceRecognition(this);
        searchAdapter = new ReportAdapter(baseContext, searchDatas, 1);
        searchBox.setSearchAdapter(searchAdapter);
        // The retry button of the empty layout reruns the list request through
        // mErrorClickListener.
        mEmptyLayout = new EmptyLayout(baseContext, waterDropListView);
        mEmptyLayout.setErrorButtonClickListener(mErrorClickListener);
        mEmptyLayout.setEmptyViewRes(R.layout.my_view_empty);
        mEmptyLayout.setEmptyMessage("暂无您的报告信息\n", R.id.textViewMessage);

        layoutView = findViewById(R.id.layoutView);
        // Creates the filter popup now without showing it, so mPopView exists before the first
        // item click or dismissal.
        showPopupWindow(false);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
    }

    /**
     * Highlights the 高级查询 text view in the action bar with a guide overlay; if that view is not
     * found, nothing is shown. Dismissing the guide opens HistoryReportActivity, the same screen
     * the text view itself opens.
     */
    public void showSeniorQueryView() {
        TextView refreshTextView = (TextView) actionBar.findViewById(R.id.refreshTextView);
        if (refreshTextView != null) {
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(refreshTextView)
                    .setAlpha(150)
                    .setHighTargetGraphStyle(0)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {
                    Intent intent = new Intent(baseContext, HistoryReportActivity.class);
                    startActivity(intent);
                }
            });
            builder.addComponent(new SeniorQueryComponent());
            Guide guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);
            guide.show(this);
        }
    }

    private void initActionBar() {
        findActionBar();
        // The title is 检查报告 when the "flag" extra is "6" and 检验报告 otherwise; the same extra is
        // sent as reportType in every list request.
        actionBar.setTitle("6".equals(getIntent().getStringExtra("flag")) ? "检查报告" : "检验报告");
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
        actionBar.addAction(new BsoftActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.report_arrow;
            }

            @Override
            public void performAction(View view) {
                // Keeps the tapped view so arrowAnim can rotate it; this has to happen before
                // showPopupWindow(true), which starts the animation.
                arrow = view;
                showPopupWindow(true);
            }
        });
        actionBar.setRefreshTextView("高级查询", new BsoftActionBar.Action() {
            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                startActivity(new Intent(baseContext, HistoryReportActivity.class));
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        isLoadMore = false;
        AsyncTaskUtil.cancelTask(task);
        task = new GetDataTask();
        task.execute(reportSource);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        AsyncTaskUtil.cancelTask(task);
        task = new GetDataTask();
        task.execute(reportSource);
    }

    void hideInput() {
        searchBox.hideInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
        AsyncTaskUtil.cancelTask(searchTask);
        if (broadcastReceiver != null && receiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Reveals the search box from the action bar and sets its listeners again on every opening.
     * Submitting starts SearchTask, and closing clears the search results.
     */
    public void openSearch() {
        searchBox.revealFromMenuItem(R.id.actionbar, this);
        searchBox.setMenuListener(new com.app.tanklib.searchbox.SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
                Toast.makeText(baseContext, "Menu click", Toast.LENGTH_LONG).show();

            }

        });

        searchBox.setSearchListener(new com.app.tanklib.searchbox.SearchBox.SearchListener() {

            @Override
            public void onSearchOpened() {

            }

            @Override
            public void onSearchClosed() {
                closeSearch();
            }

            @Override
            public void onSearchTermChanged() {

            }

            @Override
            public void onSearch(String searchTerm) {
                searchTask = new SearchTask();
                // Sends the box's current text as the keywords.
                searchTask.execute(searchBox.getSearchText());
            }

            @Override
            public void onSearchCleared() {

            }

        });
    }

    /**
     * Clears the search results before hiding the box, so the next opening starts empty.
     */
    protected void closeSearch() {
        searchAdapter.clearData();
        searchBox.hideCircularly(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back closes an open search instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchBox.searchOpen()) {
            searchBox.toggleSearch();
            handled = true;
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }


    /**
     * Loads one page of reports for the current pageNo and reportSource, showing the loading view
     * first, then replaces or appends rows on the main thread.
     */
    private class GetDataTask extends AsyncTask<String, Void, ResultModel<ArrayList<ReportListVo>>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingView();
        }

        @Override
        protected ResultModel<ArrayList<ReportListVo>> doInBackground(String... params) {
            // The service takes a list of arguments; this request has one, a map of query fields.
            ArrayList<Object> list = new ArrayList<Object>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            // mpiId comes from the selected family member if there is one, else from the logged-in
            // user; with neither, the key is left out.
            if (AppApplication.selectFamilyVo != null) {
                map.put("mpiId", AppApplication.selectFamilyVo.mpiId);
            } else if (AppApplication.userInfoVo != null) {
                map.put("mpiId", AppApplication.userInfoVo.mpiId);
            }
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            map.put("reportSource", params[0]);
            // reportType is the "flag" extra the screen was opened with, the same value that chose
            // the title.
            map.put("reportType", getIntent().getStringExtra("flag"));
            list.add(map);
            return HttpApi.parserArray(ReportListVo.class, "*.jsonRequest", "hcn.report", "queryList", list);
        }

        @Override
        protected void onPostExecute(ResultModel<ArrayList<ReportListVo>> result) {
            super.onPostExecute(result);
            if (result != null) {
                // -6 is handled as no access: a dialog shows the server's message, or a default
                // one when it is empty, and its button closes the screen.
                if (result.statue == -6) {
                    dialog = new AlertDialog(baseContext).build(false, getDialogWidth())
                            .message(StringUtil.isEmpty(result.message) ? "当前模块你无权限可访问!" : result.message)
                            .color(R.color.actionbar_bg)
                            .setButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ReportDanganActivity.this.finish();
                                }
                            });
                    dialog.show();
                } else if (result.statue == 1) {
                    // A refresh or first load clears the old rows first; a load-more keeps them.
                    if (!isLoadMore) {
                        adapter.clearData();
                    }
                    if (result.list != null && result.list.size() > 0) {
                        adapter.addData(result.list);
                        isLoadMore = result.list.size() == pageSize;
                    } else {
                        // An empty page during load-more only ends paging with a toast and keeps
                        // the shown rows; an empty first page shows the empty view instead.
                        if (isLoadMore) {
                            isLoadMore = false;
                            Toast.makeText(baseContext, "没有更多报告啦", Toast.LENGTH_SHORT).show();
                        } else {
                            showEmptyView();
                        }
                    }
                    waterDropListView.setPullLoadEnable(isLoadMore);
                } else {
                    showErrorView();
                }
            } else {
                showErrorView();
            }
            // Both pull states are reset after every outcome, including errors and the no-access
            // dialog.
            waterDropListView.stopRefresh();
            waterDropListView.stopLoadMore();
        }
    }

    /**
     * Retrying from the error view repeats the request with the current pageNo, isLoadMore and
     * reportSource unchanged.
     */
    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AsyncTaskUtil.cancelTask(task);
            task = new GetDataTask();
            task.execute(reportSource);
        }
    };

    /**
     * Searches by keywords over page 1 with up to 100 rows, sending neither reportSource nor
     * reportType, and fills searchAdapter; the search box spinner is on for the whole request.
     */
    private class SearchTask extends AsyncTask<String, Void, ResultModel<ArrayList<ReportListVo>>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchBox.showLoading(true);
        }

        @Override
        protected ResultModel<ArrayList<ReportListVo>> doInBackground(String... params) {
            ArrayList<Object> list = new ArrayList<Object>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (AppApplication.selectFamilyVo != null) {
                map.put("mpiId", AppApplication.selectFamilyVo.mpiId);
            } else if (AppApplication.userInfoVo != null) {
                map.put("mpiId", AppApplication.userInfoVo.mpiId);
            }
            map.put("pageNo", 1);
            map.put("pageSize", 100);
            map.put("keyWords", params[0]);
            list.add(map);
            return HttpApi.parserArray(ReportListVo.class, "*.jsonRequest", "hcn.report", "queryList", list);
        }

        @Override
        protected void onPostExecute(ResultModel<ArrayList<ReportListVo>> result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.statue == -6) {
                    dialog = new AlertDialog(baseContext).build(false, getDialogWidth())
                            .message(StringUtil.isEmpty(result.message) ? "当前模块你无权限可访问!" : result.message)
                            .color(R.color.actionbar_bg)
                            .setButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ReportDanganActivity.this.finish();
                                }
                            });
                    dialog.show();
                } else if (result.statue == 1) {
                    // Only a non-empty result replaces the shown search results; an empty one
                    // leaves the last results in place and shows a toast.
                    if (result.list != null && result.list.size() > 0) {
                        searchAdapter.clearData();
                        searchAdapter.addData(result.list);
                    } else {
                        Toast.makeText(baseContext, "未搜索到相关数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Other statuses let the result show its own toast; a null result gets a
                    // generic failure toast.
                    result.showToast(baseContext);
                }
            } else {
                Toast.makeText(baseContext, "加载失败", Toast.LENGTH_SHORT).show();
            }
            // Runs on every outcome, so the spinner stops even after a failure.
            searchBox.showLoading(false);
        }
    }

    /**
     * The grid click has already set reportSource; this reloads the list from page one with it.
     */
    private void filterReports(String title) {
        onRefresh();
    }

    /**
     * 显示选项PopupWindow
     *
     * @param isShow
     */
    private void showPopupWindow(boolean isShow) {
        // The popup is made once and reused; with isShow false this call only makes sure it
        // exists.
        if (mPopView == null) {
            mPopView = createPopWindow();
        }
        if (isShow) {
            // Hides the soft keyboard first, but only when a focused view is attached to a window.
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
            arrowAnim(isShow);

            mPopView.showAsDropDown(actionBar);
        }
    }

    /**
     * true rotates arrow from 0 to 180 degrees and then shows layoutView at half opacity; false
     * rotates it back from 180 to 0, while the popup's dismiss listener hides layoutView.
     */
    private void arrowAnim(boolean flag) {
        if (flag) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0, 180);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    ViewHelper.setAlpha(layoutView, 0.5f);
                    layoutView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 180, 0);
            animator.start();
        }
    }

    public PopupWindow createPopWindow() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.layout_report_filter, null);
        initView(view);
        // The last argument makes the popup focusable, so it takes touches and key presses while
        // it is shown.
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popAnims);
        // A background is set so outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every dismissal, whether from a grid click or an outside touch, turns the arrow back and
        // hides layoutView.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowAnim(false);
                layoutView.setVisibility(View.GONE);
            }
        });

        return popupWindow;
    }

    /**
     * Builds the three-item filter grid. Picking a different item maps its position to
     * reportSource, marks it current, puts its text in the title, closes the popup and reloads;
     * picking the current item only closes the popup.
     */
    private void initView(View view) {
        final String[] items = new String[]{"全部报告", "门诊报告", "住院报告"};
        final List<String> filters = Arrays.asList(items);
        grid_filter = (GridView) view.findViewById(R.id.grid);
        filterAdater = new FilterAdapter(baseContext, filters, 2);
        // 全部报告 starts as current, matching the default reportSource "00".
        filterAdater.setCurrentFilter("全部报告");
        grid_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filter = filters.get(position);
                String lastTag = filterAdater.getCurrentFilter();
                // Example: tapping 门诊报告 at position 1 while 全部报告 is current sets reportSource to
                // "01" and the title to 门诊报告.
                if (!lastTag.equals(filter)) {
                    switch (position) {
                        case 0:
                            reportSource = "00";
                            break;
                        case 1:
                            reportSource = "01";
                            break;
                        case 2:
                            reportSource = "04";
                            break;
                        case 3:
                            reportSource = "05";
                            break;
                    }
                    filterAdater.setCurrentFilter(filter);
                    filterAdater.notifyDataSetChanged();
                    actionBar.setTitle(filter);
                    mPopView.dismiss();
                    filterReports(filter);
                } else {
                    mPopView.dismiss();
                }
            }
        });
        grid_filter.setAdapter(filterAdater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same page name, so every visible
        // period is bracketed.
        MobclickAgent.onPageStart("ReportActivity"); //统计页面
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
