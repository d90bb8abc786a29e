// Stand-in for the HolyReader ID-card-reader SDK's InputDeviceCriteria (not served): input devices (peripherals).
package com.drarito.IdReader.bluetooth;

import android.bluetooth.BluetoothClass;

public class InputDeviceCriteria implements BluetoothDeviceCriteria {
    @Override
    public boolean isSatisfiedBy(BluetoothClass bluetoothClass) {
        return bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL;
    }
}
