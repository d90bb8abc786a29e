// Stand-in for the HolyReader ID-card-reader SDK's OnUsbStateChangedListener (not served): a USB reader plugged in or out.
package com.drarito.IdReader.usb;

import android.hardware.usb.UsbDevice;

public interface OnUsbStateChangedListener {
    void onAttachedDevice(UsbDevice device);

    void onDetachedDevice();
}
