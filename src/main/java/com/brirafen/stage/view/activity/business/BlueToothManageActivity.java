/*
 * Activity that lists Bluetooth devices reported by BluetoothScanner and lets the user pair with
 * one. When a device ends up bonded, it returns it to the caller under "bltdevice" with result
 * code 200 and closes. initView builds the views and adapters and takes a snapshot of bonded
 * devices. afterViews uses those adapters and that snapshot, so it must run after initView.
 * afterViews then creates the bond-state receiver and scan listener, wires the list clicks and
 * starts a scan. onDestroy unregisters the receiver and stops scanning.
 */
package com.brirafen.stage.view.activity.business;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.drarito.IdReader.bluetooth.A2dpDeviceCriteria;
import com.drarito.IdReader.bluetooth.BluetoothDeviceCriteria;
import com.drarito.IdReader.bluetooth.BluetoothScanner;
import com.drarito.IdReader.bluetooth.InputDeviceCriteria;

import app.adapter.BluetoothDeviceAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;


/**
 * 蓝牙设备扫描与配对页面
 */

public class BlueToothManageActivity extends BaseManyActivity {
    private BluetoothAdapter bluetoothAdapter;
    private TextView openButton;
    private RecyclerView pairedDevicesView;
    private RecyclerView nearbyDevicesView;
    /**
     * Backs nearbyAdapter and holds every device the scanner reports; it is emptied at the start
     * of each scan.
     */
    private ArrayList<BluetoothDevice> nearbyDevices = new ArrayList<>();
    /**
     * Never cleared; it is filled only by scan results that were already bonded when the screen
     * opened.
     */
    private ArrayList<BluetoothDevice> pairedDevices = new ArrayList<>();
    private BluetoothDeviceAdapter nearbyAdapter;
    private BluetoothDeviceAdapter pairedAdapter;
    private BroadcastReceiver bondStateReceiver;//配对
    private BluetoothScanner.Listener scanListener;
    /**
     * Snapshot taken once in initView, so devices bonded later are not in it.
     */
    private Set<BluetoothDevice> bondedDevices;

    /**
     * Scanning is stopped first. An unbonded device starts pairing, and the outcome arrives
     * through bondStateReceiver. A device that is already bonded is returned at once. A device
     * still in BOND_BONDING falls through both branches and nothing happens.
     */
    private void bondDevice(BluetoothDevice btDevice) {
        stopScanning();
        if (btDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            // From API 19 createBond is public. Below that, the same method is found and called by
            // reflection, and a failure there is only printed.
            if(Build.VERSION.SDK_INT>=19){
                //当前安卓版本>=4.4时
                btDevice.createBond();
            }else{
                //当前安卓版本低于4.4时，通过反射配对
                try {
                    Class<?> cl = BluetoothDevice.class;
                    Method method = cl.getMethod("createBond");
                    method.invoke(btDevice);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            ToastUtil.showMessage("配对成功");
            Intent message = new Intent();
            message.putExtra("bltdevice", btDevice);
            // The caller must check for 200 here, not RESULT_OK.
            setResult(200, message);
            finish();
        }
    }

    private void stopScanning() {
        BluetoothScanner.stopListening(scanListener);
        BluetoothScanner.stopNow();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Receives bond changes for any device, not just the one tapped, since it never compares
        // btDevice with the clicked device.
        bondStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
                // Failure is reported only when an attempt in progress drops back to none.
                // Reaching BOND_BONDED from any earlier state counts as success.
                if (bondState == BluetoothDevice.BOND_NONE && previousBondState == BluetoothDevice.BOND_BONDING) {
                    ToastUtil.showMessage("配对失败");
                } else if (bondState == BluetoothDevice.BOND_BONDED) {
                    ToastUtil.showMessage("配对成功");

                    Intent message = new Intent();
                    message.putExtra("bltdevice", btDevice);
                    BlueToothManageActivity.this.setResult(200, message);

                    finish();
                }
            }
        };
        scanListener = new BluetoothScanner.Listener() {
            @Override
            public void onDeviceAdded(BluetoothScanner.Device device) {
                // The contains checks keep a device reported more than once from being listed
                // twice.
                if (!nearbyDevices.contains(device.btDevice) ) {
                    nearbyDevices.add(device.btDevice);
                    nearbyAdapter.notifyDataSetChanged();
                }
                if (bondedDevices.contains(device.btDevice) && !pairedDevices.contains(device.btDevice)) {
                    pairedDevices.add(device.btDevice);
                    pairedAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onDeviceRemoved(BluetoothScanner.Device device) {
                super.onDeviceRemoved(device);
                // Only the nearby list shrinks, and an entry in pairedDevices stays after its
                // device disappears.
                if (nearbyDevices.contains(device.btDevice)) {
                    nearbyDevices.remove(device.btDevice);
                    nearbyAdapter.notifyDataSetChanged();
                }
            }
        };
        // Registered here and unregistered in onDestroy, which pairs the two calls for the life of
        // the activity.
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(bondStateReceiver, intentFilter);
        nearbyAdapter.setClickListener(new BluetoothDeviceAdapter.DeviceClickListener() {
            @Override
            public void onDeviceClick(int position) {
                // The position indexes the same list the adapter displays, so the tapped row maps
                // to that device.
                bondDevice(nearbyDevices.get(position));
            }
        });
        pairedAdapter.setClickListener(new BluetoothDeviceAdapter.DeviceClickListener() {
            @Override
            public void onDeviceClick(int position) {
                bondDevice(pairedDevices.get(position));
            }
        });
        startScanning();
    }

    @Override
    protected void initView() {
        openButton = findViewById(R.id.open_bluetooth);
        pairedDevicesView = findViewById(R.id.bluetooth_have);
        nearbyDevicesView = findViewById(R.id.bluetooth_new);
        // Requires a Bluetooth adapter, because the next check calls it directly.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A disabled adapter leaves the button as is, and tapping it asks to turn Bluetooth on.
        if (bluetoothAdapter.isEnabled()) {
            openButton.setText("蓝牙已开启");
            openButton.setBackgroundResource(R.drawable.bg_gray_radius_c3);
        }
        pairedAdapter = new BluetoothDeviceAdapter(mContext, pairedDevices);
        nearbyAdapter = new BluetoothDeviceAdapter(mContext, nearbyDevices);
        pairedDevicesView.setLayoutManager(new LinearLayoutManager(mContext));
        nearbyDevicesView.setLayoutManager(new LinearLayoutManager(mContext));
        pairedDevicesView.setNestedScrollingEnabled(false);
        nearbyDevicesView.setNestedScrollingEnabled(false);
        nearbyDevicesView.setAdapter(nearbyAdapter);
        pairedDevicesView.setAdapter(pairedAdapter);
        // Must be set before scanning starts, because onDeviceAdded reads it for every reported
        // device.
        bondedDevices = bluetoothAdapter.getBondedDevices();
        // The enable request does not wait for the user's answer, and the scan restarts straight
        // away in either case.
        openButton.setOnClickListener((View v) -> {
            if (!bluetoothAdapter.isEnabled()) {
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
            startScanning();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blue_tooth_manage;
    }

    @Override
    protected String getTitleText() {
        return "蓝牙管理";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in afterViews, and scanning is stopped so the listener is no
        // longer called once the activity is gone.
        unregisterReceiver(bondStateReceiver);
        BluetoothScanner.stopListening(scanListener);
        BluetoothScanner.stopNow();
    }

    /**
     * Any earlier scan and listener are stopped and the nearby list is emptied, so a rescan starts
     * from a blank list. Then the listener is registered again with a fresh criteria list.
     */
    protected void startScanning() {
        stopScanning();
        nearbyDevices.clear();
        nearbyAdapter.notifyDataSetChanged();

        // Input-device and A2DP criteria are handed to the scanner together with the listener.
        ArrayList<BluetoothDeviceCriteria> deviceCriteria = new ArrayList<BluetoothDeviceCriteria>();
        deviceCriteria.add(new InputDeviceCriteria());
        deviceCriteria.add(new A2dpDeviceCriteria());
        BluetoothScanner.stopListening(scanListener);
        BluetoothScanner.startListening(getApplicationContext(), scanListener, deviceCriteria);
    }
}
