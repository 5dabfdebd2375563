/*
 * Runs one Bluetooth LE health device per instance, chosen by an integer type, and turns its
 * readings into JSON for a single listener. The constructor picks GATT UUIDs for the type and
 * registers a broadcast receiver. handleStart scans when there is no connection, and the first
 * matching device stops the scan and is connected through a bound BluetoothLeService. Service
 * discovery then enables notifications, writes a start command or starts read polling. Readings
 * come back through dealwithResult as BluetoothData JSON with code 0, status goes through
 * makeSignBack as negative codes, and Handler-posted timers share the connection flags. destory
 * releases everything.
 */
package com.selverio.bluetoothpic.equipment;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selverio.android.common.utils.LogCat;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.bluetoothpic.model.AnimalHeat;
import com.selverio.bluetoothpic.model.BG;
import com.selverio.bluetoothpic.model.BP;
import com.selverio.bluetoothpic.model.BluetoothData;
import com.selverio.bluetoothpic.model.HC;
import com.selverio.bluetoothpic.model.MeiLenWeight;
import com.selverio.bluetoothpic.model.Spo2;
import com.selverio.bluetoothpic.utils.Convert;
import com.selverio.bluetoothpic.utils.DataUtil;
import com.selverio.bluetoothpic.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Type codes 1, 2, 3, 4, 5 and 10 each get a UUID set in initUuid and a decoding branch in
 * dealwithResult. Any other value leaves the UUIDs empty, and the scan callback never connects for
 * it.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DeviceHandleForBle {

    boolean isReadingVersion;
    int mIndex;
    /**
     * Receives every outcome as a JSON string: measurement results carry code 0, and connection or
     * error states carry the negative codes set in makeSignBack.
     */
    public interface OnBleBPDataBackListener {
        public void onBleBPDataBack(String result);
    }

    /**
     * hasBindService becomes true once bindService succeeds, after which connectDevice calls
     * connect directly. mConnecting is true while the connect timeout is armed.
     */
    private boolean hasBindService, mConnecting;

    private int bluetoothType;

    private String deviceName, deviceAddress;

    private boolean mConnected = false;

    /**
     * For types 1, 3, 5 and 10, only the first reading per measurement reaches the listener.
     * handleStart clears the flag, and so does a type 10 READY.
     */
    private boolean mDataBack = false;

    /**
     * Used only by type 10, so that repeated READY packets report -4 once until a temperature is
     * delivered.
     */
    private boolean mReady = false;

    private List<BluetoothDevice> deviceList = new ArrayList<>();

    private OnBleBPDataBackListener dataBackListener;

    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning;

    private BluetoothLeService mBluetoothLeService;

    /**
     * An empty string means the type has no such UUID. Only types 2 and 10 set a command
     * characteristic, and command() skips everything when targetService is empty.
     */
    String targetService = "";
    String target_comm_Charact = "";
    String target_data_Charact = "";
    /**
     * Both are resolved in command() once services are discovered, so they are null before that
     * and set() or polling cannot work earlier.
     */
    private BluetoothGattCharacteristic mCharacteristic, mCommandCharacteristic;
    private Context mContext;
    /**
     * mTimer polls reads for type 4, mScanTimer ends a scan that finds nothing, and mConnectTimer
     * ends a connection attempt that never completes.
     */
    private Timer mTimer, mScanTimer, mConnectTimer;

    /**
     * Type 4 polling first reads 2000 ms after it starts, then every 1500 ms.
     * DEVICE_HANDLE_TIMEOUT is 20 000 ms, and both the scan timer and the connect timer use it.
     */
    public final static int TIMER_DELAY = 2000;
    public final static int TIMER_INTERVAL = 1500;
    public final static int DEVICE_HANDLE_TIMEOUT = 20 * 1000; //设备超时时间

    /**
     * The receiver is registered here, before any scan, so no GATT broadcast is missed, and it
     * stays registered until destory. getDefaultAdapter returns null on hardware without
     * Bluetooth, and scanLeDevice then reports -5.
     */
    public DeviceHandleForBle(Context context, OnBleBPDataBackListener listener, int type) {
        this.mContext = context;
        this.dataBackListener = listener;

        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bluetoothType = type;
        initUuid();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(mGattUpdateReceiver, filter);
    }

    //处理设备返回的数据
    private void dealwithResult(Intent intent) {
        // Blood pressure takes bytes 1, 3 and 14 as unsigned values, so a byte of 0x78 becomes
        // "120". A packet under 15 bytes reports -8.
        if (bluetoothType == 1) {
            byte[] datas = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
            if (!StringUtils.isEmpty(datas) && datas.length >= 15) {
                BP bp = new BP();
                bp.setSbp((datas[1] & 0xFF) + "");
                bp.setDbp((datas[3] & 0xFF) + "");
                bp.setPulse((datas[14] & 0xFF) + "");
                if (dataBackListener != null && !mDataBack) {
                    mDataBack = true;
                    BluetoothData<BP> mBluetoothData = new BluetoothData<>();
                    mBluetoothData.setData(bp);
                    mBluetoothData.setCode(0);
                    mBluetoothData.setMessage("success");
                    dataBackListener.onBleBPDataBack(new Gson().toJson(mBluetoothData));
                }
            } else {
                makeSignBack(8);
            }

        } else if (bluetoothType == 2) {
            // Frames are recognized by bytes 5 and 6, and byte 9 selects the state. Anything
            // shorter than 10 bytes reports -8, and other byte 5/6 pairs are ignored.
            byte[] datas = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
            BluetoothData<BG> mBluetoothData = new BluetoothData<>();
            if (!StringUtils.isEmpty(datas) && datas.length >= 10) {
                if (datas[5] == (byte) 0x12 && datas[6] == 0x66) {
                    switch (datas[9]) {
                        case (byte) 0x44:
                            // A result needs bytes 10 to 12, so a result frame under 13 bytes is a
                            // data error.
                            if (datas.length < 13) {
                                makeSignBack(8);
                                break;
                            }
                            BG mData = new BG();
                            // The reading is datas[10] * 10 plus datas[11] / 10.0, both unsigned;
                            // for example, bytes 1 and 25 give 10 + 2.5 = "12.5".
                            mData.setBg((datas[10] & 0xFF) * 10 + ((datas[11] & 0xFF) / 10.0) + "");
                            LogCat.e("测试结果:" + datas[11] / 10.0 + "");
                            // Logs byte 12 as two hex digits. By the log text, 11 marks blood and
                            // 22 marks control liquid.
                            LogCat.e("liquid source code:" + String.format("%02x", datas[12]) + "\n11为血液  22为质控液");
                            mBluetoothData.setCode(0);
                            mBluetoothData.setMessage("success");
                            mBluetoothData.setData(mData);
                            if (dataBackListener != null) {
                                // There is no mDataBack guard for type 2, so every result frame is
                                // delivered.
                                isWaitingData = false;
                                dataBackListener.onBleBPDataBack(new Gson().toJson(mBluetoothData));
                            }
                            break;
                        // States other than the result go out as code -10 with a text message:
                        // 0x22 is waiting for blood, 0x33 is blood added, 0x11 is strip inserted.
                        // 0x55 is a data error, and unknown states are ignored.
                        case 0x22:
                            makeSignBack(10, "等待加血");
                            break;
                        case 0x55:
                            makeSignBack(8);
                            break;

                        case 0x33:
                            makeSignBack(10, "已加血");
                            break;

                        case 0x11:
                            makeSignBack(10, "试纸已插入");
                            break;
                        default:
                            break;
                    }
                } else if (datas[5] == (byte) 0xd2 && datas[6] == 0x66) {
                    // This other frame header reports the strip as removed.
                    makeSignBack(10, "试纸已拔出");
                }

            } else {
                makeSignBack(8);
            }


        } else if (bluetoothType == 3) {
            // This type sends an int array rather than bytes: index 0 is the pulse and index 1 is
            // the oxygen value.
            int datas[] = intent.getIntArrayExtra(BluetoothLeService.EXTRA_DATA);
            if (datas == null || datas.length < 2) {
                makeSignBack(8);
                return;
            }
            int pulse = datas[0];
            int oxygen = datas[1];
            if (dataBackListener != null && !mDataBack) {
                mDataBack = true;
                BluetoothData<Spo2> mBluetoothData = new BluetoothData<>();
                Spo2 spo2 = new Spo2();
                spo2.setSpo2(oxygen + "");
                spo2.setPulse(pulse + "");
                mBluetoothData.setData(spo2);
                mBluetoothData.setCode(0);
                mBluetoothData.setMessage("success");
                dataBackListener.onBleBPDataBack(new Gson().toJson(mBluetoothData));
            }
        } else if (bluetoothType == 4) {
            // A weight of exactly "0.0" is ignored, so polling keeps reading. Any other value
            // stops the poll timer and isWaitingData, and delivers data without setting code or
            // message, so the JSON carries whatever defaults BluetoothData has.
            String weight = intent.getStringExtra(BluetoothLeService.EXTRA_DATA);
            if (StringUtils.isEmpty(weight)) {
                makeSignBack(8);
            } else if (!weight.equals("0.0")) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
                BluetoothData<MeiLenWeight> data = new BluetoothData<>();
                MeiLenWeight meiLenWeight = new MeiLenWeight();
                meiLenWeight.setWeight(weight);

                data.setData(meiLenWeight);
                if (dataBackListener != null) {
                    isWaitingData = false;
                    dataBackListener.onBleBPDataBack(new Gson().toJson(data));
                }
            }
        } else if (bluetoothType == 5) {
            // Packets are collected as a hex string in strCachedata. The framing comments below
            // describe how start and end bytes bound one frame.
            byte[] bytes = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
            if (bytes != null && bytes.length > 0) {

                // A packet that starts with AA AA EE opens a frame. It and the following packets
                // are kept until a packet ending in 0x55 closes it, and the whole hex string is
                // then parsed as one frame.
                if (bytes.length >= 3 && bytes[0] == (byte) 0xaa && bytes[1] == (byte) 0xaa && bytes[2] == (byte) 0xee) {
                    isReading = true;
                    strCachedata = "";
                }
                if (isReading) {
                    strCachedata += Utils.byteArrayToString(bytes);
                }
                if (isReading && bytes[bytes.length - 1] == (byte) 0x55) {
                    isReading = false;
                    try {

                        // The hex text is turned back into bytes for the parser. A
                        // ConvertException only prints a trace; isReading is already false, so the
                        // next AA AA EE starts a new frame.
                        byte[] pdata = Convert.toByteArray(strCachedata);
                        String result = DataUtil.getResults("FAT:HC-301B", pdata, pdata.length);
                        if (dataBackListener != null && !mDataBack) {
                            // A parse result without "," and ":" is dropped silently, and a later
                            // frame may still be delivered.
                            if (result.contains(",") && result.contains(":")) {
                                mDataBack = true;
                                BluetoothData<HC> mBluetoothData = new BluetoothData<>();
                                HC hc = new Gson().fromJson(result, new TypeToken<HC>() {
                                }.getType());

                                mBluetoothData.setData(hc);
                                mBluetoothData.setCode(0);
                                mBluetoothData.setMessage("success");
                                dataBackListener.onBleBPDataBack(new Gson().toJson(mBluetoothData));
                            }
                        }

                    } catch (Convert.ConvertException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (bluetoothType == 10) {
            // Each packet is parsed on its own, with no framing across packets.
            byte[] bytes = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
            if (bytes != null && bytes.length > 0) {
                String result = DataUtil.getResults("MEDXING-IRT", bytes, bytes.length);
                // READY is a handshake: the first one reports -4 and clears mDataBack so a new
                // reading can be delivered. Later READY packets are ignored until a reading resets
                // mReady.
                if (result.equals("READY") && !mReady) {
                    mReady = true;
                    mDataBack = false;
                    makeSignBack(4);
                } else if (result.contains("体温") && result.contains(",") && result.contains(":")) {
                    // For a result such as "体温:36.5,X:25.0", thermometer becomes "36.5" and
                    // environment "25.0". The environment value is dropped when it is absent or
                    // contains a space.
                    String[] split = result.split(",");
                    String[] thermometer = split[0].split(":");
                    if (thermometer.length < 2) {
                        makeSignBack(8);
                        return;
                    }
                    AnimalHeat animalHeat = new AnimalHeat();
                    animalHeat.setThermometer(thermometer[1]);
                    if (split.length > 1) {
                        String[] environment = split[1].split(":");
                        if (environment.length > 1 && !(environment[1].contains(" "))) {
                            animalHeat.setEnvironmentTemperature(environment[1]);
                        }
                    }
                    if (dataBackListener != null && !mDataBack) {
                        mDataBack = true;
                        mReady = false;
                        BluetoothData<AnimalHeat> animalHeatBluetoothData = new BluetoothData<>();
                        animalHeatBluetoothData.setData(animalHeat);
                        animalHeatBluetoothData.setCode(0);
                        animalHeatBluetoothData.setMessage("success");
                        dataBackListener.onBleBPDataBack(new Gson().toJson(animalHeatBluetoothData));
                    }
                }
            }

        }

    }


    /**
     * 开始测量
     */
    public void handleStart() {
        // When connected, this only re-reports -1 and, for type 4, restarts polling. Otherwise the
        // scan leads to a connection, and later broadcasts drive the measurement.
        mDataBack = false;
        if (!mConnected) {
            scanLeDevice(true);
        } else {
            if (bluetoothType == 4) {
                makeSignBack(1);
                handleMenlenDevice();
            } else {
                makeSignBack(1);

            }
        }
    }

    /**
     * Types 3 and 5 use the same service and characteristic and differ only in how dealwithResult
     * decodes their data. Types 1, 3, 4 and 5 have no command characteristic.
     */
    private void initUuid() {
        switch (bluetoothType) {
            case 1:
                targetService = "00001810-0000-1000-8000-00805f9b34fb";
                target_data_Charact = "00002a35-0000-1000-8000-00805f9b34fb";
                break;
            case 3:
                targetService = "0000fff0-0000-1000-8000-00805f9b34fb";
                target_data_Charact = "0000fff6-0000-1000-8000-00805f9b34fb";
                break;
            case 4:
                targetService = "f433bd80-75b8-11e2-97d9-0002a5d5c51b";
                target_data_Charact = "1a2ea400-75b9-11e2-be05-0002a5d5c51b";
                break;
            case 2:
                targetService = "0003cdd0-0000-1000-8000-00805f9b0131";
                target_data_Charact = "0003cdd1-0000-1000-8000-00805f9b0131";
                target_comm_Charact = "0003cdd2-0000-1000-8000-00805f9b0131";
                break;
            case 5:
                targetService = "0000fff0-0000-1000-8000-00805f9b34fb";
                target_data_Charact = "0000fff6-0000-1000-8000-00805f9b34fb";
                break;
            case 10:
                targetService = "0000ffb0-0000-1000-8000-00805f9b34fb";
                target_comm_Charact = "0000ffb1-0000-1000-8000-00805f9b34fb";
                target_data_Charact = "0000ffb2-0000-1000-8000-00805f9b34fb";
                break;
        }
    }

    /********BLE蓝牙扫描*****/

    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * The callback is created once and reused, so stopLeScan gets the same instance that
     * startLeScan was given. Enabling arms the 20 s scan timer before the scan starts.
     */
    private void scanLeDevice(final boolean enable) {
        if (mBluetoothAdapter == null) {
            makeSignBack(5);
            return;
        }
        if (mLeScanCallback == null) {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // Devices that advertise no name, or the text "null", can never match the name
                    // list and are skipped.
                    if (device.getName() == null || "null".equals(device.getName())) {
                        return;
                    }
                    LogCat.e("onLeScan:" + device.getName());
                    switch (bluetoothType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 10:
                            // The name list is the same for every type, so any listed device
                            // connects whatever type was requested. The first match stops the scan
                            // inside connectDevice.
                            if (device.getName().contains("BP") ||
                                    device.getName().contains("Vivachek") ||
                                    device.getName().contains("VScale") ||
                                    device.getName().contains("HC-801B") ||
                                    device.getName().contains("HC-301B") ||
                                    device.getName().contains("MEDXING-IRT")) {
                                deviceName = device.getName();
                                deviceAddress = device.getAddress();
                                connectDevice(); // 开始扫描的时候就开始发起连接。
                            }
                            break;
                    }
                }
            };

        }
        if (enable) {
            mScanning = true;
            startScanTimer();
            mBluetoothAdapter.startLeScan(mLeScanCallback);

        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 发起连接
     */
    private void connectDevice() {
        // Stops the scan and its timeout first, so the scan timer cannot report -9 after a device
        // is found, then arms the connect timeout. The first call binds the service, and connect
        // happens in onServiceConnected; later calls connect directly.
        Log.e("findDevice", "设备--" + deviceName + "\naddress-" + deviceAddress);
        if (mScanning) {
            mScanTimer.cancel();
            scanLeDevice(false);
        }
        startConnectTimer();

        if (!hasBindService) {
            Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
            hasBindService = mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            if (mBluetoothLeService != null) {
                mBluetoothLeService.connect(deviceAddress);
            }
        }
    }

    // Code to manage Service lifecycle.


    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // If initialize fails, the result is -3 with no connect attempt. Otherwise -2 is
            // reported and the connect is issued to the stored deviceAddress.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                makeSignBack(3);
                return;
            }
            makeSignBack(2);
            mBluetoothLeService.connect(deviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the reference is cleared; the connection flags keep their values.
            mBluetoothLeService = null;
        }
    };


    /**
     * 处理事件交互
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // mConnected makes a repeated connected broadcast report -1 only once. Cancelling the
            // connect timer here keeps it from firing -3 later.
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
                if (!mConnected) {
                    mConnected = true;
                    makeSignBack(1);
                    if (mConnecting) {
                        mConnectTimer.cancel();
                        mConnecting = false;
                    }
                }

            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // -3 is reported on every disconnect broadcast, whether or not a connection was
                // up.
                if (mConnected) {
                    mConnected = false;
                }
                makeSignBack(3);

            } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                //此处需要读取到发送指令接ID

                if (mBluetoothLeService != null) {
                    command(mBluetoothLeService.getSupportedGattServices());
                }
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
                //设置返回值
                dealwithResult(intent);
            }
        }
    };

    /**
     * The service is matched by comparing UUID strings, which works because UUID.toString is
     * lowercase and the targets are written in lowercase. Only the first matching service is used.
     */
    private void command(List<BluetoothGattService> gattServices) {
        if (!TextUtils.isEmpty(targetService)) {
            for (BluetoothGattService gattService : gattServices) {
                String serviceUuid = gattService.getUuid().toString();
                if (!serviceUuid.equals(targetService)) {
                    continue;
                }
                mCharacteristic = gattService.getCharacteristic(UUID.fromString(target_data_Charact));
                if (!TextUtils.isEmpty(target_comm_Charact)) {
                    mCommandCharacteristic = gattService.getCharacteristic(UUID.fromString(target_comm_Charact));
                }
                break;
            }
            // If the service or data characteristic is not found, nothing is enabled and no status
            // is sent, so the listener hears nothing beyond -1.
            if (mCharacteristic != null) {
                if (bluetoothType == 1) {
                    mBluetoothLeService.setCharacteristicNotification(mCharacteristic, true);
                } else if (bluetoothType == 2) {
                    // Type 2 writes the start command from Utils.getComm(1) before enabling
                    // notifications on the data characteristic.
                    mCommandCharacteristic.setValue(Utils.getComm(1));
                    mBluetoothLeService.writeCharacteristic(mCommandCharacteristic);
                    mBluetoothLeService.setCharacteristicNotification(mCharacteristic, true);
                } else if (bluetoothType == 3 || bluetoothType == 5) {
                    mBluetoothLeService.setCharacteristicNotification(mCharacteristic, true);
                } else if (bluetoothType == 4) {
                    // Type 4 gets its data by polled reads instead of notifications.
                    handleMenlenDevice();
                } else if (bluetoothType == 10) {
                    // Type 10 writes the two bytes 06 01 to the command characteristic, then
                    // listens on the data characteristic, where READY and readings arrive.
                    mCommandCharacteristic.setValue(new byte[]{0x06, 0x01});
                    mBluetoothLeService.writeCharacteristic(mCommandCharacteristic);
                    mBluetoothLeService.setCharacteristicNotification(mCharacteristic,true);
                }
            }
        }

    }


    /**
     * isReading and strCachedata hold the type 5 frame being assembled. isWaitingData gates type 4
     * polling and is also cleared after a type 2 result.
     */
    boolean isReading, isWaitingData = true;
    String strCachedata = "";

    /**
     * 发送指令
     */
    public void set(int code) {
        // Sends Utils.getComm(code) on the command characteristic. It needs services discovered
        // and a type with a command UUID, which are only 2 and 10.
        mCommandCharacteristic.setValue(Utils.getComm(code));
        mBluetoothLeService.writeCharacteristic(mCommandCharacteristic);

    }

    private Handler handler = new Handler();

    /**
     * Any earlier poll timer is cancelled so only one polls at a time. Each read result arrives as
     * ACTION_DATA_AVAILABLE, and the type 4 branch stops the polling once the weight is non-zero.
     */
    public void handleMenlenDevice() {
        isWaitingData = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            public void run() {
                // The timer thread hands the read to the Handler, which was created on the thread
                // that constructed this object, so flags and the service are touched there.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (mConnected && isWaitingData && mBluetoothLeService != null) {
                            mBluetoothLeService.readCharacteristic(mCharacteristic);
                        }
                    }
                });
            }
        }, TIMER_DELAY, TIMER_INTERVAL);
    }

    /**
     * 方法描述：开启定时器
     */
    public void startScanTimer() {
        // If the scan is still running after 20 s, -9 is reported with the device type name and
        // the scan stops. connectDevice cancels this timer when a device is found.
        mScanTimer = new Timer();
        mScanTimer.schedule(new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mScanning) {
                            makeSignBack(9);
                            scanLeDevice(false);
                        }
                    }
                });
            }
        }, DEVICE_HANDLE_TIMEOUT);
    }

    private void startConnectTimer() {
        // mConnecting is set before the timer starts, so the connected broadcast can cancel it.
        mConnecting = true;
        mConnectTimer = new Timer();
        mConnectTimer.schedule(new TimerTask() {
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Acts only if the connection is still not up after 20 s. It then drops the
                        // pending connection and reports -3.
                        if (!mConnected && mConnecting) {
                            mConnecting = false;
                            if (mBluetoothLeService != null) {
                                mBluetoothLeService.disconnect();
                            }
                            makeSignBack(3);
                        }
                    }
                });
            }
        }, DEVICE_HANDLE_TIMEOUT);
    }

    /**
     * Internal codes map to negative status codes, and data results use code 0. Any code not
     * listed falls to default and sets neither code nor message.
     */
    private void makeSignBack(int code, String msg) {
        // Every call sends one JSON message to the listener. For example, makeSignBack(10, "已加血")
        // sends code -10 with that text. The Spo2 type argument has no effect because data is
        // never set here.
        BluetoothData<Spo2> mBluetoothData = new BluetoothData<>();
        switch (code) {
            case 1:
                mBluetoothData.setCode(-1);
                mBluetoothData.setMessage("成功连接到" + deviceName);
                break;
            case 2:
                mBluetoothData.setCode(-2);
                mBluetoothData.setMessage("尝试与" + deviceName + "连接");
                break;
            case 3:
                mBluetoothData.setCode(-3);
                mBluetoothData.setMessage("未连接到" + deviceName);
                break;
            case 4:
                mBluetoothData.setCode(-4);
                mBluetoothData.setMessage("与" + deviceName + "已建立连接响应");
                break;
            case 5:
                mBluetoothData.setCode(-5);
                mBluetoothData.setMessage("蓝牙不可用");
                break;

            case 8:
                mBluetoothData.setCode(-8);
                mBluetoothData.setMessage("数据错误");
                break;
            case 9:
                mBluetoothData.setCode(-9);
                mBluetoothData.setMessage("未搜索到附近的" + Utils.getBluetoothName(bluetoothType) + "设备");
                break;
            case 10:
                mBluetoothData.setCode(-10);
                mBluetoothData.setMessage(msg);
                break;
            default:
                break;

        }
        if (dataBackListener != null) {
            dataBackListener.onBleBPDataBack(new Gson().toJson(mBluetoothData));
        }

    }

    private void makeSignBack(int code) {
        // The empty message matters only for code 10, since every other case sets its own message.
        this.makeSignBack(code, "");
    }


    /**
     * 断开连接
     */
    public void disconnect() {
        // mConnected is cleared right away, without waiting for the broadcast, so handleStart
        // scans again. The later disconnect broadcast still reports -3.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mConnected = false;

        }
    }

    //释放资源
    public void destory() {

        // Disconnects before unbinding while the service reference is still valid. Then the timers
        // are cancelled, the scan is stopped and the receiver is unregistered last. Unregistering
        // a receiver that is not registered throws, so this should run once per instance.
        disconnect();

        if (hasBindService) {
            mContext.unbindService(mServiceConnection);
            if (mBluetoothLeService != null) {
                mBluetoothLeService = null;
            }
        }

        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mScanTimer != null) {
            mScanTimer.cancel();
        }
        if (mConnectTimer != null) {
            mConnectTimer.cancel();
        }
        if (mScanning) {
            scanLeDevice(false);
        }

        mContext.unregisterReceiver(mGattUpdateReceiver);
    }


}
