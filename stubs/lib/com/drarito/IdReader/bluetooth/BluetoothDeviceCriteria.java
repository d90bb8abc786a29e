// Stand-in for the HolyReader ID-card-reader SDK's BluetoothDeviceCriteria (not served): which devices a scan reports.
package com.drarito.IdReader.bluetooth;

import android.bluetooth.BluetoothClass;

public interface BluetoothDeviceCriteria {
    boolean isSatisfiedBy(BluetoothClass bluetoothClass);
}
