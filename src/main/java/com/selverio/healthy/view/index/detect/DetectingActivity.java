/*
 * Drives one Bluetooth measurement. onCreate maps the screen type to a device type, and start
 * creates a DeviceHandleForBle that reports JSON messages through onBleBPDataBack. Each message
 * updates the state text. A message that carries data goes to upload, which builds a
 * MonitorDataBean and a Devices record whose items hold the value, limits and status from
 * StandardValueUtils. The record is sent through IndexHttpClient; on success, two local broadcasts
 * are sent and the screen closes. A receiver keeps the last connected BluetoothDevice so its
 * address and name go into the record.
 */
package com.selverio.healthy.view.index.detect;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.bluetoothpic.equipment.BluetoothLeService;
import com.selverio.bluetoothpic.equipment.DeviceHandleForBle;
import com.selverio.bluetoothpic.utils.Utils;
import com.selverio.healthy.bean.Devices;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.Items;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Measuring with a Bluetooth device, opened from a measurement screen's device button with its
 * type ("key1": 0 blood pressure, 1 oxygen, 2 temperature, 4 weight, 5 sugar). DeviceHandleForBle
 * finds and reads the device of that type (for weight, the scale or the body-fat scale); the
 * states and the reading are shown, and the reading is uploaded as the device's record, after
 * which the measurement screen shows it.
 */
public class DetectingActivity extends BaseActivity implements DeviceHandleForBle.OnBleBPDataBackListener {
    /** The device type of DeviceHandleForBle for each screen type. */
    private static final int[] BLUETOOTH_TYPES = {1, 3, 10, 0, 4, 2};

    /**
     * The screen type from key1; it also serves as the record's category and as the index into
     * BLUETOOTH_TYPES.
     */
    private int type;
    /**
     * The device type currently in use; it decides which JSON fields upload reads.
     */
    private int bluetoothType;
    /**
     * The record to upload, taken from the intent's key3 or else the shared cache; when both are
     * null, the reading is only shown.
     */
    private UpdateBean updateBean;
    /**
     * Replaced by each start call, which destroys the previous handle first.
     */
    private DeviceHandleForBle deviceHandle;
    /**
     * The last device reported as connected; it stays null until a connection broadcast arrives,
     * and serial and model are then uploaded as null.
     */
    private BluetoothDevice device;

    private final BroadcastReceiver connectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every GATT connection broadcast overwrites this, so it holds the most recent device.
            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_activity_detecting);
        onCreateBack();
        // Defaults to 0 when the extra is absent; a value outside 0 to 5 would index past
        // BLUETOOTH_TYPES.
        type = getIntent().getIntExtra("key1", 0);
        updateBean = (UpdateBean) getIntent().getSerializableExtra("key3");
        if (updateBean == null) {
            updateBean = CacheManager.getInstance().getUpdateBean();
        }
        // Registered for the activity's lifetime and unregistered in onDestroy.
        registerReceiver(connectedReceiver, new IntentFilter(BluetoothLeService.ACTION_GATT_CONNECTED));
        addClickEffect(R.id.jkjc_detect_start, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden while measuring; a retryable error code or a failed upload shows it
                // again.
                GONE(R.id.jkjc_detect_start);
                // Restarts the current handle rather than creating a new one.
                deviceHandle.handleStart();
            }
        });
        // Only the weight screen offers the switch, which toggles between device types 4 and 5.
        if (type == 4) {
            addClickEffect(R.id.jkjc_detect_switch, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, while type 4 is in use a tap starts type 5, and another tap
                    // starts type 4 again.
                    start(bluetoothType == 4 ? 5 : 4);
                }
            }).setVisibility(View.VISIBLE);
        }
        // For example, screen type 1 starts device type 3, screen type 4 starts type 4, and screen
        // type 5 starts type 2.
        start(BLUETOOTH_TYPES[type]);
    }

    private void start(int bluetoothType) {
        if (deviceHandle != null) {
            // The old handle is destroyed before a handle for the new type is made.
            deviceHandle.destory();
        }
        this.bluetoothType = bluetoothType;
        setTitle(Utils.getBluetoothName(bluetoothType) + "测量");
        // The switch text names the other weight device; it is set for every type but visible only
        // on the weight screen.
        setText(R.id.jkjc_detect_switch, "改用" + Utils.getBluetoothName(bluetoothType == 4 ? 5 : 4));
        setText(R.id.jkjc_detect_state, "正在搜索附近的" + Utils.getBluetoothName(bluetoothType) + "...");
        // Clears any reading shown for the previous device.
        setText(R.id.jkjc_detect_value, "");
        GONE(R.id.jkjc_detect_start);
        deviceHandle = new DeviceHandleForBle(this, this, bluetoothType);
        deviceHandle.handleStart();
    }

    @Override
    public void onBleBPDataBack(String result) {
        int code;
        JSONObject data;
        try {
            // Each message carries code, message and, once measured, data; the message replaces
            // the state text every time.
            JSONObject json = new JSONObject(result);
            code = json.optInt("code");
            data = json.optJSONObject("data");
            setText(R.id.jkjc_detect_state, json.optString("message"));
        } catch (JSONException e) {
            // A message that is not JSON is ignored and the screen stays as it was.
            return;
        }
        // Data means a finished reading; codes other than the three listed below only update the
        // text.
        if (data != null) {
            upload(data);
        } else if (code == -3 || code == -8 || code == -9) {
            // Not found, disconnected or a bad frame: the user may measure again.
            VISIBLE(R.id.jkjc_detect_start);
        }
    }

    private void upload(JSONObject data) {
        // One timestamp is shared by the record and the device, so both carry the same measure
        // time.
        String date = DateFormatUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        final MonitorDataBean bean = new MonitorDataBean();
        bean.source = 2;
        bean.date = date;
        // The category is the screen type, 0 to 5.
        bean.category = type;
        Devices devices = new Devices();
        devices.deviceSn = device == null ? null : device.getAddress();
        devices.deviceModel = device == null ? null : device.getName();
        devices.deviceTitle = Utils.getBluetoothName(bluetoothType);
        devices.measureDate = date;
        devices.inputer = updateBean == null ? null : updateBean.inputer;
        String shown;
        if (bluetoothType == 1) {
            // Blood pressure gives three items.
            bean.systolic = data.optString("sbp");
            bean.diastolic = data.optString("dbp");
            bean.pulse = data.optString("pulse");
            // addItem skips any title with no cached item type, so the record can hold fewer items
            // than are shown.
            addItem(devices, "收缩压", bean.systolic, StandardValueUtils.getStandardSystolicUpper(this),
                    StandardValueUtils.getStandardSystolicLower(this), StandardValueUtils.getSystolicStatus(this, bean.systolic), "mmHg");
            addItem(devices, "舒张压", bean.diastolic, StandardValueUtils.getStandardDiastolicUpper(this),
                    StandardValueUtils.getStandardDiastolicLower(this), StandardValueUtils.getDiastolicStatus(this, bean.diastolic), "mmHg");
            // The pulse status parses pulse as an int, so a non-numeric pulse throws
            // NumberFormatException.
            addItem(devices, "脉搏", bean.pulse, StandardValueUtils.getStandardRateUpper(this),
                    StandardValueUtils.getStandardRateLower(this), StandardValueUtils.getRateStatus(this, Integer.parseInt(bean.pulse)), "bpm");
            shown = bean.systolic + "/" + bean.diastolic + "mmHg 脉搏" + bean.pulse + "bpm";
        } else if (bluetoothType == 2) {
            // The sugar kind the user chose decides between the fasting and after-meal field and
            // limits.
            bean.title = StandardValueUtils.getSugarType(this);
            String bg = data.optString("bg");
            // Boolean.TRUE.equals treats a null answer as after-meal.
            if (Boolean.TRUE.equals(StandardValueUtils.isBeforeEat(bean.title))) {
                bean.fastingXT = bg;
                addItem(devices, bean.title, bg, StandardValueUtils.getStandardFastingBloodUpper(this),
                        StandardValueUtils.getStandardFastingBloodLower(this), StandardValueUtils.getFastingBloodStatus(this, bg), "mmol/L");
            } else {
                bean.postprandialXT = bg;
                addItem(devices, bean.title, bg, StandardValueUtils.getStandardPostprandialBloodUpper(this),
                        StandardValueUtils.getStandardPostprandialBloodLower(this), StandardValueUtils.getPostprandialBloodStatus(this, bg), "mmol/L");
            }
            shown = bg + "mmol/L";
        } else if (bluetoothType == 3) {
            bean.value = data.optString("spo2");
            // Oxygen has only a lower limit, so 0 is passed as the upper.
            addItem(devices, "血氧饱和度", bean.value, 0, StandardValueUtils.getStandardOxygenLower(this),
                    StandardValueUtils.getOxygenStatus(this, bean.value), "%");
            // Pulse is shown here, but the record carries only SpO2.
            shown = bean.value + "% 脉搏" + data.optString("pulse") + "bpm";
        } else if (bluetoothType == 10) {
            bean.value = data.optString("thermometer");
            addItem(devices, "体温", bean.value, StandardValueUtils.getStandardTemperatureUpper(this),
                    StandardValueUtils.getStandardTemperatureLower(this), StandardValueUtils.getTemperatureStatus(this, bean.value), "℃");
            shown = bean.value + "℃";
        } else {
            bean.value = data.optString("weight");
            addItem(devices, "体重", bean.value, StandardValueUtils.getStandardWeightUpper(this),
                    StandardValueUtils.getStandardWeightLower(this), StandardValueUtils.getWeightStatus(this, bean.value), "kg");
            shown = bean.value + "kg";
            // Only readings that include bmi add a BMI item, with no units; fat is shown but not
            // uploaded.
            if (data.has("bmi")) {
                addItem(devices, "BMI", data.optString("bmi"), StandardValueUtils.getStandardBMIUpper(this),
                        StandardValueUtils.getStandardBMILower(this), StandardValueUtils.getBMIStatus(this, data.optString("bmi")), null);
                shown += " 体脂" + data.optString("fat") + "% BMI " + data.optString("bmi");
            }
        }
        setText(R.id.jkjc_detect_value, shown);
        // Without an UpdateBean the reading is shown but not uploaded, and the start button stays
        // hidden.
        if (updateBean == null) {
            return;
        }
        // Replaces any device already on the bean with this one.
        updateBean.clearDevice();
        updateBean.setDevice(devices);
        // getData's callback dismisses this dialog on any answer.
        showProgressDialog("");
        getData(new OnResult() {
            @Override
            public void onResult(ALDBaseHttpClient client, HttpRequestPath path, String code, ALDResult result, String msg) {
                // Code "1" is success.
                if ("1".equals(code)) {
                    showToast("保存成功");
                    // Sends the blood pressure screen's action and then a graph action carrying
                    // the bean; both are local broadcasts within this app.
                    LocalBroadcastManager.getInstance(DetectingActivity.this).sendBroadcast(new Intent(BloodPressureActivity.BREADRECEIVER_BLOOD));
                    LocalBroadcastManager.getInstance(DetectingActivity.this).sendBroadcast(new Intent("graph_work_get_data").putExtra("data", bean));
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(msg) ? "保存失败..." : msg);
                    // On failure the start button comes back so the user can measure again.
                    VISIBLE(R.id.jkjc_detect_start);
                }
            }
        }, 1542, IndexHttpClient.class).updateData(updateBean);
    }

    private void addItem(Devices devices, String title, String value, float upper, float lower, String tip, String units) {
        // An item is added only when the title has a cached item type, whose sn identifies the
        // item.
        ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(this, title);
        if (itemTypeBean != null) {
            Items items = new Items();
            items.itemSn = itemTypeBean.sn;
            items.itemTitle = title;
            items.measureValue = value;
            items.upper = upper;
            items.lower = lower;
            items.measureTip = tip;
            items.measureUnits = units;
            devices.setItem(items);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first; deviceHandle was set by the start call at the end of
        // onCreate.
        unregisterReceiver(connectedReceiver);
        deviceHandle.destory();
        super.onDestroy();
    }
}
