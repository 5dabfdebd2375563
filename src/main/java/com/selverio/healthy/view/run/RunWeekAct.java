/*
 * Shows one Monday-to-Sunday week of daily step counts as a line chart, with that week's daily
 * average steps, distance and calories. onCreate may first load item types through getItemType.
 * Then initData works out the week's bounds, and getData reads each day from SPUtils. If any day
 * is missing, getStepData fetches the whole week from the server, stores a value for every day and
 * calls initData again, which then finds a full week and posts the draw two seconds later. The
 * left and right buttons move calendarEnd by seven days and run the same path, while pageCount and
 * doneCount let only the newest posted draw paint.
 */
package com.selverio.healthy.view.run;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.bean.LineModel;
import com.selverio.healthy.bean.ListItemBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.ApiUtils;
import com.selverio.healthy.utils.SPUtils;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.widget.Ring.Line;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 业务: 一周步数曲线
 */
public class RunWeekAct extends BaseActivity implements RunWeekView, View.OnClickListener {

    /**
     * Chart view that receives both the real week's models and the placeholder zero models from
     * showLoading.
     */
    Line mLine;
    /**
     * Week offset from the current week: 0 for this week, -1 for last week and so on; the right
     * button refuses to go past 0, so it never goes above 0.
     */
    int isThisWeek = 0;
    /**
     * The single list that getData refills for the shown week, one entry per day from Monday to
     * Sunday; the delayed draw reads it.
     */
    ArrayList<LineModel> models;
    /**
     * Live count for today from the intent's "key1"; when it is null, today's stored value is used
     * like any other day's.
     */
    String todayCount;
    boolean isAlreadyGetItemType = true;
    /**
     * When the intent's "key2" is true, item types are cached first, because getStepData uses that
     * cache to tell which data key holds steps.
     */
    boolean isNeedGetItemType;
    /**
     * Counts delayed draws that have run, plus failed fetches; a draw paints only when this equals
     * pageCount - 1.
     */
    int doneCount;
    /**
     * Counts week loads requested, starting at 1 for the first. If the user taps twice before a
     * draw runs, pageCount is 3 and the older draw sees doneCount 1, so it skips; the newer one
     * sees 2 and paints.
     */
    int pageCount = 1;
    /**
     * Cached record whose cardNo, cardType and dataId are sent with the step request.
     */
    UpdateBean updateBean;
    /**
     * Bounds of the shown week, with months 0-based as in Calendar.
     */
    int startYear, startMonth, startDay;
    int endYear, endMonth, endDay;
    /**
     * Between loads calendarEnd holds the shown week's Sunday; calendarStart is walked forward one
     * day at a time by getData.
     */
    Calendar calendarStart;
    Calendar calendarEnd;
    boolean isFirstLoad;//是否已经加载过了，避免加载动画刚开始就执行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_act_run_week);
        todayCount = getIntent().getStringExtra("key1");
        initCalendar();
        models = new ArrayList<>();
        updateBean = CacheManager.getInstance().getUpdateBean();
        initUI();
        isNeedGetItemType = getIntent().getBooleanExtra("key2", false);
        // In this case the first week loads only after getItemType succeeds; if it fails, a toast
        // is shown and no week is loaded.
        if (isNeedGetItemType)
            getItemType();
        else
            initData();
    }

    private void initCalendar() {
        calendarStart = Calendar.getInstance();
        calendarEnd = Calendar.getInstance();
    }

    /**
     * 根据日期取本地数据显示一周步数，本地缺少数据时去服务器取每天的数据。
     * 以当周的周日作为截止日期，往前回退6天作为一周的起始日期。
     */
    private void initData() {
        // Calendar numbers Sunday 1 through Saturday 7, so 8 - today moves forward to the coming
        // Sunday: on Wednesday (4) it adds 4 days. Later calls find it already on a Sunday,
        // because the buttons move it by 7.
        int today = calendarEnd.get(Calendar.DAY_OF_WEEK);
        if (today != Calendar.SUNDAY) {
            calendarEnd.add(Calendar.DATE, 8 - today);
        }
        endYear = calendarEnd.get(Calendar.YEAR);
        endMonth = calendarEnd.get(Calendar.MONTH);
        endDay = calendarEnd.get(Calendar.DATE);
        String date = endMonth + 1 + "月" + endDay + "日";
        //设置当周开始时间
        calendarStart.set(endYear, endMonth, endDay);
        // Sunday minus 6 gives Monday. set keeps calendarStart's own time of day, which
        // initCalendar took before calendarEnd's, so on Sunday it is not after calendarEnd and the
        // loop includes that day.
        calendarStart.add(Calendar.DAY_OF_MONTH, -6);
        startYear = calendarStart.get(Calendar.YEAR);
        startMonth = calendarStart.get(Calendar.MONTH);
        startDay = calendarStart.get(Calendar.DATE);
        date = startMonth + 1 + "月" + startDay + "日" + "--" + date;
        showToday(date);
        // True only when all seven days were found locally; false means a fetch is under way and
        // its callback will call initData again.
        if (getData(startYear, startMonth, startDay, endYear, endMonth, endDay)) {
            // During the two-second wait, newer taps may raise pageCount, and the check below then
            // stops this older draw.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    dismissProgressDialog();
                    Random random = new Random();
                    int line = random.nextInt(11111);
                    if (doneCount == pageCount - 1) {
                        showStepChart(models, true);
                        int stepCount = 0;
                        for (LineModel lineModel : models) {
                            stepCount += lineModel.current;
                        }
                        // Integer division over all 7 days, zero days included: 70000 gives 10000,
                        // and 69999 gives 9999.
                        showStepCount(stepCount / 7);
                        DecimalFormat df = new DecimalFormat("0.00");
                        // This is the average steps times 0.6 m per step. 70000 steps in a week
                        // average 10000, giving 6.00 km; 0.5 km shows as "0.50".
                        float km = stepCount / 7f * 0.6f / 1000;
                        showKm(df.format(km));
                        // For 70000 steps, 70000 * 60 / 7 / 1000 = 600, then times 0.8214 and 0.6
                        // gives about 295.7, which is truncated to 295.
                        showCalory((int) (stepCount * 60 / 7f / 1000 * 0.8214f * 0.6f));
                    }
                    // This runs whether or not the draw painted, so the count keeps pace with the
                    // draws posted.
                    doneCount++;
                }
            }, 2000);


        }

    }

    //false-数据不完整，要查询网络；true-数据完整，显示到线上
    private boolean getData(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        Log.i("zhangjp", "1:" + System.currentTimeMillis());
        // Cleared each pass, so a partial week left by an earlier pass that went to the network is
        // dropped.
        models.clear();
        // Walks from Monday to Sunday inclusive and moves on only while days are found; after a
        // full pass calendarStart lies past calendarEnd until initData resets it.
        while (!calendarStart.after(calendarEnd)) {
            int year = calendarStart.get(Calendar.YEAR);
            int month = calendarStart.get(Calendar.MONTH);
            int day = calendarStart.get(Calendar.DATE);
            // Zero-padded yyyy-MM-dd key. The month needs +1 because Calendar months start at 0,
            // and month < 9 pads months 1 to 9.
            String time = year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
            String stepCount = SPUtils.getDayDate(this, time);
            Calendar calendar = Calendar.getInstance();
            // Today's value comes from the intent's live count, when there is one, not from the
            // stored one.
            if (todayCount != null && calendar.get(Calendar.YEAR) == calendarStart.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendarStart.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == calendarStart.get(Calendar.DAY_OF_MONTH)) {
                stepCount = todayCount;
            }
            // Any non-empty string counts as present; one that does not parse becomes 0 steps
            // instead of starting a fetch.
            if (!StringUtil.isEmpty(stepCount)) {
                try {
                    models.add(LineModel.create(StandardValueUtils.getStandardStepTarget(context), Integer.parseInt(stepCount), (month < 9 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day));
                } catch (NumberFormatException e) {
                    models.add(LineModel.create(StandardValueUtils.getStandardStepTarget(context), 0, (month < 9 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day));
                }
                calendarStart.add(Calendar.DATE, 1);
            } else {
                // The first missing day ends the walk. calendarStart goes back to Monday, and the
                // whole week is requested in one call, from Monday 00:00:01 to Sunday 23:59:59.
                calendarStart.set(startYear, startMonth, startDay);
                String start = startYear + "-" + (startMonth < 9 ? "0" : "") + (startMonth + 1) + "-" + (startDay < 10 ? "0" : "") + startDay + " 00:00:01";
                String end = endYear + "-" + (endMonth < 9 ? "0" : "") + (endMonth + 1) + "-" + (endDay < 10 ? "0" : "") + endDay + " 23:59:59";
                getStepData(start, end);
                return false;
            }
        }
        // Reached only when every day of the week had a stored value.
        return true;
    }


    private void initUI() {
        supportLolinpop();
        if (!ApiUtils.isLolinpop()) GONE(R.id.run_state_bar);
        mLine = $(R.id.run_line);
        addClickEffect(R.id.run_back, this);
        addClickEffect(R.id.run_week_left, this);
        addClickEffect(R.id.run_week_right, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.run_back) {
            finish();
        } else if (id == R.id.run_week_left) {
            //前一页
            pageCount++;
            // A new load, so any draw still pending for the previous week will be skipped.
            isThisWeek--;
            calendarEnd.add(Calendar.DATE, -7);
            initData();
        } else if (id == R.id.run_week_right) {
            //后一页
            if (isThisWeek == 0) {
                showToast("后面没有了");
            } else {
                pageCount++;
                isThisWeek++;
                calendarEnd.add(Calendar.DATE, 7);
                initData();
            }
        }
    }

    @Override
    public void showLoading() {
        VISIBLE(R.id.run_loading);
        // The first call only sets the flag. Later calls fade the chart out over 500 ms, swap in
        // seven zero points labelled "--" without animation, then fade back in over 500 ms.
        if (!isFirstLoad) {
            isFirstLoad = true;
        } else {
            ObjectAnimator alphaGone = ObjectAnimator.ofFloat(mLine, "alpha", 1.0f, 0.0f);
            alphaGone.setDuration(500);
            alphaGone.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // This local list shadows the field, so the week data in models is left
                    // untouched.
                    ArrayList<LineModel> models = new ArrayList<LineModel>();
                    for (int i = 0; i < 7; i++) {
                        models.add(LineModel.create(0, 0, "--"));
                    }
                    showStepChart(models, false);
                    ObjectAnimator alphaVisible = ObjectAnimator.ofFloat(mLine, "alpha", 0f, 1.0f);
                    alphaVisible.setDuration(500);
                    alphaVisible.start();
                }
            });
            alphaGone.start();

        }
    }

    @Override
    public void hideLoading() {
        GONE(R.id.run_loading);
    }

    @Override
    public void dismissProgressDialog() {
        // Also hides the run_loading view, so the indicator goes away together with the dialog.
        super.dismissProgressDialog();
        hideLoading();
    }

    @Override
    public void showToday(String today) {
        setText(R.id.run_week, "" + today);
    }

    @Override
    public void showStepCount(int current) {
        setText(R.id.run_week_step_count, "" + current);
    }

    @Override
    public void showKm(String km) {
        setText(R.id.run_week_km, "" + km);
    }

    @Override
    public void showCalory(int calory) {
        setText(R.id.run_week_calory, "" + calory);
    }

    @Override
    public void showStepChart(ArrayList<LineModel> models, boolean isAnim) {
        mLine.setData(models, isAnim);
    }


    private void getStepData(final String startTime, final String endTime) {
        showProgressDialog("");
        // This is the three-argument getData from the base class, not the private getData above;
        // its result arrives in onResult with request id 1543.
        getData(new OnResult() {
                    @Override
                    public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath path, String code, ALDResult result, String msg) {
                        // Both "1" and "0" count as success; an empty list still goes on to the
                        // zero-filling below.
                        if (code.equals("1") || code.equals("0")) {
                            List<ListItemBean> dateList = (List<ListItemBean>) result.getObj();
                            if (StringUtils.isEmpty(dateList)) {

                            } else {
                                for (ListItemBean bean : dateList) {
                                    Map<String, String> map = bean.getDataMap();
                                    for (String key : map.keySet()) {
                                        // Each map key is a type code. Only values whose cached
                                        // item type title is "步数" are stored, under the first 10
                                        // characters of measure_date; shorter dates are skipped.
                                        if ("步数".equals(CacheManager.getInstance().getItemTypeBeanByCode(RunWeekAct.this, key).title)) {
                                            String time = bean.measure_date;
                                            if (!StringUtil.isEmpty(time)) {
                                                if (time.length() > 9)
                                                    SPUtils.setDayDate(RunWeekAct.this, time.substring(0, 10), map.get(key));
                                            }
                                        }
                                    }
                                }
                            }
                            //逐天补齐起止日期内（含首尾）的本地步数记录
                            int startYear = Integer.parseInt(startTime.substring(0, 4));
                            // The positions follow the "yyyy-MM-dd HH:mm:ss" strings built in
                            // getData, whose month is 1-based, hence the -1 in the set calls
                            // below.
                            int startMonth = Integer.parseInt(startTime.substring(5, 7));
                            int startDay = Integer.parseInt(startTime.substring(8, 10));

                            int endYear = Integer.parseInt(endTime.substring(0, 4));
                            int endMonth = Integer.parseInt(endTime.substring(5, 7));
                            int endDay = Integer.parseInt(endTime.substring(8, 10));

                            Calendar start = Calendar.getInstance();
                            start.set(startYear, startMonth - 1, startDay, 0, 0, 1);
                            Calendar end = Calendar.getInstance();
                            end.set(endYear, endMonth - 1, endDay, 23, 59, 59);
                            Calendar today = Calendar.getInstance();
                            // Inclusive of both ends. Every day ends up with some stored value, so
                            // the next initData finds a full week and does not fetch again.
                            while (!end.before(start)) {
                                int year = start.get(Calendar.YEAR);
                                int month = start.get(Calendar.MONTH);
                                int day = start.get(Calendar.DATE);
                                String time = year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
                                String stepCount = SPUtils.getDayDate(RunWeekAct.this, time);
                                if (today.get(Calendar.YEAR) == start.get(Calendar.YEAR) && today.get(Calendar.MONTH) == start.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH)) {
                                    // Today is stored from StandardValueUtils.getTodayStep; when that
                                    // is empty, the stored count stays, or "0" when there is none.
                                    SPUtils.setDayDate(RunWeekAct.this, time, StringUtil.isEmpty(StandardValueUtils.getTodayStep(RunWeekAct.this)) ? (StringUtil.isEmpty(stepCount) ? "0" : stepCount) : StandardValueUtils.getTodayStep(RunWeekAct.this));
                                    start.add(Calendar.DATE, 1);
                                } else {
                                    if (StringUtil.isEmpty(stepCount)) {
                                        // Days with no server data are stored as "0", and that
                                        // includes the days of the current week still to come.
                                        SPUtils.setDayDate(RunWeekAct.this, time, "0");
                                    }
                                    start.add(Calendar.DATE, 1);
                                }
                            }
                            // calendarEnd is still the same Sunday, so initData rebuilds the same
                            // week, now entirely from local data, and posts the draw.
                            initData();

                        } else {
                            // No retry follows, so the chart keeps whatever it last showed.
                            dismissProgressDialog();
                            // No draw was posted for this page, so the next one may draw.
                            doneCount++;
                        }
                    }
                }

                , 1543, IndexHttpClient.class)
                .getDate("013", updateBean.cardNo, updateBean.cardType,
                        startTime, endTime, 1, 100, updateBean.dataId);
    }

    private void getItemType() {
        getData(new OnResult() {
            @Override
            public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath path, String code, ALDResult result, String msg) {
                // Only "1" counts as success here, whereas getStepData also accepts "0".
                if (code.equals("1")) {
                    try {
                        // An exception thrown while storing the list or during the following
                        // initData is caught and printed, and then no week is loaded.
                        CacheManager.getInstance().setItemType((ArrayList) result.getObj());
                        isAlreadyGetItemType = true;
                        initData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(StringUtil.isEmpty(msg) ? "网络异常..." : msg);
                }

            }
        }, 1544, IndexHttpClient.class).getItemType();
    }

}
