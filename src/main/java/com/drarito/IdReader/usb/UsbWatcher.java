/*
 * Watches for one USB reader model and reports it to an OnUsbStateChangedListener. start stores
 * the listener, registers a receiver for attach, detach and permission broadcasts, then scans the
 * devices already connected. A device without permission triggers a request whose answer comes
 * back as a broadcast to the same receiver. stop only unregisters that receiver, and start must
 * come first because every callback goes through the stored listener.
 */
package com.drarito.IdReader.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;

public class UsbWatcher {

	private static final String TAG = "UsbWatcher";
	private static final int VENDOR_ID = 38259;
	private static final int PRODUCT_ID = 18486;

	private static final String ACTION_DEVICE_PERMISSION = "com.android.holyreader.DEVICE_PERMISSION";

	private Context mContext;
	private UsbManager mUsbManager;
	private PendingIntent mPermissionIntent;
	private final UsbReceiver mUsbReceiver;

	private OnUsbStateChangedListener mListener;
	private UsbDevice mUsbDevice;

	public UsbWatcher(Context context) {
		mContext = context;

		mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		// The permission answer is broadcast with this custom action, which registerUsbReceiver
		// adds to its filter so UsbReceiver sees it.
		mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(
				ACTION_DEVICE_PERMISSION), 0);

		mUsbReceiver = new UsbReceiver();
	}

	/**
	 * Each connected device matching both IDs is either reported at once, if permission is already
	 * held, or sent to requestPermission; with two matching devices both are reported and
	 * mUsbDevice keeps the last.
	 */
	private void enumerateDevice() {
		HashMap<String, UsbDevice> map = mUsbManager.getDeviceList();
		for (UsbDevice device: map.values()) {
			if (device.getVendorId() == VENDOR_ID && device.getProductId() == PRODUCT_ID) {
				if (mUsbManager.hasPermission(device)) {
					mUsbDevice = device;
					mListener.onAttachedDevice(mUsbDevice);
				} else {
					mUsbManager.requestPermission(device, mPermissionIntent);
				}
			}
		}
	}

	private final String ACTION_USB_DEVICE_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
	private final String ACTION_USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";

	private class UsbReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				enumerateDevice();
			} else if (ACTION_USB_DEVICE_DETACHED.equals(action)) {
				mListener.onDetachedDevice();
			} else if (ACTION_DEVICE_PERMISSION.equals(action)) {
				// A missing extra counts as denied, so a refused request does nothing.
				boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
						false);
				if (permission) {
					mUsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (mUsbDevice != null) {
						mListener.onAttachedDevice(mUsbDevice);
					}
				}
			}
		}
	}

	private void registerUsbReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(ACTION_USB_DEVICE_DETACHED);
		filter.addAction(ACTION_DEVICE_PERMISSION);
		mContext.registerReceiver(mUsbReceiver, filter);
	}

	private void unregisterUsbReceiver() {
		mContext.unregisterReceiver(mUsbReceiver);
	}

	public void start(OnUsbStateChangedListener listener) {
		mListener = listener;
		registerUsbReceiver();
		enumerateDevice();
	}

	public void stop() {
		unregisterUsbReceiver();
	}
}
