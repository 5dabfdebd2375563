/*
 * Shows the latest reading, a status and a tip, with history graphs, for one health measure picked
 * by the intent's "key4" type. onCreate reads the intent, builds four GraphFragment instances that
 * differ only in their "key1" argument (0 to 3), lays out the header, and registers one local
 * receiver. It then fetches item types before the details, or the details alone.
 * getHealthyMonitorDetails converts the server list and broadcasts its first item as
 * "graph_work_get_data". The receiver turns that item into header text through setData and
 * showTagFlag; any other broadcast action reloads the graphs. The fields type and weightBean, the
 * item-type flags and the two header-tint flags are shared across these paths.
 */
package com.selverio.healthy.view.index.detect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.android.common.utils.KeyValueUtils;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.android.common.utils.ViewHolder;
import com.selverio.android.common.widget.Dialog;
import com.selverio.basics.utils.Utils;
import com.selverio.basics.widget.material.MaterialTextView;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.bean.ListItemBean;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.ApiUtils;
import com.selverio.healthy.utils.JKJCIntentHelper;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.view.base.BaseFragmentActivity;
import com.selverio.healthy.view.index.detect.fragment.GraphFragment;
import com.selverio.healthy.widget.Ring.BaseRing;
import com.selverio.healthy.widget.Ring.RingLight;
import com.selverio.healthy.widget.loopview.LoopView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hosts the header ring, the graph tabs and the height dialog, and handles every header and tab
 * click itself through onClick.
 */
public class BloodPressureActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Starts true and turns false only in onCreate when item types must be fetched. It becomes
     * true again once getData succeeds.
     */
    public boolean isAlreadyGetItemType=true;
    /**
     * Filled from the "key5" extra in handleIntent, which defaults to true, so an intent without
     * that extra fetches item types first.
     */
    public boolean isNeedGetItemType=false;
    /**
     * Day, week and month back the three tabs. The fourth is the only graph shown for types 0 and
     * 5.
     */
    private GraphFragment mGraphDay, mGraphWeek, mGraphMonth, mGraphNearBy;
    /**
     * Read from "key4" with a default of 0. initUI and the receiver handle the values 0, 1, 2, 4
     * and 5.
     */
    public int type;///血压 血氧 体温 体重 血糖
    private RingLight mRing;

    private UpdateBean updateBean;

    /**
     * Action whose broadcasts reach the receiver's else branch, which reloads all four graphs.
     */
    public static final String BREADRECEIVER_BLOOD = "bloodpressurelist";
    /**
     * Holds the latest weight reading, and only for type 4, so that a height change can recompute
     * the weight status shown in the header.
     */
    private MonitorDataBean weightBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_activity_bloodpressure);
        // Must run before initUI, because initUI switches on type and the click handlers read
        // updateBean.
        handleIntent();
        Bundle bundle = new Bundle();
        // The "key1" argument tells each GraphFragment which range to draw: 0 day, 1 week, 2
        // month, 3 the nearby view.
        bundle.putInt("key1", 0);
        mGraphDay = new GraphFragment();
        mGraphDay.setArguments(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("key1", 1);
        mGraphWeek = new GraphFragment();
        mGraphWeek.setArguments(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("key1", 2);
        mGraphMonth = new GraphFragment();
        mGraphMonth.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putInt("key1", 3);
        mGraphNearBy = new GraphFragment();
        mGraphNearBy.setArguments(bundle4);
        // After a recreation the graphs restored from the last view make way for these, so that
        // none shows twice.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            transaction.remove(restored);
        }
        transaction.commitAllowingStateLoss();
        initUI();
        // One receiver is registered under two filters, inside this app only. The single
        // unregisterReceiver in onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BREADRECEIVER_BLOOD));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("graph_work_get_data"));

        // When item types are needed, the details fetch is deferred until getData succeeds, so the
        // graphs and the header see the cached types first.
        if (isNeedGetItemType) {
            isAlreadyGetItemType = false;
            getData();
        }else {
            // Page 1 with 10000 rows asks for everything in one request; only the first converted
            // item reaches the header.
            getHealthyMonitorDetails(1,10000);
        }

    }

    @Override
    protected void onDestroy() {
        // Drops both filter registrations before the activity goes away, so later broadcasts
        // cannot touch its views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void handleIntent() {
        isNeedGetItemType = getIntent().getBooleanExtra("key5", true);
        type = getIntent().getIntExtra("key4", 0);
        // Falls back to the cached UpdateBean when the intent carries none; it may still be null,
        // and the device button then does nothing.
        updateBean = (UpdateBean) getIntent().getSerializableExtra("key3");
        if (updateBean == null) {
            updateBean = CacheManager.getInstance().getUpdateBean();
        }
    }

    private void initUI() {
        // Below Lollipop the status-bar spacer views are hidden, since the header cannot draw
        // behind the status bar there.
        supportLolinpop();
        if (!ApiUtils.isLolinpop()) {
            GONE($(R.id.chart_state_bar));
            GONE($(R.id.chart_state_bar2));
        }
        // The chart header is 90% of the screen width; on a 1080 px wide screen that is 972 px.
        final int height = (int) (getScreenWidth(context) * 0.9);
        $(R.id.chart_week_layout).getLayoutParams().height = height;
        final View chart_title_layout = $(R.id.chart_title_layout);
        final int themeColor = ContextCompat.getColor(context, R.color.jkjc_TitleBgColor);
        // The title color is split into channels and its alpha dropped, so the header can start
        // fully transparent. For example 0xFF2080C0 gives r=32, g=128, b=192.
        final int r = (themeColor & 0x00FF0000) >> 16;
        final int g = (themeColor & 0x0000FF00) >> 8;
        final int b = (themeColor & 0x000000FF) >> 0;
        chart_title_layout.setBackgroundColor(Color.argb(0, r, g, b));

        final int themeColor2 = ContextCompat.getColor(context, R.color.jkjc_StatusColor);
        final int r2 = (themeColor2 & 0x00FF0000) >> 16;
        final int g2 = (themeColor2 & 0x0000FF00) >> 8;
        final int b2 = (themeColor2 & 0x000000FF) >> 0;

        $(R.id.chart_state_bar).setBackgroundColor(Color.argb(0, r2, g2, b2));
        // On a near-white title background, white icons would vanish as the header turns opaque,
        // so this flag lets the scroll listener switch the icon tint.
        isWhiteTitleBgColor = r > 250 && g > 250 && b > 250;
        // Full opacity is reached once the content has scrolled the header height minus the 45 dp
        // title bar.
        final int scrollHeight = height - Utils.dip2px(context, 45);
        NestedScrollView chart_scrollview = $(R.id.chart_scrollview);
        chart_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fraction is clamped at 1. With scrollHeight 800 and scrollY 400, present is
                // 0.5 and alpha is 127; at 800 or beyond, alpha is 255.
                float present = scrollY * 1.0f / scrollHeight;
                present = Math.min(1f, present);
                chart_title_layout.setBackgroundColor(Color.argb((int) (255 * present), r, g, b));
                $(R.id.chart_state_bar).setBackgroundColor(Color.argb((int) (255 * present), r2, g2, b2));
                // isDrawWhite records the current tint, so resetColor runs only when present
                // crosses 0.8 and not on every scroll event.
                if (isWhiteTitleBgColor) {
                    if (present > 0.8) {
                        if (isDrawWhite) {
                            resetColor(R.color.jkjc_back_tint_color);
                            isDrawWhite = false;
                        }
                    } else {
                        if (!isDrawWhite) {
                            resetColor(R.color.jkjc_white);
                            isDrawWhite = true;
                        }
                    }
                }

            }
        });

        // Per-type header setup. Weight also shows the height button and asks for a height at once
        // when none is stored yet.
        switch (type) {
            case 0:
                setTitle("血压");
                VISIBLE($(R.id.chart_device, this));
                GONE($(R.id.height));

                break;
            case 1:
                setTitle("血氧");
                GONE($(R.id.height));

                break;
            case 2:
                setTitle("体温");
                GONE($(R.id.height));

                VISIBLE($(R.id.chart_device, this));
                break;
            case 4:
                setTitle("体重");
                VISIBLE($(R.id.height, this));
                VISIBLE($(R.id.chart_device, this));

                if (StandardValueUtils.getHeight(this) == 0) {
                    showHeight("设置身高", 165, 30, 240);
                }

                break;
            case 5:
                setTitle("血糖");
                GONE($(R.id.height));

                VISIBLE($(R.id.chart_device, this));
                break;


        }
        mRing = (RingLight) $(R.id.chart_ring);
        ImageView chart_back = $(R.id.chart_back);
        // The back icon starts tinted white against the transparent header; resetColor swaps the
        // tint later.
        Drawable drawable1 = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.jkjc_back_white));
        DrawableCompat.setTint(drawable1, ContextCompat.getColor(context, R.color.jkjc_white));
        chart_back.setImageDrawable(drawable1);

        // These four views, along with the tabs below, are the ones handled by onClick.
        addClickEffect($(R.id.chart_back, this));
        addClickEffect($(R.id.chart_menu, this));
        addClickEffect($(R.id.chart_device, this));
        addClickEffect($(R.id.chart_write, this));

        MaterialTextView graph_day = $(R.id.graph_day);
        graph_day.setOnClickListener(this);
        $(R.id.graph_week).setOnClickListener(this);
        $(R.id.graph_month).setOnClickListener(this);
        // Unit and count stay hidden until setData has a reading to show.
        GONE($(R.id.chart_unit));
        GONE($(R.id.chart_count));
        setText(R.id.chart_state, "");
        $(R.id.meets).setVisibility(View.GONE);
        // Blood pressure and blood sugar show only the nearby graph, without range tabs. The other
        // types start on the day tab: the delayed click reaches onClick with graph_day, which
        // marks that tab and adds its graph.
        if (type == 0 || type == 5) {
            GONE($(R.id.graph_range));
            addFragmentContainer(contentFragment, mGraphNearBy, R.id.container);
        } else {
            graph_day.performClickAfterAnimation();
        }
    }

    /**
     * An empty state means there is no reading, so the "meets" view is shown instead. The ring is
     * always animated to 100 of 100 whatever the value; the count text is set on each animation
     * frame and again at the end.
     */
    public void setData(String time, String state, final String current, String unit) {

        VISIBLE($(R.id.chart_unit));
        VISIBLE($(R.id.chart_count));

        setText(R.id.chart_time, time);
        setText(R.id.chart_state, state);
        setText(R.id.chart_unit, unit);
        if (StringUtil.isEmpty(state)){
            VISIBLE($(R.id.meets));
        }else {
            GONE($(R.id.meets));
        }
        mRing.setMax(100);
        mRing.setCurrent(100, new BaseRing.AnimateStateListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(R.id.chart_count, "" + current).setEnabled(false);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(R.id.chart_count, "" + current);
            }
        }, false);


    }

    boolean isWhiteTitleBgColor;
    boolean isDrawWhite;


    /**
     * Routes titles to the custom header text view instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        setText(R.id.chart_title, title.toString());
    }

    @Override
    public void onClick(View v) {
        // Each tab marks itself selected through changeTab, then swaps its graph into the
        // container.
        if (v.getId() == R.id.graph_day) {
            changeTab(v.getId());
            addFragmentContainer(contentFragment, mGraphDay, R.id.container);
        } else if (v.getId() == R.id.graph_week) {
            changeTab(v.getId());
            addFragmentContainer(contentFragment, mGraphWeek, R.id.container);
        } else if (v.getId() == R.id.graph_month) {
            changeTab(v.getId());
            addFragmentContainer(contentFragment, mGraphMonth, R.id.container);
        } else if (v.getId() == R.id.chart_write) {
            // The incoming extras are reused so the entry screen keeps the same context, with
            // uiTag 0, the type and updateBean under "key1" added.
            Bundle bundle = getIntent().getExtras();
            if (null == bundle) {
                bundle = new Bundle();
            }
            bundle.putInt("uiTag", 0);
            bundle.putInt("typeTag", type);
            bundle.putSerializable("key1", updateBean);
            JKJCIntentHelper.openClass(context, DataEnterActivity.class, bundle);
        } else if (v.getId() == R.id.chart_device) {
            // Temperature devices are refused when the ApiUtils check fails; blood sugar first
            // asks for the measurement time.
            if (type == 2 && !ApiUtils.isJellyBeanMr2()) {
                showToast("当前手机版本过低，无法使用体温设备~");
            } else if (type == 5) {
                Dialog.showListDialog(context, "请选择测量时间", StandardValueUtils.getSugarItem(), getResources().getColor(R.color.jkjc_themeColor), new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result) {
                        // The chosen measurement time is stored before detection opens, so the
                        // detection screen can read it back.
                        StandardValueUtils.setSugarType(context, result);
                        Bundle bundle = getIntent().getExtras();
                        if (null == bundle) {
                            bundle = new Bundle();
                        }
                        bundle.putInt("key1", type);
                        // Detection opens only when updateBean exists; otherwise the choice is
                        // stored and nothing else happens.
                        if (updateBean != null) {
                            bundle.putString("key2", updateBean.mobile);
                            JKJCIntentHelper.openClass(context, DetectingActivity.class, bundle);
                        }
                    }
                });
            } else {
                Bundle bundle = getIntent().getExtras();
                if (null == bundle) {
                    bundle = new Bundle();
                }
                bundle.putInt("key1", type);
                if (updateBean != null) {
                    bundle.putString("key2", updateBean.mobile);
                    JKJCIntentHelper.openClass(context, DetectingActivity.class, bundle);
                }
            }
        } else if (v.getId() == R.id.chart_menu) {
            JKJCIntentHelper.openClass(context, BloodListActivity.class, type);
        } else if (v.getId() == R.id.chart_back) {
            finish();
        } else if (v.getId() == R.id.height) {
            // Opens the wheel on the stored height, or on 165 when none is stored.
            showHeight("设置身高", (int) StandardValueUtils.getHeight(this) == 0 ? 165 : (int) StandardValueUtils.getHeight(this), 30, 240);

        }
    }

    /**
     * Exactly the tab whose id matches is selected; the other two are cleared.
     */
    private void changeTab(int mSelId) {
        int[] tabId = new int[]{R.id.graph_day, R.id.graph_week, R.id.graph_month};
        for (int i : tabId) {
            $(i).setSelected(mSelId == i);
        }
    }

    //获取指标
    private void getData() {
        // Request code 1544 is passed with IndexHttpClient, and getItemType issues the call whose
        // result arrives in onResult.
        getData(new BaseActivity.OnResult() {
            @Override
            public void onResult(ALDBaseHttpClient aldBaseHttpClient, HttpRequestPath requestPath, String code, ALDResult aldResult, String errorMsg) {
                // "1" is success: item types are cached, the graphs that waited for them
                // reload, and the details are then fetched.
                if (code.equals("1")) {
                    try {
                        CacheManager.getInstance().setItemType((ArrayList) aldResult.getObj());
                        isAlreadyGetItemType = true;
                        mGraphDay.reloadGraph();
                        mGraphWeek.reloadGraph();
                        mGraphMonth.reloadGraph();
                        mGraphNearBy.reloadGraph();
                        getHealthyMonitorDetails(1, 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (code.equals("-400") || code.equals("-100")) {
                    showToast(errorMsg);
                } else {
                    showToast(TextUtils.isEmpty(errorMsg) ? "网络异常..." : errorMsg);
                }
            }
        }, 1544, IndexHttpClient.class).getItemType();
    }

    /**
     * Builds a bottom dialog with a wheel of heights from 30 to 240 cm. The start index is value
     * minus 30, so 165 selects index 135.
     */
    private void showHeight(String title, int value, int min, int max) {
        final android.app.Dialog dialog = new android.app.Dialog(this, R.style.jkjc_DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.jkjc_dialog_slider, null);
        dialog.setContentView(view);
        final LoopView loop_view = ViewHolder.get(view, R.id.loop_view);
        List<String> list = new ArrayList<>();
        for (int i = 30; i < 241; i++) {
            list.add(i + "");
        }
        loop_view.setUnit("cm");
        loop_view.setItems(list);
        loop_view.setCurrentPosition(value - 30);

        addClickEffect(view.findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        addClickEffect(view.findViewById(R.id.dialog_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The selected entry is read as its string, for example "172", and stored as the
                // new height.
                String value = loop_view.getDefaultList().get(loop_view.getSelectedItem());
                // The new height is always stored; the shown weight's status is recomputed when
                // a weight reading exists. The graphs reload either way.
                StandardValueUtils.setHeight(BloodPressureActivity.this, value);
                if (weightBean != null) {
                    String status = StandardValueUtils.getWeightStatus(BloodPressureActivity.this, weightBean.value);
                    // Status text maps "normal" and "high" directly; any other status is shown as
                    // low.
                    setData(DateFormatUtils.formatDateStr(weightBean.date, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"), status.equals("normal") ? "正常" : status.equals("high") ? "偏高" : "偏低"
                            , weightBean.value, "kg");
                }
                // The nearby graph is not reloaded here.
                mGraphDay.reloadGraph();
                mGraphWeek.reloadGraph();
                mGraphMonth.reloadGraph();

            }
        });
        // The dialog spans the full screen width and slides from the bottom.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = getScreenWidth(this);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.jkjc_dialogAnim);
        mWindow.setAttributes(lp);
        dialog.show();
    }


    private void getHealthyMonitorDetails(int page, int linenum) {
        // Reads the cached UpdateBean rather than the field, so nothing is requested and no
        // progress dialog appears when the cache is empty.
        UpdateBean updateBean = CacheManager.getInstance().getUpdateBean();
        if (updateBean != null) {
            showProgressDialog("数据获取中...");
            getData(new BaseActivity.OnResult() {
                @Override
                public void onResult(ALDBaseHttpClient aldBaseHttpClient, HttpRequestPath requestPath, String code, ALDResult aldResult, String errorMsg) {
                    List<MonitorDataBean> listResult = new ArrayList<>();
                    List<ListItemBean> list = (List<ListItemBean>) aldResult.getObj();
                    if (!StringUtils.isEmpty(list)) {
                        for (ListItemBean listItemBean : list) {
                            // Each list item is converted according to the current type, so the
                            // fields filled in MonitorDataBean depend on type.
                            MonitorDataBean monitorDataBean = listItemBean.convert(type);
                            listResult.add(monitorDataBean);
                        }

                        if (listResult.size() > 0) {
                            Intent intent = new Intent();
                            intent.setAction("graph_work_get_data");
                            // Only the first converted item is broadcast; this activity's own
                            // receiver picks it up and fills the header.
                            intent.putExtra("data", listResult.get(0));
                            if (type == 4) {
                                // The weight reading is kept so a later height change can
                                // recompute its status.
                                weightBean = listResult.get(0);
                            }
                            LocalBroadcastManager.getInstance(BloodPressureActivity.this).sendBroadcast(intent);
                        }else {
                            // Without a reading, the header shows today's date in yyyy-MM-dd with
                            // an empty state, which brings up the "meets" view.
                            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                            String date=sdf.format(System.currentTimeMillis());
                            setData(date,"","","");
                        }
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        String date=sdf.format(System.currentTimeMillis());
                        setData(date,"","","");
                    }
                }
            }, 1543, IndexHttpClient.class).getDate(KeyValueUtils.getClassifySn(type), updateBean.cardNo, updateBean.cardType, "", "", page, linenum, updateBean.dataId, "restMdcDataService");
        }
    }

    /**
     * Data broadcasts fill the header and the tip; any other action reloads every graph.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("graph_work_get_data")) {
                if (intent.getSerializableExtra("data") != null) {
                    MonitorDataBean item = (MonitorDataBean) intent.getSerializableExtra("data");
                    // Defaults leave the status normal and show "--" for types the branches below
                    // do not cover.
                    String status = "normal";
                    String current = "--";
                    String unit="--";
                    if (type==0){
                        String diastolicS = StandardValueUtils.getDiastolicStatus(BloodPressureActivity.this,item.diastolic);
                        String systolicS = StandardValueUtils.getSystolicStatus(BloodPressureActivity.this, item.systolic);
                        // Low is checked before high, so a high systolic with a low diastolic is
                        // reported as low.
                        if (diastolicS.equals("low")||systolicS.equals("low")) {
                            status= "low";
                        } else if (diastolicS.equals("high")||systolicS.equals("high")) {
                            status="high";
                        }
                        // Shown as systolic over diastolic, for example "120/80".
                        current=item.systolic+"/"+item.diastolic;
                        unit="mmHg";
                    }else if (type==1){
                        status= StandardValueUtils.getOxygenStatus(BloodPressureActivity.this, item.value);
                        current=item.value;
                        unit="%";
                    }else if (type == 2) {
                        status = StandardValueUtils.getTemperatureStatus(BloodPressureActivity.this, item.value);
                        current=item.value;
                        unit="℃";
                    } else if (type == 4) {
                        weightBean = item;
                        status = StandardValueUtils.getWeightStatus(BloodPressureActivity.this, item.value);
                        current=item.value;
                        unit="kg";
                    } else if (type == 5) {
                        unit="mmol/L";
                        // The fasting value is used unless it is "0" or empty; then the
                        // postprandial value is used, and the status rule below follows the same
                        // choice.
                        if ("0".equals(item.fastingXT)||StringUtil.isEmpty(item.fastingXT)) {
                            //餐后
                            current=item.postprandialXT;
                        } else {
                            current=item.fastingXT;
                        }

                        if ("0".equals(item.fastingXT)||StringUtil.isEmpty(item.fastingXT)) {
                            //餐后
                            status = StandardValueUtils.getPostprandialBloodStatus(BloodPressureActivity.this, current);

                        } else {
                            //空腹
                            status = StandardValueUtils.getFastingBloodStatus(BloodPressureActivity.this, current);
                        }
                    }

                    if (type==5){
                        String time = DateFormatUtils.formatDateStr(item.date, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                        // This local shadows the field only inside this block. It holds the item
                        // title with that word removed, appended to the time.
                        String type = "";
                        if (!TextUtils.isEmpty(item.title)) {
                            type = item.title.replace("血糖", "");
                        }
                        setData(time + " | " + type, status.equals("normal") ? "正常" : status.equals("high") ? "偏高" : "偏低"
                                , current, unit);
                    }else {
                        String time;
                        // Blood pressure shows the year in its time; the other types show month
                        // and day only.
                        if (BloodPressureActivity.this.type==0){
                            time = DateFormatUtils.formatDateStr(item.date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                        }else {
                             time = DateFormatUtils.formatDateStr(item.date, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                        }
                        setData(time, status.equals("normal") ? "正常" : status.equals("high") ? "偏高" : "偏低"
                                , current, unit);
                    }

                    // Runs after setData, with the same status, so the tip matches the header.
                    showTagFlag(status,item);

                }
            } else {
                mGraphDay.reloadGraph();
                mGraphWeek.reloadGraph();
                mGraphMonth.reloadGraph();
                mGraphNearBy.reloadGraph();
            }
        }
    };

    private void showSelectDialog(boolean isEnter) {
    }


    /**
     * Tints the back, menu and height icons with the given color. With the dark tint, the title
     * uses the title text color instead of the tint.
     */
    void resetColor(int color) {
        ImageView back = $(R.id.chart_back);
        Drawable drawable1 = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.jkjc_back_white));
        DrawableCompat.setTint(drawable1, ContextCompat.getColor(context, color));
        back.setImageDrawable(drawable1);
        ImageView chart_menu = $(R.id.chart_menu);
        Drawable drawable2 = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.jkjc_ajk_list_white));
        DrawableCompat.setTint(drawable2, ContextCompat.getColor(context, color));
        chart_menu.setImageDrawable(drawable2);
        ImageView heightIcon = $(R.id.height);
        Drawable drawable3 = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.jkjc_ic_health_height));
        DrawableCompat.setTint(drawable3, ContextCompat.getColor(context, color));
        heightIcon.setImageDrawable(drawable3);
        if (color==R.color.jkjc_back_tint_color){
            color=R.color.jkjc_TitleTxtColor;
        }
        TextView textView = $(R.id.chart_title);
        textView.setTextColor(ContextCompat.getColor(context, color));

    }

    /**
     * Only blood pressure and blood sugar get a tip. The status picks the tip array; an unknown
     * status leaves i at -1, no array and no tip.
     */
    void showTagFlag(String status, MonitorDataBean item){
        int i=-1;
        String description ;
        switch (type){
            case 0:
                String[] array = null;
                //拼字符串
                switch (status) {
                    case "normal":
                        i=0;
                        break;
                    case "high":
                        i=1;
                        break;
                    case "low":
                        i=2;
                        break;
                }
                switch (i) {
                    case 0:
                        //正常范围
                        array = getResources().getStringArray(R.array.jkjc_tip_bp_normal);
                        break;
                    case 1:
                        //偏高
                        array = getResources().getStringArray(R.array.jkjc_tip_bp_up);
                        break;
                    case 2:
                        //偏低
                        array = getResources().getStringArray(R.array.jkjc_tip_bp_low);

                        break;

                }
                if (array != null) {
                    // A random index in 0 to length-1 picks one tip from the array.
                    int mTip = new Random().nextInt(array.length);
                    if (mTip > array.length - 1) {
                        mTip = 0;
                    }
                    description=array[mTip];
                    setText(R.id.chart_tag_desc, description).setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                String[] arrayRes = null;
                //拼字符串
                switch (status) {
                    case "normal":
                        i=0;
                        break;
                    case "high":
                        i=1;
                        break;
                    case "low":
                        i=2;
                        break;
                }
                switch (i) {
                    case 0:
                        //正常范围
                        arrayRes = getResources().getStringArray(R.array.jkjc_tip_bs_normal);
                        break;
                    case 1:
                        //偏高
                        arrayRes = getResources().getStringArray(R.array.jkjc_tip_bs_up);
                        break;
                    case 2:
                        //偏低
                        arrayRes = getResources().getStringArray(R.array.jkjc_tip_bs_low);

                        break;

                }
                if (arrayRes != null) {
                    int mTip = new Random().nextInt(arrayRes.length);
                    if (mTip > arrayRes.length - 1) {
                        mTip = 0;
                    }
                    description=arrayRes[mTip];
                    // A null or false result from isBeforeEat shows the after-meal wording.
                    Boolean isBeforeEat=StandardValueUtils.isBeforeEat(item.title);
                    String data="餐后2小时";
                    if (isBeforeEat!=null&&isBeforeEat){
                        data="空腹";

                    }
                    // The combined placeholder in the tip is replaced by the single wording that
                    // matches this reading.
                    description=description.replace("空腹/餐后2小时",data);
                    SpannableString spStr = new SpannableString(description);
                    // The red span starts after the five-character prefix and covers the inserted
                    // wording: "空腹" gives span 5 to 7, the after-meal wording 5 to 10. The tip
                    // must begin with that prefix for the color to land on the word.
                    spStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.jkjc_red)), "您本次测量".length(), "您本次测量".length()+data.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    TextView desc=($(R.id.chart_tag_desc));
                    desc.setText(spStr);

                    $(R.id.chart_tag_desc).setVisibility(View.VISIBLE);
                }

                break;
        }
    }

}
