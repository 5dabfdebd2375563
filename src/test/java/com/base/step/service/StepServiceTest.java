/*
 * Robolectric tests of StepService, run against local server data kept in Store tables, with a
 * fake step sensor from StepSensors. Each test starts the service through AijkApi2.initStep,
 * records counts broadcast by the service, and moves the main looper's clock forward with idleFor.
 * They check the per-day count in SPUtils, the records uploaded under classify_sn "013", the day
 * rollover, stopping, and the screen-off wake lock. The before step empties the step records, and
 * the after step restores the default time zone that the rollover test changes.
 */
package com.base.step.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.utils.SPUtils;
import com.selverio.healthy.utils.StandardValueUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import host.StepSensors;
import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured per test instance, since JUnit creates one for each test, so restoreZone undoes the
     * zone switches.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Last count broadcast by the service; it stays null until a broadcast arrives.
     */
    private String count;

    /** The seeded step records are of fixed days: the tests put theirs around today. */
    public static void noStepsOnServer() {
        // Drops every record with classify_sn "013", the kind that stepsOnServer writes, so each
        // test starts with no step records.
        Store.table("jkjc_records").removeIf(record -> "013".equals(record.getString("classify_sn")));
    }

    @Before
    public void clearSteps() {
        noStepsOnServer();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The signed-in account's patient, as the monitor screens hand it on. */
    public static UpdateBean patient() {
        UpdateBean bean = new UpdateBean();
        bean.cardNo = "330102198506150011";
        bean.cardType = "01";
        bean.name = "张晓明";
        bean.mobile = "13800000001";
        return bean;
    }

    public static String day(int offset) {
        // The date offset days from now, in the default zone; 86400000 ms is one day. day(0) is
        // today.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** A step record of the patient on the server, as an upload stores it. */
    public static void stepsOnServer(String day, int steps) {
        // device_id is 900 plus the table size, so added records differ. The record is dated 20:00
        // on that day and has one item, 1301, holding the steps.
        Store.table("jkjc_records").add(JSON.parseObject("{\"device_id\":\"" + (900 + Store.table("jkjc_records").size())
                + "\",\"card_no\":\"330102198506150011\",\"card_type\":\"01\",\"data_id\":\"\",\"classify_sn\":\"013\","
                + "\"device_sn\":\"Pixel\",\"measure_date\":\"" + day + " 20:00:00\",\"items\":[{\"itemSn\":\"1301\","
                + "\"itemTitle\":\"步数\",\"measureValue\":\"" + steps + "\"}]}"));
    }

    /** The steps of the patient's record of that day on the server, or null. */
    public static String stepsUploaded(String day) {
        for (JSONObject record : Store.table("jkjc_records")) {
            // Matches the first step record whose measure_date starts with the yyyy-MM-dd day.
            if ("013".equals(record.getString("classify_sn")) && record.getString("measure_date").startsWith(day)) {
                return record.getJSONArray("items").getJSONObject(0).getString("measureValue");
            }
        }
        return null;
    }

    private ServiceController<StepService> startSteps() throws Exception {
        // The fake sensors are installed before the service is created so that it finds them.
        StepSensors.install(app);
        // Catches the service's local count broadcast, whose action ends with the package name.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                count = intent.getStringExtra("bushu_extra_data");
            }
        }, new IntentFilter("action_bushu_update" + app.getPackageName()));
        AijkApi2.initStep(app, patient());
        // initStep queues a start intent; that intent is used to create the service and deliver
        // start id 1.
        ServiceController<StepService> service = Robolectric.buildService(StepService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ServerRule.idle();
        return service;
    }

    private String lastCount() {
        return count;
    }

    private void idleFor(int seconds) {
        // Moves the main looper's clock by that many seconds, so due delayed tasks run, and then
        // lets the server side catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        ServerRule.idle();
    }

    @Test
    public void countsOnFromTheServersCountKeepsTheDayAndUploadsIt() throws Exception {
        stepsOnServer(day(0), 3000);
        startSteps();
        // Right after starting, the count is picked up from today's server record.
        assertEquals("3000", lastCount());
        StepSensors.walk(app, 25);
        idleFor(1);
        assertEquals("3025", lastCount());
        assertEquals("3025", SPUtils.getDayDate(app, day(0)));
        assertEquals("3025", StandardValueUtils.getTodayStep(app));
        // The upload happens within these 20 s; the restart test waits 21.
        idleFor(20);
        assertEquals("3025", stepsUploaded(day(0)));
    }

    @Test
    public void aRestartKeepsTheDaysLocalCountThatTheServerLacks() throws Exception {
        // Today's local count is 500 and the server has no record, so the count goes on from 500:
        // 500 + 10 = 510.
        SPUtils.setDayDate(app, day(0), "500");
        startSteps();
        StepSensors.walk(app, 10);
        idleFor(21);
        assertEquals("510", lastCount());
        assertEquals("510", stepsUploaded(day(0)));
    }

    @Test
    public void theEndedDayKeepsAndUploadsItsCountAndTheNewDayStartsAtZero() throws Exception {
        // Etc/GMT+12 is UTC-12 and Etc/GMT-14 is UTC+14. The 26-hour gap puts "today" in the
        // second zone at least one date after the first.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        String ended = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        startSteps();
        StepSensors.walk(app, 40);
        idleFor(1);
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        String next = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date-change broadcast makes the service close the old day; 6 s is allowed for saving
        // and uploading it.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        idleFor(6);
        assertEquals("40", SPUtils.getDayDate(app, ended));
        assertEquals("40", stepsUploaded(ended));
        StepSensors.walk(app, 7);
        idleFor(1);
        // The new day counts from zero, so 7 steps give "7".
        assertEquals("7", SPUtils.getDayDate(app, next));
        assertEquals("7", lastCount());
    }

    @Test
    public void stoppedItCountsNothingAndStaysStopped() throws Exception {
        ServiceController<StepService> service = startSteps();
        AijkApi2.stopStep(app);
        // The stop request queued by stopStep is delivered as start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        StepSensors.walk(app, 10);
        idleFor(1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(shadowOf(app).getNextStartedService());
        // The 10 steps after stopping are not stored; an unset day reads as "".
        assertEquals("", SPUtils.getDayDate(app, day(0)));
    }

    @Test
    public void theScreenOffsWakeLockIsNotTakenAfterTheScreenIsOnAgainAndIsReleasedWithTheService() throws Exception {
        ServiceController<StepService> service = startSteps();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(5);
        // The screen comes on again within 5 s of going off, so no wake lock has been created at
        // all 15 s later.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idleFor(15);
        assertNull(ShadowPowerManager.getLatestWakeLock());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(16);
        // Left off for 16 s, the screen's off state leads to a held wake lock; destroying the
        // service releases it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        service.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
