/*
 * Wraps Bluetooth methods that are looked up by name with reflection on BluetoothDevice,
 * BluetoothHeadset and BluetoothA2dp. Each wrapper starts from a fallback result, replaces it with
 * the invoked method's return value, and on any exception prints the stack trace and keeps the
 * fallback: false for the boolean wrappers and BluetoothProfile_PRIORITY_OFF for the priority
 * getters. Of the int constants, only PRIORITY_OFF is used here.
 */
package com.drarito.IdReader.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import java.lang.reflect.Method;

public class InvokeUtils {
	private static final String TAG = "InvokeUtils";
	
	// A2DP Handsfree_AG BluetoothDevice priority
	public final static int BluetoothProfile_PRIORITY_UNDEFINED = -1;
	public final static int BluetoothProfile_PRIORITY_ON = 100;
	public final static int BluetoothProfile_PRIORITY_AUTO_CONNECT = 1000;
	/**
	 * Also the fallback that both getPriority wrappers return when reflection fails, so a failed
	 * lookup cannot be told apart from a real off priority.
	 */
	public final static int BluetoothProfile_PRIORITY_OFF = 0;
	
	public final static int BluetoothProfile_INPUT_DEVICE = 0x4;
	public final static int BluetoothClass_Device_PERIPHERAL_POINTING = 0x580;

	/**
	 * Returns true only when cancelBondProcess exists, is invoked on btd and itself returns true;
	 * a missing method, a failed invocation or a null btd all yield false.
	 */
	public static boolean BluetoothDevice_cancelBondProcess(BluetoothDevice btd) {
		boolean returnValue = false;
		try {
			Method createBondMethod = BluetoothDevice.class.getMethod("cancelBondProcess");
			// The unboxing cast assumes a Boolean result; a null return would throw
			// NullPointerException, which the catch turns into false.
			returnValue = (Boolean) createBondMethod.invoke(btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}
	
	public static boolean BluetoothDevice_removeBond(BluetoothDevice btd) {
		boolean returnValue = false;
		try {
			Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
			returnValue = (Boolean) removeBondMethod.invoke(btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return returnValue;
	}
	
	public static boolean BluetoothDevice_isConnected(BluetoothDevice btd) {
		boolean returnValue = false;
		try {
			// Calls the method named isConnected. If it cannot be found or invoked, the device is
			// reported as not connected.
			Method isConnected = BluetoothDevice.class.getMethod("isConnected");
			returnValue = (Boolean) isConnected.invoke(btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return returnValue;
	}
	/**
	 * 连接蓝牙耳机
	 */
	public static boolean BluetoothHeadset_connect(BluetoothHeadset blueheadset ,BluetoothDevice btd) {
		boolean returnValue = false;
		try {
			// This looks up a method named connect and reports false if no such method
			// exists.
			Method createBondMethod = BluetoothHeadset.class.getMethod("connect",BluetoothDevice.class);
			returnValue = (Boolean) createBondMethod.invoke(blueheadset, btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	/**
	 * Mirrors BluetoothHeadset_connect but looks up disconnect(BluetoothDevice); getMethod finds
	 * only a public method with exactly that parameter type.
	 */
	public static boolean BluetoothHeadset_disconnect(BluetoothHeadset blueheadset ,BluetoothDevice btd) {
		boolean returnValue = false;
		try {
			Method removeBondMethod = BluetoothHeadset.class.getMethod("disconnect",BluetoothDevice.class);
			returnValue = (Boolean) removeBondMethod.invoke(blueheadset, btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	/**
	 * Returns the headset priority for btd, for example 100 (PRIORITY_ON) when the invoked method
	 * returns that, or 0 when the lookup or call fails.
	 */
	public static int BluetoothHeadset_getPriority(BluetoothHeadset blueheadset ,BluetoothDevice btd) {
		int returnValue = BluetoothProfile_PRIORITY_OFF;
		try {
			Method getPriorityMethod = BluetoothHeadset.class.getMethod("getPriority",BluetoothDevice.class);
			// A null Integer result throws while unboxing inside the try, leaving the fallback 0.
			returnValue = (Integer) getPriorityMethod.invoke(blueheadset, btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	public static boolean BluetoothHeadset_setPriority(BluetoothHeadset blueheadset ,BluetoothDevice btd, int priority) {
		boolean returnValue = false;
		try {
			// The lookup needs a primitive int second parameter, so int.class is given rather than
			// Integer.class; invoke boxes priority and reflection unboxes it.
			Method setPriorityMethod = BluetoothHeadset.class.getMethod("setPriority",BluetoothDevice.class, int.class);
			returnValue = (Boolean) setPriorityMethod.invoke(blueheadset, btd, priority);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	/**
	 * Connects an A2DP device
	 */
	public static boolean BluetoothA2dp_connect(BluetoothA2dp bluea2dp ,BluetoothDevice btd) {
		boolean returnValue = false;
		try {
			// Same lookup as the headset connect: connect with a single BluetoothDevice parameter.
			Method createBondMethod = BluetoothA2dp.class.getMethod("connect",BluetoothDevice.class);
			returnValue = (Boolean) createBondMethod.invoke(bluea2dp, btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	public static boolean BluetoothA2dp_disconnect(BluetoothA2dp bluea2dp ,BluetoothDevice btd) {
		boolean returnValue = false;
		try {
			Method removeBondMethod = BluetoothA2dp.class.getMethod("disconnect",BluetoothDevice.class);
			returnValue = (Boolean) removeBondMethod.invoke(bluea2dp, btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	public static int BluetoothA2dp_getPriority(BluetoothA2dp bluea2dp ,BluetoothDevice btd) {
		int returnValue = BluetoothProfile_PRIORITY_OFF;
		try {
			Method getPriorityMethod = BluetoothA2dp.class.getMethod("getPriority",BluetoothDevice.class);
			returnValue = (Integer) getPriorityMethod.invoke(bluea2dp, btd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	public static boolean BluetoothA2dp_setPriority(BluetoothA2dp bluea2dp ,BluetoothDevice btd, int priority) {
		boolean returnValue = false;
		try {
			// As in the headset setter, the signature is (BluetoothDevice, int), and a mismatch
			// makes the wrapper return false.
			Method setPriorityMethod = BluetoothA2dp.class.getMethod("setPriority",BluetoothDevice.class,int.class);
			returnValue = (Boolean) setPriorityMethod.invoke(bluea2dp, btd, priority);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}
	
	

}
