/*
 * Tests the daily step page. open builds RunDayActivity from the intent AijkApi2 starts with
 * toWhere 6, then creates and starts the StepService the page asked for, since Robolectric only
 * records service starts. StepSensors feeds simulated steps and stepsOnServer seeds earlier days.
 * The static helpers here are reused by RunWeekActTest, and each test starts from noStepsOnServer.
 */
package com.selverio.healthy.view.run;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.base.step.service.StepService;
import com.base.step.service.StepServiceTest;
import com.selverio.healthy.AijkApi2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import host.StepSensors;
import localserver.ServerRule;
import localserver.Store;

import static com.base.step.service.StepServiceTest.day;
import static com.base.step.service.StepServiceTest.patient;
import static com.base.step.service.StepServiceTest.stepsOnServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RunDayActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noStepsOnServer() {
        StepServiceTest.noStepsOnServer();
    }

    static void idleFor(int seconds) {
        // The server is idled before and after the looper so requests queued earlier and those
        // sent while the clock advances are both answered.
        ServerRule.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        ServerRule.idle();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String monthDay(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        // Calendar months are zero-based, hence +1; on 1 January, offset -1 gives 12月31日.
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /** What AijkApi2 opens for the patient from an activity. */
    static Intent opened(int toWhere) throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        AijkApi2.openGasstationIndex(caller, patient(), toWhere, null);
        return shadowOf(caller).getNextStartedActivity();
    }

    /** The step page as AijkApi2 opens it, with the step service that it starts. */
    static RunDayActivity open() throws Exception {
        StepSensors.install(RuntimeEnvironment.getApplication());
        RunDayActivity activity = Robolectric.buildActivity(RunDayActivity.class, opened(6)).setup().get();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(StepService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        idleFor(1);
        return activity;
    }

    @Test
    public void showsTodaysLiveCountAndEarlierDaysFromTheServer() throws Exception {
        stepsOnServer(day(-1), 8234);
        RunDayActivity activity = open();
        StepSensors.walk(app, 5000);
        idleFor(2);
        assertEquals(monthDay(0), text(activity, R.id.run_day));
        assertEquals("5000", text(activity, R.id.run_day_count));
        // The expected distance is 0.0006 km a step: 5000 gives 3.00 and, later, 8234 gives 4.94.
        assertEquals("3.00", text(activity, R.id.run_km_count));
        assertEquals("147.85", text(activity, R.id.run_calory_count));
        assertEquals("目标10000", text(activity, R.id.run_day_target));
        // The broadcast uses the app-specific action with a string extra; the live count must not
        // take its 99999.
        app.sendBroadcast(new Intent("action_bushu_update" + app.getPackageName()).putExtra("bushu_extra_data", "99999"));
        idleFor(1);
        assertEquals("another app's broadcast is no count", "5000", text(activity, R.id.run_day_count));

        activity.findViewById(R.id.run_day_left).performClick();
        idleFor(2);
        assertEquals(monthDay(-1), text(activity, R.id.run_day));
        assertEquals("8234", text(activity, R.id.run_day_count));
        assertEquals("4.94", text(activity, R.id.run_km_count));
        // On an earlier day the target field has a click listener, so performClick returns true.
        assertTrue(activity.findViewById(R.id.run_day_target).performClick());

        activity.findViewById(R.id.run_day_right).performClick();
        idleFor(2);
        assertEquals("5000", text(activity, R.id.run_day_count));
        activity.findViewById(R.id.run_day_right).performClick();
        // Moving right from today is refused with a toast.
        assertEquals("后面没有了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDayThatFailedToLoadKeepsNoCountOfTheDayShownBefore() throws Exception {
        RunDayActivity activity = open();
        StepSensors.walk(app, 5000);
        idleFor(2);
        // Emptying jkjc_apps makes yesterday's load fail, and the page must then show 0 rather
        // than keep today's 5000.
        Store.table("jkjc_apps").clear();
        activity.findViewById(R.id.run_day_left).performClick();
        idleFor(2);
        assertEquals(monthDay(-1), text(activity, R.id.run_day));
        assertEquals("0", text(activity, R.id.run_day_count));
        assertEquals("0", text(activity, R.id.run_km_count));
    }

    @Test
    public void saysWhenThePhoneCannotCountSteps() throws Exception {
        // The property is cleared in finally so it cannot leak into later tests even if open
        // throws; the toast is checked afterwards.
        System.setProperty("steps.sensors", "none");
        try {
            open();
        } finally {
            System.clearProperty("steps.sensors");
        }
        assertEquals("当前设备不支持计步", ShadowToast.getTextOfLatestToast());
    }
}
