/*
 * Keeps one process-wide manager that, when first built, requests coarse location permission
 * through the given Context if it is not yet granted, then takes the default Bluetooth adapter. In
 * that ungranted case the Context is cast to Activity, so the first getInstance call must then
 * pass an Activity. The adapter is fetched without waiting for the user's answer to the request.
 */
package com.drarito.IdReader.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class HolyBluetoothManager {
	
	public static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 0x00;
	
	private static HolyBluetoothManager mManager = null;
	private HolyBluetoothListener mListener = null;
	private final BluetoothAdapter mAdapter;
	private Context mContext;
	
	
	private HolyBluetoothManager(Context context) {
		mContext = context;
        checkPermission();
        mAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	private void checkPermission() {
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions((Activity)mContext,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
				REQUEST_CODE_ACCESS_COARSE_LOCATION);

			// 用于检测shouldShowRequestPermissionRationale
			ActivityCompat.shouldShowRequestPermissionRationale((Activity)mContext,Manifest.permission.ACCESS_COARSE_LOCATION);
		} 
	}

	/**
	 * The instance is cached in a static field, so it is shared by all callers.
	 */
	public static HolyBluetoothManager getInstance(Context context) {
		// Later calls return the cached instance and ignore their context argument.
		if (mManager == null) {
			mManager = new HolyBluetoothManager(context);
		}
		return mManager;
	}
}
