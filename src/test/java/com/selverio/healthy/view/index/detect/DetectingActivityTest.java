/*
 * Robolectric tests of DetectingActivity, the measurement screen, run against a simulated BLE
 * device whose kind is set in the ble.device system property and against the local server of
 * ServerRule. Each test opens the screen through measure, which installs the device, builds the
 * activity and runs the looper and server once. It then checks either the state label or, through
 * uploaded, the newest record stored under a category code. Timeout tests mix real sleeps sized
 * from DeviceHandleForBle's constants with looper time in run, and the property is cleared after
 * every test.
 */
package com.selverio.healthy.view.index.detect;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selverio.bluetoothpic.equipment.DeviceHandleForBle;
import com.selverio.healthy.utils.StandardValueUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import host.BleDevices;
import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetectingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void clearSettings() {
        // Clearing the property keeps a kind set by one test from carrying into the next one.
        System.clearProperty("ble.device");
    }

    /** Puts the device of the kind in range and measures with the screen opened as the measurement screen opens it. */
    private static DetectingActivity measure(String kind, Intent intent) {
        System.setProperty("ble.device", kind);
        BleDevices.install(RuntimeEnvironment.getApplication());
        DetectingActivity activity = Robolectric.buildActivity(DetectingActivity.class, intent).setup().get();
        // run(0) sleeps for no real time, so only the looper second and the server answers happen
        // before the activity is returned.
        run(0);
        return activity;
    }

    private static DetectingActivity measure(String kind, int type) {
        Patient.cache();
        // Patient.cache runs first so a patient is cached; key2 repeats that patient's mobile
        // number and key1 picks the screen, the tests passing 1 for oxygen, 2 temperature, 4
        // weight and 5 sugar.
        return measure(kind, new Intent().putExtra("key1", type).putExtra("key2", "13800000001"));
    }

    /** Runs the app for the time and a second of the phone's clock, until the server has answered. */
    private static void run(long realMillis) {
        try {
            // Real sleep passes wall-clock time, which the paused main looper does not; the
            // timeout tests size it from DeviceHandleForBle's delays.
            Thread.sleep(realMillis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than leaving run short of its wait.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The server is idled after the looper so requests the screen sent during that second are
        // answered before the caller asserts.
        ServerRule.idle();
    }

    private static String text(DetectingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The items of the last record of the category, as uploaded from the device. */
    private static JSONArray uploaded(String classifySn, String deviceTitle, String deviceModel) {
        List<JSONObject> records = Patient.records(classifySn);
        // Records come newest last, so the last one is the upload just made; with none stored,
        // get(-1) throws and the test fails.
        JSONObject record = records.get(records.size() - 1);
        // The device address tells a device upload apart from a manual record, which Patient.add
        // stores with device_sn 00.
        assertEquals(BleDevices.ADDRESS, record.getString("device_sn"));
        assertEquals(deviceTitle, record.getString("device_title"));
        assertEquals(deviceModel, record.getString("device_model"));
        return record.getJSONArray("items");
    }

    private static String value(JSONArray items, int index) {
        // Joins title and value, e.g. item 0 of a pressure record gives 收缩压=135.
        return items.getJSONObject(index).getString("itemTitle") + "=" + items.getJSONObject(index).getString("measureValue");
    }

    @Test
    public void bloodPressureFromTheDeviceButtonIsUploadedAndShownOnTheMeasurementScreen() {
        // The screen is opened from the blood pressure detail's device button so the intent
        // carries the extras that screen really sends.
        BloodPressureActivity detail = BloodPressureActivityTest.fromGrid(0);
        Patient.click(detail.findViewById(R.id.chart_device));
        DetectingActivity activity = measure("bp", shadowOf(detail).getNextStartedActivity());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JSONArray items = uploaded("001", "血压计", "BP-01");
        assertEquals("收缩压=135", value(items, 0));
        assertEquals("舒张压=85", value(items, 1));
        assertEquals("脉搏=72", value(items, 2));
        // The detail screen, still underneath, must show the new reading as systolic/diastolic.
        assertEquals("135/85", ((TextView) detail.findViewById(R.id.chart_count)).getText().toString());
    }

    @Test
    public void sugarIsUploadedUnderTheChosenSlot() {
        // The sugar slot is set before measuring because the uploaded item title is prefixed by
        // it, giving 午餐前血糖.
        StandardValueUtils.setSugarType(RuntimeEnvironment.getApplication(), "午餐前");
        measure("bg", 5);
        assertEquals("午餐前血糖=6.3", value(uploaded("006", "血糖仪", "Vivachek"), 0));
    }

    @Test
    public void oxygenIsUploaded() {
        measure("spo2", 1);
        assertEquals("血氧饱和度=98", value(uploaded("002", "血氧仪", "HC-801B"), 0));
    }

    @Test
    public void temperatureIsUploadedAfterTheThermometerIsReady() {
        measure("temp", 2);
        assertEquals("体温=36.6", value(uploaded("003", "体温计", "MEDXING-IRT"), 0));
    }

    @Test
    public void theScaleIsReadUntilItWeighs() {
        DetectingActivity activity = measure("weight", 4);
        // Right after opening, the scale is connected but has not weighed yet; the weight only
        // arrives once TIMER_DELAY plus one more second of real time has passed.
        assertEquals("成功连接到VScale", text(activity, R.id.jkjc_detect_state));
        run(DeviceHandleForBle.TIMER_DELAY + 1000);
        assertEquals("体重=65.3", value(uploaded("005", "体重秤", "VScale"), 0));
    }

    @Test
    public void theBodyFatScaleIsChosenOnTheWeightScreenAndItsFrameJoined() {
        DetectingActivity activity = measure("fat", 4);
        // Pressing the switch moves the weight screen to the body fat scale; its record still goes
        // under category 005, with BMI as a second item.
        Patient.click(activity.findViewById(R.id.jkjc_detect_switch));
        run(0);
        JSONArray items = uploaded("005", "体脂秤", "HC-301B");
        assertEquals("体重=65.3", value(items, 0));
        assertEquals("BMI=23.1", value(items, 1));
    }

    @Test
    public void noDeviceFoundInTimeLetsTheUserMeasureAgainAndASearchLeftForAnotherDeviceStaysQuiet() {
        DetectingActivity activity = measure("none", 4);
        run(3000);
        Patient.click(activity.findViewById(R.id.jkjc_detect_switch));
        // By the next check about DEVICE_HANDLE_TIMEOUT + 2000 ms of real time have passed since
        // the first search began, past its timeout, yet the label must still name the fat scale
        // search and the start button stay hidden.
        run(DeviceHandleForBle.DEVICE_HANDLE_TIMEOUT - 1000);
        assertEquals("正在搜索附近的体脂秤...", text(activity, R.id.jkjc_detect_state));
        assertEquals(View.GONE, activity.findViewById(R.id.jkjc_detect_start).getVisibility());
        run(3000);
        // 3000 ms later the fat scale search, now DEVICE_HANDLE_TIMEOUT + 2000 ms old, has timed
        // out and offers the start button again.
        assertEquals("未搜索到附近的体脂秤设备", text(activity, R.id.jkjc_detect_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jkjc_detect_start).getVisibility());
    }

    @Test
    public void aDeviceFoundThatNeverConnectsIsGivenUpInTimeAndTheUserMayMeasureAgain() {
        Patient.cache();
        // The steps of measure are written out here because the interceptor must go in after the
        // device is installed and before the screen is built.
        System.setProperty("ble.device", "weight");
        BleDevices.install(RuntimeEnvironment.getApplication());
        // The interceptor does nothing with the connection attempt, so the device is found but the
        // connection never completes.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BleDevices.ADDRESS)).setGattConnectionInterceptor(gatt -> { });
        DetectingActivity activity = Robolectric.buildActivity(DetectingActivity.class,
                new Intent().putExtra("key1", 4).putExtra("key2", "13800000001")).setup().get();
        run(0);
        assertEquals("尝试与VScale连接", text(activity, R.id.jkjc_detect_state));
        // After the whole DEVICE_HANDLE_TIMEOUT of real time the screen gives up on the
        // connection.
        run(DeviceHandleForBle.DEVICE_HANDLE_TIMEOUT);
        assertEquals("未连接到VScale", text(activity, R.id.jkjc_detect_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jkjc_detect_start).getVisibility());
    }

    @Test
    public void aPhoneWithoutBluetoothIsTold() {
        // With the off kind the label reports Bluetooth unavailable right after opening.
        DetectingActivity activity = measure("off", 0);
        assertEquals("蓝牙不可用", text(activity, R.id.jkjc_detect_state));
    }
}
