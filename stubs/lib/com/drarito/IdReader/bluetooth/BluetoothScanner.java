// Stand-in for the HolyReader ID-card-reader SDK's BluetoothScanner (not served): discovery through the platform's Bluetooth adapter.
package com.drarito.IdReader.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a discovery on the default adapter and tells each listener the devices found whose class
 * meets one of its criteria.
 */
public class BluetoothScanner {

    /** A device the discovery found. */
    public static class Device {
        public final BluetoothDevice btDevice;

        Device(BluetoothDevice btDevice) {
            this.btDevice = btDevice;
        }
    }

    public abstract static class Listener {
        public abstract void onDeviceAdded(Device device);

        public void onDeviceRemoved(Device device) {
        }
    }

    private static final Map<Listener, List<BluetoothDeviceCriteria>> listeners = new LinkedHashMap<>();
    private static Context context;

    private static final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            BluetoothClass bluetoothClass = intent.getParcelableExtra(BluetoothDevice.EXTRA_CLASS);
            for (Map.Entry<Listener, List<BluetoothDeviceCriteria>> entry : new ArrayList<>(listeners.entrySet())) {
                for (BluetoothDeviceCriteria criteria : entry.getValue()) {
                    if (bluetoothClass != null && criteria.isSatisfiedBy(bluetoothClass)) {
                        entry.getKey().onDeviceAdded(new Device(btDevice));
                        break;
                    }
                }
            }
        }
    };

    public static void startListening(Context context, Listener listener, ArrayList<BluetoothDeviceCriteria> criteria) {
        listeners.put(listener, criteria);
        if (BluetoothScanner.context == null) {
            BluetoothScanner.context = context.getApplicationContext();
            BluetoothScanner.context.registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled() && !adapter.isDiscovering()) {
            adapter.startDiscovery();
        }
    }

    public static void stopListening(Listener listener) {
        listeners.remove(listener);
    }

    /** Ends the discovery and stops reporting devices. */
    public static void stopNow() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        if (context != null) {
            context.unregisterReceiver(foundReceiver);
            context = null;
        }
    }
}
