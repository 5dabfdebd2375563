/*
 * Tests the weekly step pages, reusing RunDayActivityTest's helpers, with week building the
 * expected Monday to Sunday label. The patient page is reached through the day page's week button,
 * and the doctor pages come from the same AijkApi2 intent retargeted with setClass. The last test
 * checks that a week which failed to load leaves the next one drawable. Weekly figures are the
 * week's total over 7 days.
 */
package com.selverio.healthy.view.run;

import android.app.Application;
import android.content.Intent;

import com.aijk.jkjc.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.step.service.StepServiceTest;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.StepSensors;
import localserver.ServerRule;
import localserver.Store;

import static com.base.step.service.StepServiceTest.day;
import static com.base.step.service.StepServiceTest.stepsOnServer;
import static com.selverio.healthy.view.run.RunDayActivityTest.idleFor;
import static com.selverio.healthy.view.run.RunDayActivityTest.open;
import static com.selverio.healthy.view.run.RunDayActivityTest.opened;
import static com.selverio.healthy.view.run.RunDayActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RunWeekActTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noStepsOnServer() {
        StepServiceTest.noStepsOnServer();
    }

    private static String week(int weeksBack) {
        Calendar sunday = Calendar.getInstance();
        int today = sunday.get(Calendar.DAY_OF_WEEK);
        // Moves to this week's Sunday, then back 7 days per weeksBack: Calendar.SUNDAY is 1, so on
        // a Wednesday (4) it adds 8-4=4, on a Monday 6, and on a Sunday 0.
        sunday.add(Calendar.DATE, (today == Calendar.SUNDAY ? 0 : 8 - today) - 7 * weeksBack);
        Calendar monday = (Calendar) sunday.clone();
        monday.add(Calendar.DATE, -6);
        // Gives labels like 12月8日--12月14日, months again shifted from zero-based.
        return (monday.get(Calendar.MONTH) + 1) + "月" + monday.get(Calendar.DATE) + "日--"
                + (sunday.get(Calendar.MONTH) + 1) + "月" + sunday.get(Calendar.DATE) + "日";
    }

    @Test
    public void showsMondayToSundayAveragesAndPagesByWeek() throws Exception {
        stepsOnServer(day(-7), 7000);
        RunDayActivity day = open();
        StepSensors.walk(app, 700);
        idleFor(2);
        day.findViewById(R.id.run_week).performClick();
        RunWeekAct activity = Robolectric.buildActivity(RunWeekAct.class, shadowOf(day).getNextStartedActivity()).setup().get();
        idleFor(3);
        assertEquals(week(0), text(activity, R.id.run_week));
        // One model per day of the shown week.
        assertEquals(7, activity.models.size());
        // 700 steps today over 7 days gives 100 steps, 0.06 km and 2 calories.
        assertEquals("100", text(activity, R.id.run_week_step_count));
        assertEquals("0.06", text(activity, R.id.run_week_km));
        assertEquals("2", text(activity, R.id.run_week_calory));
        // Today's live count is kept locally under today's day key.
        assertEquals("700", SPUtils.getDayDate(app, day(0)));

        activity.findViewById(R.id.run_week_left).performClick();
        idleFor(3);
        assertEquals(week(1), text(activity, R.id.run_week));
        // day(-7) always falls in the previous Monday-to-Sunday week: 7000 / 7 = 1000 steps, 0.60
        // km.
        assertEquals("1000", text(activity, R.id.run_week_step_count));
        assertEquals("0.60", text(activity, R.id.run_week_km));
        assertEquals("29", text(activity, R.id.run_week_calory));

        activity.findViewById(R.id.run_week_right).performClick();
        idleFor(3);
        assertEquals("100", text(activity, R.id.run_week_step_count));
        activity.findViewById(R.id.run_week_right).performClick();
        // Paging past the current week is refused with a toast.
        assertEquals("后面没有了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDoctorSeesTheDaysAndTheWeekFromTheServer() throws Exception {
        stepsOnServer(day(0), 3000);
        stepsOnServer(day(-1), 8234);
        // open() is not called here, so item types are cached straight from the store table.
        CacheManager.getInstance().setItemType(JSON.parseArray(JSON.toJSONString(Store.table("jkjc_item_types")), ItemTypeBean.class));
        // The patient page's intent is reused with its class swapped for the doctor page.
        Intent intent = opened(6).setClass(app, RunDayDoctorActivity.class);
        RunDayDoctorActivity doctor = Robolectric.buildActivity(RunDayDoctorActivity.class, intent).setup().get();
        idleFor(2);
        assertEquals("3000", text(doctor, R.id.run_day_count));
        doctor.findViewById(R.id.run_day_left).performClick();
        idleFor(2);
        assertEquals("8234", text(doctor, R.id.run_day_count));

        doctor.findViewById(R.id.run_week).performClick();
        Intent weekIntent = shadowOf(doctor).getNextStartedActivity();
        assertEquals(RunWeekDoctorAct.class.getName(), weekIntent.getComponent().getClassName());
        // RunWeekDoctorAct is built from the doctor day page's intent and held as a RunWeekAct.
        RunWeekAct week = Robolectric.buildActivity(RunWeekDoctorAct.class, weekIntent).setup().get();
        idleFor(3);
        boolean monday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
        // On a Monday yesterday's 8234 belongs to last week, so the average is 3000/7 = 428;
        // otherwise (3000+8234)/7 = 1604, the integer division binding before the string
        // concatenation.
        assertEquals("" + (3000 + (monday ? 0 : 8234)) / 7, text(week, R.id.run_week_step_count));
    }

    @Test
    public void aWeekThatFailedToLoadDoesNotStopTheNextFromDrawing() throws Exception {
        stepsOnServer(day(-7), 7000);
        CacheManager.getInstance().setItemType(JSON.parseArray(JSON.toJSONString(Store.table("jkjc_item_types")), ItemTypeBean.class));
        // The table is copied before clearing so it can be restored and the second load succeed.
        List<JSONObject> apps = new ArrayList<>(Store.table("jkjc_apps"));
        Store.table("jkjc_apps").clear();
        RunWeekAct activity = Robolectric.buildActivity(RunWeekAct.class, opened(6).setClass(app, RunWeekAct.class).putExtra("key1", "0")).setup().get();
        idleFor(3);
        // The failed load leaves the step field empty.
        assertEquals("", text(activity, R.id.run_week_step_count));
        Store.table("jkjc_apps").addAll(apps);
        activity.findViewById(R.id.run_week_left).performClick();
        idleFor(3);
        // After restoring, the previous week draws 7000 / 7 = 1000.
        assertEquals("1000", text(activity, R.id.run_week_step_count));
    }
}
