// Stand-in for the HolyReader ID-card-reader SDK's A2dpDeviceCriteria (not served): audio (A2DP) devices.
package com.drarito.IdReader.bluetooth;

import android.bluetooth.BluetoothClass;

public class A2dpDeviceCriteria implements BluetoothDeviceCriteria {
    @Override
    public boolean isSatisfiedBy(BluetoothClass bluetoothClass) {
        return bluetoothClass.hasService(BluetoothClass.Service.AUDIO)
                || bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO;
    }
}
