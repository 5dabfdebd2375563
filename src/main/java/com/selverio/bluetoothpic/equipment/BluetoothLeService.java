/*
 * A bound client calls initialize first, then connect with an address. The GATT callback turns
 * each connection change, service discovery and value into a broadcast, and service discovery
 * starts on its own once the link is up. One GATT object is held at a time: connecting again to
 * the same address reuses it, while a new address opens a new one in its place. Characteristic
 * writes and notification-descriptor writes share mWriting and mPendingDescriptor, so a descriptor
 * write asked for during a write is issued from onCharacteristicWrite. Unbinding closes the
 * connection.
 */
package com.selverio.bluetoothpic.equipment;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The GATT connection of DeviceHandleForBle to one measuring device, bound by it: it connects by
 * address and broadcasts the connection, the discovered services and each value that the device
 * sends or that is read from it (EXTRA_DATA: the raw bytes; for the scale VScale the weight as
 * text, from its big-endian tenths of a kilogram; for the oximeter HC-801B {pulse, SpO2}, its two
 * unsigned bytes).
 */
public class BluetoothLeService extends Service {
    /**
     * Receivers filter on these actions; the device-level ones carry the device under
     * BluetoothDevice.EXTRA_DEVICE.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    /**
     * The standard Client Characteristic Configuration descriptor; writing it is what turns
     * notifications or indications on at the device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    // A device takes one request at a time: a descriptor write waits for the pending characteristic write.
    private boolean mWriting;
    /**
     * Holds the descriptor write that was deferred while mWriting was set; only the latest one is
     * kept, and onCharacteristicWrite sends it.
     */
    private BluetoothGattDescriptor mPendingDescriptor;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // With mBluetoothGatt null afterwards, a later connect to the same address opens a new
        // GATT instead of reusing a closed one.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        // If the manager or adapter is missing, this returns false and connect refuses every
        // address.
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        // Reconnects the existing object; the result is that of BluetoothGatt.connect, and the
        // outcome arrives later as a broadcast.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        // autoConnect is false, so this is one direct attempt. true only means the request was
        // issued; the outcome comes as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // The GATT object is kept, so connect with the same address can reuse it.
            mBluetoothGatt.disconnect();
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // The list is empty until ACTION_GATT_SERVICES_DISCOVERED has been sent.
        return mBluetoothGatt == null ? new ArrayList<BluetoothGattService>() : mBluetoothGatt.getServices();
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt != null) {
            // The value arrives in onCharacteristicRead, and it is broadcast only when the read
            // succeeds.
            mBluetoothGatt.readCharacteristic(characteristic);
        }
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt != null) {
            // The flag is set before the write so that a descriptor request made in the meantime
            // waits. It is reset when the stack refuses the write, because no
            // onCharacteristicWrite would come to clear it.
            mWriting = true;
            if (!mBluetoothGatt.writeCharacteristic(characteristic)) {
                mWriting = false;
            }
        }
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            return;
        }
        // This only routes changes locally to onCharacteristicChanged; the device starts sending
        // once the descriptor below is written.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            // A characteristic that supports indication gets indication even when it supports
            // notification too.
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(!enabled ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (mWriting) {
                mPendingDescriptor = descriptor;
            } else {
                mBluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    private void broadcastUpdate(String action, BluetoothDevice device) {
        sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    private void broadcastUpdate(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        byte[] data = characteristic.getValue();
        String uuid = characteristic.getUuid().toString();
        String name = gatt.getDevice().getName();
        // The first two bytes form a big-endian value, e.g. 0x02 0xA3 gives 675, which becomes
        // "67.5". Data shorter than two bytes gives "".
        if (uuid.startsWith("1a2ea400")) {
            intent.putExtra(EXTRA_DATA, data == null || data.length < 2 ? ""
                    : String.format(Locale.US, "%.1f", ((data[0] & 0xFF) << 8 | (data[1] & 0xFF)) / 10f));
        } else if (uuid.startsWith("0000fff6") && (name == null || !name.contains("HC-301B"))) {
            intent.putExtra(EXTRA_DATA, data == null || data.length < 2 ? null : new int[]{data[0] & 0xFF, data[1] & 0xFF});
        } else {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED, gatt.getDevice());
                // The result of discovery comes back in onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clearing the write state keeps a descriptor from the old link from being written
                // after a reconnect, and keeps new writes from being held back.
                mWriting = false;
                mPendingDescriptor = null;
                broadcastUpdate(ACTION_GATT_DISCONNECTED, gatt.getDevice());
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A failed discovery sends no broadcast.
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, gatt.getDevice());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The write status is not checked, so the pending descriptor is sent even after a
            // failed write.
            mWriting = false;
            if (mPendingDescriptor != null) {
                gatt.writeDescriptor(mPendingDescriptor);
                mPendingDescriptor = null;
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastUpdate(gatt, characteristic);
        }
    };
}
