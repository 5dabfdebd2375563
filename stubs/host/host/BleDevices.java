/*
 * Stand-in for the Bluetooth measuring devices, which Robolectric's host lacks, played through its
 * Bluetooth shadows. install() switches the phone's Bluetooth on, lets the app bind its
 * BluetoothLeService and puts one device in range. The device advertises under its name every 100 ms,
 * exposes its service and characteristics when the app connects, answers the app's start command and
 * sends one measurement whose values come from a setting. Settings (system properties):
 * ble.device = bp (default: blood-pressure monitor "BP-01"), bg (glucose meter "Vivachek"), spo2
 * (oximeter "HC-801B"), weight (scale "VScale"), fat (body-fat scale "HC-301B"), temp (thermometer
 * "MEDXING-IRT"); none: no device in range; off: the phone has no Bluetooth.
 * ble.value = the reading, "/" between values: bp systolic/diastolic/pulse (default 135/85/72), bg mmol/L
 * (6.3), spo2 SpO2/pulse (98/72), weight kg (65.3), fat weight/fat/water/muscle/bone/BMI
 * (65.3/22.5/55.0/40.1/2.8/23.1), temp body/ambient temperature (36.6/25.0).
 * Frames: bp the standard Blood Pressure Measurement with a time stamp and the pulse; bg the meter's
 * 13-byte frames (0x12 0x66 at 5 and 6, the state at 9: strip in, waiting for blood, blood added, the
 * result in 10 and 11); spo2 {pulse, SpO2}; weight its tenths of a kilogram, big-endian, read; fat a
 * live-weight frame (AA AA EE, the weight, 55), then the reading in three packets, and temp, as DataUtil
 * reads them.
 */
package host;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.selverio.bluetoothpic.equipment.BluetoothLeService;
import com.selverio.bluetoothpic.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class BleDevices {
    public static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    private static final String[][] KINDS = {
            // kind, name, service, data characteristic, command characteristic, default reading
            {"bp", "BP-01", "00001810-0000-1000-8000-00805f9b34fb", "00002a35-0000-1000-8000-00805f9b34fb", null, "135/85/72"},
            {"bg", "Vivachek", "0003cdd0-0000-1000-8000-00805f9b0131", "0003cdd1-0000-1000-8000-00805f9b0131", "0003cdd2-0000-1000-8000-00805f9b0131", "6.3"},
            {"spo2", "HC-801B", "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff6-0000-1000-8000-00805f9b34fb", null, "98/72"},
            {"weight", "VScale", "f433bd80-75b8-11e2-97d9-0002a5d5c51b", "1a2ea400-75b9-11e2-be05-0002a5d5c51b", null, "65.3"},
            {"fat", "HC-301B", "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff6-0000-1000-8000-00805f9b34fb", null, "65.3/22.5/55.0/40.1/2.8/23.1"},
            {"temp", "MEDXING-IRT", "0000ffb0-0000-1000-8000-00805f9b34fb", "0000ffb2-0000-1000-8000-00805f9b34fb", "0000ffb1-0000-1000-8000-00805f9b34fb", "36.6/25.0"},
    };
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final String kind;
    private final float[] values;
    private final BluetoothGattCharacteristic data;
    private final BluetoothGattCharacteristic command;
    private final BluetoothGattService service;
    private BluetoothGatt gatt;
    private boolean measured;

    public static void install(Context context) {
        String kind = System.getProperty("ble.device", "bp");
        if (kind.equals("off")) {
            ShadowBluetoothAdapter.setIsBluetoothSupported(false);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // What the phone's system does when the app binds its service.
        BluetoothLeService leService = Robolectric.setupService(BluetoothLeService.class);
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(
                new ComponentName(context, BluetoothLeService.class), leService.onBind(new Intent()));
        for (String[] known : KINDS) {
            if (known[0].equals(kind)) {
                new BleDevices(adapter, known, System.getProperty("ble.value", known[5])).tick();
            }
        }
    }

    private BleDevices(BluetoothAdapter adapter, String[] known, String reading) {
        this.adapter = adapter;
        kind = known[0];
        String[] parts = reading.split("/");
        values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(known[1]);
        service = new BluetoothGattService(UUID.fromString(known[2]), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        data = new BluetoothGattCharacteristic(UUID.fromString(known[3]), kind.equals("weight") ? BluetoothGattCharacteristic.PROPERTY_READ
                : kind.equals("bp") ? BluetoothGattCharacteristic.PROPERTY_INDICATE : BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        data.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        command = known[4] == null ? null : new BluetoothGattCharacteristic(UUID.fromString(known[4]), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        if (command != null) {
            service.addCharacteristic(command);
        }
        if (kind.equals("weight")) {
            data.setValue(new byte[]{(byte) (tenths(0) >> 8), (byte) tenths(0)});
        }
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            this.gatt = gatt;
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(data);
            handler.post(() -> shadowOf(gatt).notifyConnection(ADDRESS));
        });
    }

    /**
     * Every 100 ms: advertises while not connected; once connected, sends one measurement when the app
     * has enabled the notifications (and, with a command characteristic, written its start command).
     */
    private void tick() {
        if (gatt == null || !shadowOf(gatt).isConnected()) {
            measured = false;
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -50, new byte[0]);
            }
        } else if (!measured && Arrays.equals(data.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG).getValue(), enabled())
                && (command == null || Arrays.equals(command.getValue(), startCommand()))) {
            measured = true;
            for (byte[] frame : measurement()) {
                data.setValue(frame);
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
            }
        }
        handler.postDelayed(this::tick, 100);
    }

    private byte[] enabled() {
        return kind.equals("bp") ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
    }

    private int tenths(int index) {
        return Math.round(values[index] * 10);
    }

    /** The frames of one measurement. */
    private byte[][] measurement() {
        switch (kind) {
            case "bp":
                byte[] bp = new byte[17];
                bp[0] = 0x06;
                bp[1] = (byte) values[0];
                bp[3] = (byte) values[1];
                bp[14] = (byte) values[2];
                return new byte[][]{bp};
            case "bg":
                return new byte[][]{sugar(0x11), sugar(0x22), sugar(0x33), sugar(0x44)};
            case "spo2":
                return new byte[][]{{(byte) values[1], (byte) values[0]}};
            case "fat":
                byte[] fat = {(byte) 0xAA, (byte) 0xAA, (byte) 0xEE, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x55};
                for (int i = 0; i < 4; i++) {
                    fat[3 + 2 * i] = (byte) (tenths(i) >> 8);
                    fat[4 + 2 * i] = (byte) tenths(i);
                }
                fat[11] = (byte) tenths(4);
                fat[12] = (byte) (tenths(5) >> 8);
                fat[13] = (byte) tenths(5);
                for (int i = 3; i < 14; i++) {
                    fat[14] += fat[i];
                }
                byte[] live = {(byte) 0xAA, (byte) 0xAA, (byte) 0xEE, fat[3], fat[4], 0x55};
                return new byte[][]{live, Arrays.copyOfRange(fat, 0, 6), Arrays.copyOfRange(fat, 6, 12), Arrays.copyOfRange(fat, 12, 16)};
            default:
                return new byte[][]{{0x06}, {0x01, (byte) (tenths(0) >> 8), (byte) tenths(0), (byte) (tenths(1) >> 8), (byte) tenths(1)}};
        }
    }

    private byte[] sugar(int state) {
        return new byte[]{0, 0, 0, 0, 0, 0x12, 0x66, 0, 0, (byte) state, (byte) (tenths(0) / 100), (byte) (tenths(0) % 100), 0x11};
    }

    private byte[] startCommand() {
        return kind.equals("bg") ? Utils.getComm(1) : kind.equals("temp") ? new byte[]{0x06, 0x01} : null;
    }
}
