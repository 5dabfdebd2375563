/*
 * Shows one day's step count on an animated ring, with distance and calories derived from it, and
 * lets the user step back through earlier days and forward again up to today. A shared Calendar
 * plus the year, month, day and isToday fields track the shown day; getYesterday and getNextDay
 * move it, and initData then redraws. Today's count arrives live from StepService through local
 * broadcasts into todayCount. Earlier days come from the SPUtils cache keyed by date, or, when
 * that holds nothing or "0", from an HTTP request whose result is then cached. onCreate loads
 * updateBean before starting the service and requesting data, and initUI creates the calendar
 * before initData reads month and day.
 */
package com.selverio.healthy.view.run;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.aijk.jkjc.R;
import com.base.step.service.StepService;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.bean.ExtraItemBean;
import com.selverio.healthy.bean.RecentItemBean;
import com.selverio.healthy.bean.RecentItemDataBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.ApiUtils;
import com.selverio.healthy.utils.CommonUtils;
import com.selverio.healthy.utils.JKJCIntentHelper;
import com.selverio.healthy.utils.SPUtils;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.widget.Ring.BaseRing;
import com.selverio.healthy.widget.Ring.RingLight;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class RunDayActivity extends BaseActivity implements RunDayView, View.OnClickListener {

    RingLight mRing;
    /**
     * Duration in milliseconds of each fade in showLoading, so a fade out plus the following fade
     * in takes 1000 ms.
     */
    private long TIME_INTERVAL = 500;
    boolean isAlreadyGetItemType = true;
    Calendar calendar;
    // isToday: offset in days from today, 0 means today
    int year, month, day, isToday;
    String step;
    boolean isNeedGetItemType;

    /**
     * Taken from CacheManager; it supplies the card fields for the HTTP request and is handed to
     * StepService, and getStepData handles it being null.
     */
    UpdateBean updateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_act_run_day);
        updateBean = CacheManager.getInstance().getUpdateBean();
        // Defaults to true when the extra is absent; it is only forwarded to the week screen.
        isNeedGetItemType = getIntent().getBooleanExtra("key5", true);
        initUI();
        startServiceForStrategy();
        // Runs before initReceiver, so todayCount is still 0 here and today first shows 0 until
        // the first broadcast arrives.
        initData();
        initReceiver();
    }

    /**
     * Latest live count for the current date, set by the receiver whatever day is shown, so moving
     * back to today shows it at once.
     */
    int todayCount;

    BroadcastReceiver broadcastReceiver;

    private void initReceiver() {
        // The step service sends both actions inside the app only, so no other app reads or fakes
        // the count.
        final String updateAction = "action_bushu_update" + getPackageName();
        final String initAction = "action_bushu_init_code" + getPackageName();
        IntentFilter intentFilter = new IntentFilter(updateAction);
        intentFilter.addAction(initAction);
        this.broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (updateAction.equals(intent.getAction())) {
                    String step = intent.getStringExtra("bushu_extra_data");
                    // Parsed even while another day is shown, so todayCount stays current.
                    todayCount = Integer.parseInt(step);
                    if (isToday == 0) {
                        getWindow().getDecorView().post(new Runnable() {
                            public void run() {
                                showStepTargetCount(StandardValueUtils.getStandardStepTarget(RunDayActivity.this));
                                showStepCount(todayCount, false);
                                // Saved under a yyyy-MM-dd key, the same form getDateString
                                // builds, so once this date is in the past initData finds it in
                                // the cache.
                                SPUtils.setDayDate(RunDayActivity.this, DateFormatUtils.formatDate(new Date(), "yyyy-MM-dd"), todayCount + "");

                                DecimalFormat df = new DecimalFormat("0.00");
                                float distance = ((float) todayCount * 0.6F / 1000.0F);
                                // "0.00" keeps one digit before the point: 0.5 prints as "0.50".
                                showKm(df.format(distance));
                                float calory = distance * 60.0F * 0.8214F;
                                showCalory(df.format(calory));
                            }
                        });
                    }
                } else if (initAction.equals(intent.getAction())) {
                    int code = intent.getIntExtra("bushu_extra_CODE", -1);
                    // -1 is both the default when the extra is missing and the code that triggers
                    // the unsupported-device toast.
                    if (code == -1) {
                        showToast("当前设备不支持计步");
                    }
                }
            }
        };
        // Registered with the local broadcast manager and paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void initData() {
        // The ring is cleared first because showStepCount leaves it untouched for a count of 0.
        mRing.reset();
        step = "";
        // Calendar months are 0-based, hence the +1 for display.
        showToday((month + 1) + "月" + day + "日");
        if (isToday == 0) {
            step = "" + todayCount;
        } else {
            // getDateString also refreshes year, month and day from the calendar, which the
            // request date below relies on.
            step = SPUtils.getDayDate(this, getDateString());
            // A cached "0" counts as missing, so a zero day is requested again each time it is
            // shown.
            if (StringUtil.isEmpty(step) || "0".equals(step)) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day, 0, 0, 0);
                String endDate = DateFormatUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                // Start and end are the same day; the response draws through setData later, hence
                // the early return.
                getStepData(endDate, endDate);
                return;
            }
        }
        setData(step);
    }

    private void setData(final String step) {
        // Queued on the decor view, so drawing runs on the UI thread whichever thread calls,
        // including the HTTP callback.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showStepTargetCount(StandardValueUtils.getStandardStepTarget(context));
                if (!StringUtils.isEmpty(step)) {
                    // A step string that does not parse leaves the count, distance and calories as
                    // they were.
                    try {
                        int sstep = Integer.parseInt(step);
                        showStepCount(sstep, true);
                        DecimalFormat df = new DecimalFormat("0.00");
                        float distance = ((float) sstep * 0.6F / 1000.0F);
                        showKm(df.format(distance));
                        float calory = distance * 60.0F * 0.8214F;
                        showCalory(df.format(calory));
                    } catch (NumberFormatException e) {
                    }
                } else {
                    // An empty step comes from a failed or skipped request; isToday is read now,
                    // so if the user has moved back to today meanwhile, the live count is shown.
                    if (isToday == 0) {
                        showStepCount(todayCount, true);
                        DecimalFormat df = new DecimalFormat("0.00");
                        float distance = ((float) todayCount * 0.6F / 1000.0F);
                        showKm(df.format(distance));
                        float calory = distance * 60.0F * 0.8214F;
                        showCalory(df.format(calory));
                    } else {
                        showStepCount(0, true);
                        showKm("0");
                        showCalory("0");
                    }
                }
            }
        });
    }

    private void initUI() {
        supportLolinpop();
        if (!ApiUtils.isLolinpop()) {
            GONE(R.id.run_state_bar);
        }
        mRing = (RingLight) $(R.id.run_ring);
        addClickEffect(R.id.run_week, this);
        addClickEffect(R.id.run_back, this);
        addClickEffect(R.id.run_day_left, this);
        addClickEffect(R.id.run_day_right, this);
        // The extra button is shown only when AijkApi2 reports that step linking is needed.
        addClickEffect(R.id.run_step_extra, this).setVisibility(AijkApi2.isNeedLinkStep() ? View.VISIBLE : View.GONE);
        calendar = Calendar.getInstance();
        // Called for its side effect of filling year, month and day for the first initData.
        getDateString();
    }

    private String getDateString() {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // month < 9 pads because the printed value is month + 1: index 2 prints "03", index 9
        // prints "10".
        return year + "-" + ((month < 9) ? "0" : "") + (month + 1) + "-" + ((day < 10) ? "0" : "") + day;
    }

    private String getYesterday() {
        // Keeps isToday in step with the calendar; there is no lower bound, so the user can go
        // back any number of days.
        isToday--;
        calendar.add(Calendar.DATE, -1);
        return getDateString();
    }

    private String getNextDay() {
        isToday++;
        calendar.add(Calendar.DATE, 1);
        return getDateString();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.run_back) {
            finish();
        } else if (i == R.id.run_week) {
            Bundle bundle = new Bundle();
            // Passes today's live count as a string, whatever day is currently shown.
            bundle.putString("key1", todayCount + "");
            bundle.putBoolean("key2", isNeedGetItemType);
            JKJCIntentHelper.openClass(this, RunWeekAct.class, bundle);
        } else if (i == R.id.run_day_left) {
            getYesterday();
            initData();
        } else if (i == R.id.run_day_right) {
            // isToday 0 means today is shown, which blocks moving forward.
            if (isToday == 0) {
                showToast("后面没有了");
            } else {
                getNextDay();
                initData();
            }
        } else if (i == R.id.run_day_target) {
            initData();
        } else if (i == R.id.run_step_extra) {
            if (AijkApi2.getOnDetectOpenExtraListener() != null) {
                AijkApi2.getOnDetectOpenExtraListener().OnExtraClick(3, this, v, new ExtraItemBean("计步", ""));
            }
        }
    }

    @Override
    public void showLoading() {
        VISIBLE(R.id.run_loading);
        // Skips the fades when the count already reads "0", leaving nothing to fade out.
        if (!TextUtils.equals("0", getTextString(R.id.run_day_count))) {
            ObjectAnimator am2 = ObjectAnimator.ofFloat($(R.id.run_day_count), "alpha",
                    new float[]{1.0f, 0.0f});
            am2.setDuration(TIME_INTERVAL);
            am2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The count is set to "0" while fully transparent, then faded back in.
                    setText(R.id.run_day_count, "0");
                    ObjectAnimator am2 = ObjectAnimator.ofFloat($(R.id.run_day_count), "alpha",
                            new float[]{0.0f, 1.0f});
                    am2.setDuration(TIME_INTERVAL);
                    am2.start();
                }
            });
            am2.start();

            ObjectAnimator am1 = ObjectAnimator.ofFloat(mRing, "alpha", new float[]{1.0f, 0.0f});
            am1.setDuration(TIME_INTERVAL);
            am1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The ring is reset while invisible, so the reset is not seen before it fades
                    // back in.
                    mRing.reset();
                    ObjectAnimator am2 = ObjectAnimator.ofFloat(mRing, "alpha",
                            new float[]{0.0f, 1.0f});
                    am2.setDuration(TIME_INTERVAL);
                    am2.start();
                }
            });
            am1.start();
        }
    }

    @Override
    public void hideLoading() {
        GONE(R.id.run_loading);
    }

    @Override
    public void showKm(String km) {
        setText(R.id.run_km_count, km);
    }

    @Override
    public void showCalory(String calory) {
        setText(R.id.run_calory_count, calory);
    }

    @Override
    public void showStepCount(final int current, boolean isNeedAnim) {
        // A count of 0 only sets the text and leaves the ring as it was, so callers reset the ring
        // first.
        if (current == 0) {
            setText(R.id.run_day_count, "0");
        } else {
            mRing.setCurrent(current, new BaseRing.AnimateStateListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setText(R.id.run_day_count, "" + current).setEnabled(false);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // At fraction 0.5 with current 3001, this shows 1500; the min below caps the
                    // text at current if the fraction goes past 1.
                    int count = (int) (animation.getAnimatedFraction() * current);
                    count = Math.min(count, current);
                    setText(R.id.run_day_count, "" + count);
                }
            }, isNeedAnim);
        }
    }

    @Override
    public void showStepTargetCount(int count) {
        // The maximum is set before any count is drawn, so the ring's progress is measured against
        // the target.
        mRing.setMax(count);
        setText(R.id.run_day_target, "目标" + count);
    }

    @Override
    public void showToday(String today) {
        setText(R.id.run_day, today);
    }

    private void getStepData(final String startDate, String endDate) {
        // Without updateBean no request is made, and the day shows no data, as after a failed
        // request.
        if (updateBean != null) {
            showProgressDialog("");
            getData(new OnResult() {
                @Override
                public void onResult(ALDBaseHttpClient client, HttpRequestPath path, String flag, ALDResult result, String msg) {
                    // "1" marks success; any other flag draws the day as empty.
                    if (flag.equals("1")) {
                        RecentItemBean resultObj = (RecentItemBean) result.getObj();
                        int stepRemote = 0;
                        // Only the first list entry is used; an empty list gives 0 steps, which is
                        // still drawn and cached.
                        if (!StringUtils.isEmpty(resultObj.jbList)) {
                            RecentItemDataBean data = resultObj.jbList.get(0);
                            stepRemote = data.resultBs;
                        }
                        // isToday is read when the response arrives; the cache key is startDate,
                        // the date that was requested.
                        if (isToday != 0) {
                            SPUtils.setDayDate(context, startDate, stepRemote + "");
                        }
                        setData(stepRemote + "");
                        dismissProgressDialog();
                    } else {
                        setData("");
                        dismissProgressDialog();
                    }
                }
            }, 1543, IndexHttpClient.class).HttpGetRecentMeasureData(updateBean.cardNo, updateBean.cardType, updateBean.dataId, startDate);
        } else {
            setData("");
        }
    }

    private void startServiceForStrategy() {
        if (!CommonUtils.isServiceWork(this, StepService.class.getName())) {
            setupService(true);
        } else {
            setupService(false);
        }
    }

    private void setupService(boolean flag) {
        Intent intentService = new Intent(this, StepService.class);
        // Hands updateBean, which may be null, to the service under key1.
        intentService.putExtra("key1", updateBean);
        startService(intentService);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initReceiver so it no longer runs after the activity
        // is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }
}
