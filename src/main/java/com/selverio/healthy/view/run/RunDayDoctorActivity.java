/*
 * Shows one day's step count, walking distance and calories on a ring, and lets the user move back
 * through earlier days and forward again up to today. The displayed day is held in a Calendar
 * field, and getDateString copies its year, month and day into fields. initData reads that day's
 * stored step string through SPUtils. It either draws the value at once or, when the value is
 * empty or "0", asks the server for the eight days ending on that day. The response callback
 * writes each step value into the same store under its yyyy-MM-dd key, fills gaps with "0" and
 * calls initData(true), which redraws from the store.
 */
package com.selverio.healthy.view.run;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.bean.ExtraItemBean;
import com.selverio.healthy.bean.ListItemBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.ApiUtils;
import com.selverio.healthy.utils.JKJCIntentHelper;
import com.selverio.healthy.utils.SPUtils;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.widget.Ring.BaseRing;
import com.selverio.healthy.widget.Ring.RingLight;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RunDayDoctorActivity extends BaseActivity implements RunDayView, View.OnClickListener {
    /**
     * Card details sent with the history request; read from CacheManager at creation and again in
     * getStepData if still null.
     */
    UpdateBean updateBean;
    /**
     * Shown as today's count when today has no stored value, and handed to the week screen.
     */
    int todayCount;
    /**
     * Stored step string for the displayed day; it is emptied and read again on every initData
     * call, and the posted runnable reads it when it runs.
     */
    String step;
    RingLight mRing;
    /**
     * Offset of the displayed day from today. 0 is today, each back press subtracts one, and
     * forward presses are refused at 0, so it never goes above 0.
     */
    int isToday;
    boolean isNeedGetItemType;
    boolean isAlreadyGetItemType = true;
    /**
     * The displayed day; year, month and day below hold its fields only after getDateString runs,
     * with month zero-based as Calendar gives it.
     */
    Calendar calendar;
    int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_act_run_day);
        updateBean = CacheManager.getInstance().getUpdateBean();
        isNeedGetItemType = getIntent().getBooleanExtra("key5", true);
        // initUI must run first, because it sets calendar and the date fields that initData
        // formats.
        initUI();
        initData(false);
    }

    /**
     * With isSetData false, decides whether the displayed day needs a fetch: a stored value other
     * than empty or "0" is drawn at once through initData(true), otherwise getStepData is called.
     * With true, draws the stored value.
     */
    private void initData(boolean isSetData) {
        mRing.reset();
        step = "";
        // month is zero-based, so it is shown plus one; a month field of 2 and a day of 5 give
        // "3月5日".
        showToday(month + 1 + "月" + day + "日");
        step = SPUtils.getDayDate(this, getDateString());
        if (isSetData) {
            // The drawing runs as a runnable posted to the decor view's queue, so step is read
            // when it runs, not when initData was called.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    showStepTargetCount(StandardValueUtils.getStandardStepTarget(context));
                    if (!StringUtils.isEmpty(step)) {
                        try {
                            // A value that is not an integer lands in the empty catch, leaving
                            // count, distance and calories as they were; only the target has been
                            // updated.
                            int sstep = Integer.parseInt(step);
                            showStepCount(sstep, true);

                            DecimalFormat df = new DecimalFormat("0.00");
                            // Each step counts as 0.6 m, so 10000 steps give 6000 m, shown as
                            // "6.00" km.
                            float distance = sstep * 0.6f / 1000f;
                            // "0.00" keeps one digit before the point, so 500 steps give "0.30".
                            showKm(df.format(distance));

                            // Calories are kilometres times 60 times 0.8214; the 6.00 km above
                            // give 295.704, formatted as "295.70".
                            float calory = distance * 60f * 0.8214f;
                            showCalory(df.format(calory));
                        } catch (NumberFormatException e) {
                        }
                    } else {
                        // With no stored value, today falls back to todayCount and any earlier day
                        // shows zeros.
                        if (isToday == 0) {
                            showStepCount(todayCount, true);

                            DecimalFormat df = new DecimalFormat("0.00");
                            float distance = todayCount * 0.6f / 1000f;
                            showKm(df.format(distance));

                            float calory = distance * 60f * 0.8214f;
                            showCalory(df.format(calory));
                        } else {
                            showStepCount(0, true);
                            showKm("0");
                            showCalory("0");
                        }
                    }
                }
            });
        } else if (!StringUtil.isEmpty(step) && !"0".equals(step)) {
            // A stored "0" counts as missing here, so such a day is fetched again rather than
            // drawn.
            initData(true);
        } else {
            // This local calendar shadows the field, so moving it back does not change the
            // displayed day.
            Calendar calendar = Calendar.getInstance();
            // The window ends at 23:59:50 of the displayed day and starts seven days earlier at
            // 00:00:10, so it covers eight calendar days.
            calendar.set(year, month, day, 23, 59, 50);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String endDate = sdf.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 10);
            String startDate = sdf.format(calendar.getTime());
            getStepData(startDate, endDate);
        }
    }

    private void initUI() {
        supportLolinpop();
        if (!ApiUtils.isLolinpop()) {
            GONE(R.id.run_state_bar);
        }
        mRing = $(R.id.run_ring);
        addClickEffect(R.id.run_week, this);
        addClickEffect(R.id.run_back, this);
        addClickEffect(R.id.run_day_left, this);
        addClickEffect(R.id.run_day_right, this);
        addClickEffect(R.id.run_step_extra, this).setVisibility(AijkApi2.isNeedLinkStep() ? View.VISIBLE : View.GONE);
        TextView stepExtra = $(R.id.run_step_extra);
        // The arrow drawable is wrapped so the white tint applies to the wrapped copy, which is
        // then placed on the right side of the extra-link text.
        Drawable drawable1 = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.jkjc_back_white));
        DrawableCompat.setTint(
                drawable1,
                ContextCompat.getColor(context, R.color.jkjc_white)
        );
        stepExtra.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
        calendar = Calendar.getInstance();
        // Called only to fill year, month and day from the new calendar; the returned string is
        // discarded.
        getDateString();
    }

    /**
     * Builds a yyyy-MM-dd key from calendar and, as a side effect, refreshes year, month and day.
     * Because month is zero-based, month < 9 pads exactly the shown months below 10: a month of 2
     * and a day of 5 give "-03-05".
     */
    private String getDateString() {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
    }

    private String getYesterday() {
        // isToday and calendar are moved together so the offset keeps matching the displayed day.
        isToday--;
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return getDateString();
    }

    private String getNextDay() {
        isToday++;
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return getDateString();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.run_back) {
            finish();
        } else if (i == R.id.run_week) {
            JKJCIntentHelper.openClass(this, RunWeekDoctorAct.class, todayCount);
        } else if (i == R.id.run_day_left) {
            // getYesterday moves the calendar and date fields before initData reads them; initData
            // reads the key again itself, so the returned string is not needed here.
            getYesterday();
            initData(false);
        } else if (i == R.id.run_day_right) {
            // Forward is refused on today so the view never moves past it.
            if (isToday == 0) {
                showToast("后面没有了");
            } else {
                getNextDay();
                initData(false);
            }
        } else if (i == R.id.run_day_target) {
            initData(false);
        } else if (i == R.id.run_step_extra) {
            if (AijkApi2.getOnDetectOpenExtraListener() != null) {
                // Hands the click to the listener with 3 and an item titled "计步"; nothing happens
                // when no listener is set.
                AijkApi2.getOnDetectOpenExtraListener().OnExtraClick(3, this, v, new ExtraItemBean("计步", ""));
            }
        }
    }

    @Override
    public void showLoading() {
        VISIBLE(R.id.run_loading);
        // The fade runs only when the count is not already "0". The count fades out over 500 ms,
        // is set to "0" and fades back in, while the ring fades out, resets and fades back the
        // same way.
        if (!TextUtils.equals("0", getTextString(R.id.run_day_count))) {
            ObjectAnimator animator = ObjectAnimator.ofFloat($(R.id.run_day_count), "alpha", 1, 0);
            animator.setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setText(R.id.run_day_count, "0");
                    ObjectAnimator.ofFloat($(R.id.run_day_count), "alpha", 0, 1).setDuration(500).start();
                }
            });
            animator.start();
            ObjectAnimator ringAnim = ObjectAnimator.ofFloat(mRing, "alpha", 1, 0);
            ringAnim.setDuration(500);
            ringAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mRing.reset();
                    ObjectAnimator.ofFloat(mRing, "alpha", 0, 1).setDuration(500).start();
                }
            });
            ringAnim.start();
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
        // A zero count is written directly, without changing the ring's current value or animating
        // it.
        if (current == 0)
            setText(R.id.run_day_count, "0");
        else{
            mRing.setCurrent(current, new BaseRing.AnimateStateListener(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The final value is written when the ring animation ends, and the text view
                    // is disabled.
                    setText(R.id.run_day_count, current + "").setEnabled(false);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The text counts up with the animation fraction: at 0.5 with 8000 steps it
                    // shows 4000, and Math.min keeps it from passing current.
                    int count = (int) (animation.getAnimatedFraction() * current);
                    count = Math.min(count, current);
                    setText(R.id.run_day_count, count + "");
                }
            }, isNeedAnim);
        }
    }

    @Override
    public void showStepTargetCount(int count) {
        // The ring's max must be set before the count, which is why initData(true) calls this
        // before showStepCount.
        mRing.setMax(count);
        setText(R.id.run_day_target, "目标" + count);
    }

    @Override
    public void showToday(String today) {
        setText(R.id.run_day, today);
    }

    private void getStepData(String startDate, String endDate) {
        // The bean is fetched again from CacheManager in case it was not cached at creation; if it
        // is still null, nothing is requested and no progress dialog is shown.
        if (updateBean == null) {
            updateBean = CacheManager.getInstance().getUpdateBean();
        }
        if (updateBean != null) {
            // When this is false, only a toast is shown and no request is sent.
            if (isAlreadyGetItemType) {
                showProgressDialog("");
                getData(new BaseActivity.OnResult() {
                    @Override
                    public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath requestPath, String code, ALDResult result, String msg) {
                        // Both "1" and "0" are treated as success, with the result object read as
                        // a list of ListItemBean.
                        if (code.equals("1") || code.equals("0")) {
                            List<ListItemBean> list = (List<ListItemBean>) result.getObj();
                            if (!StringUtils.isEmpty(list)) {
                                for (ListItemBean b : list) {
                                    Map<String, String> map = b.getDataMap();
                                    for (String key : map.keySet()) {
                                        // Each key of an entry's data map is resolved to an item
                                        // type, and only values whose type title is "步数" are
                                        // stored.
                                        if ("步数".equals(CacheManager.getInstance().getItemTypeBeanByCode(RunDayDoctorActivity.this, key).title)) {
                                            String measure_date = b.measure_date;
                                            // The first ten characters of measure_date, its
                                            // yyyy-MM-dd part, become the store key. A shorter
                                            // date is skipped, and a later entry for the same day
                                            // overwrites an earlier one.
                                            if (!StringUtil.isEmpty(measure_date) && measure_date.length() > 9) {
                                                SPUtils.setDayDate(RunDayDoctorActivity.this, measure_date.substring(0, 10), map.get(key));
                                            }
                                        }
                                    }
                                }
                            }
                            // The dates are parsed back from the yyyy-MM-dd HH:mm:ss strings built
                            // in initData, and the fixed offsets rely on that format.
                            int year1 = Integer.parseInt(startDate.substring(0, 4));
                            int month1 = Integer.parseInt(startDate.substring(5, 7));
                            int day1 = Integer.parseInt(startDate.substring(8, 10));
                            int year2 = Integer.parseInt(endDate.substring(0, 4));
                            int month2 = Integer.parseInt(endDate.substring(5, 7));
                            int day2 = Integer.parseInt(endDate.substring(8, 10));
                            // 获取Calendar
                            Calendar calendarStart = Calendar.getInstance();
                            // 置时间
                            calendarStart.set(year1, month1 - 1, day1, 0, 0, 1);
                            // 获取Calendar
                            Calendar calendarEnd = Calendar.getInstance();
                            // 置时间
                            calendarEnd.set(year2, month2 - 1, day2, 23, 59, 59);
                            // Fill every day of the range without a stored value with "0"
                            while (calendarStart.before(calendarEnd)) {
                                // These locals shadow the date fields and step, so the loop leaves
                                // the displayed day and its step untouched.
                                int year = calendarStart.get(Calendar.YEAR);
                                int month = calendarStart.get(Calendar.MONTH);
                                int day = calendarStart.get(Calendar.DAY_OF_MONTH);
                                String query = year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
                                String step = SPUtils.getDayDate(RunDayDoctorActivity.this, query);
                                if (StringUtil.isEmpty(step)) {
                                    SPUtils.setDayDate(RunDayDoctorActivity.this, query, "0");
                                } else {
                                    SPUtils.setDayDate(RunDayDoctorActivity.this, query, step);
                                }
                                // Starting at 00:00:01 and comparing with 23:59:59 of the end day
                                // makes the end day inclusive: a start seven days before the end
                                // gives eight passes.
                                calendarStart.add(Calendar.DAY_OF_MONTH, 1);
                            }
                            // The displayed day is redrawn from the store that was just filled,
                            // and the progress dialog is closed after that.
                            initData(true);
                            dismissProgressDialog();
                        } else {
                            // The shown day is drawn from the store all the same, so the counts of
                            // the day shown before do not stay.
                            initData(true);
                            dismissProgressDialog();
                        }
                    }
                }, 1543, IndexHttpClient.class).getDate("013", updateBean.cardNo, updateBean.cardType, startDate, endDate, 1, 100, updateBean.dataId);
            } else {
                showToast("数据加载中");

            }
        }
    }
}
