package com.drarito.IdReader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.drarito.IdReader.usb.OnUsbStateChangedListener;
import com.drarito.IdReader.usb.UsbWatcher;
import com.drarito.IdReader.utils.ReadCardUtils;

/**
 * 身份证读卡接口<br>
 * <ol>
 * <li>支持USB、bluetooth、NFC三种模式读卡</li>
 * <li>提供USB连接/拔出事件监听器</li>
 * <li>提供人脸验证功能</li>
 * </ol>
 * <b>使用说明:</b> {@link #HolyReader(Context, String, int)},
 * {@link #usbReadCard(String, UsbDevice, OnReadCardListener)},
 * {@link #bluetoothReadCard(String, BluetoothDevice, OnReadCardListener, int)},
 * {@link #bluetoothReadCard(BluetoothAdapter, String, OnReadCardListener, int)}
 * {@link #nfcReadCard(String, Intent, OnReadCardListener)}
 * <ul>
 * <li>在开启读卡功能前，首先调用HolyReader(Context, String, int)完成类的实例化工作</li>
 * <li>USB连接/拔出事件监听器, 分别调用以下方法：
 * <ol>
 * <li>{@link #startUsbWatcher(OnUsbStateChangedListener)} 启动监听器</li>
 * <li>{@link #stopUsbWatcher()} 停止监听器</li>
 * </ol>
 * </li>
 * </ul>
 */
public class HolyReader {

	private static final String TAG = "HolyReader";

	/**
	 * Read-result codes: zero means success and the failures are negative.
	 */
	public static final int RESULT_SUCCESS = 0;

	public static final int RESULT_CARD_DISCONNECT = -1;

	public static final int RESULT_NETWORK_TIMEOUT = -2;

	public static final int RESULT_DEVICE_NOFIND = -3;

	/**
	 * Allowed values for the type argument of both bluetoothReadCard overloads.
	 */
	public static final int BLUETOOTH_DEV_NORMAL = 0;
	public static final int BLUETOOTH_DEV_VC_IDIT02 = 1;

	private Context mContext;
	private String mServerIp;
	private int mServerPort;
	private String mTransactionId;

	private ReadCardUtils mReadCardUtils;
	private final UsbWatcher mUsbWatcher;

	/**
	 * HolyReader构造函数
	 * 
	 * @param context
	 *            读卡接口依赖的系统上下文
	 * @param serverIp
	 *            后台IP
	 * @param serverPort
	 *            后台端口
	 */
	public HolyReader(Context context, String serverIp, int serverPort) {
		mContext = context;
		mServerIp = serverIp;
		mServerPort = serverPort;

		// Every read and face call is delegated to this one helper, built with the server address
		// given here.
		mReadCardUtils = new ReadCardUtils(mContext, mServerIp, mServerPort);
		// Created once per reader and final, so start and stop always act on the same watcher.
		mUsbWatcher = new UsbWatcher(mContext);

		Log.d(TAG, "Version:HolyReader_2.1.14");
	}
	
	/**
	 * Passes face-service settings to the helper. Call it before faceVerify if those settings are
	 * needed.
	 */
	public void SetFaceInfo(String ftpuser,int ftpport){
		mReadCardUtils.setFaceAdr(ftpuser, ftpport);
	}

	/**
	 * 通过指定的bluetooth设备读卡
	 * 
	 * @param transactionId
	 *            交易ID
	 * @param device
	 *            蓝牙读卡设备
	 * @param listener
	 *            读卡结果监听器
	 * @param type
	 *            bluetooth设备类型：BLUETOOTH_DEV_NORMAL 或 BLUETOOTH_DEV_VC_IDIT02
	 * @throws Exception
	 */
	public void bluetoothReadCard(String transactionId, BluetoothDevice device,
			OnReadCardListener listener, int type) throws Exception {
		// Any exception from the helper reaches the caller unchanged.
		mReadCardUtils.bluetoothReadCard(transactionId, device, listener, type);
	}

	/**
	 * 人脸验证
	 * 
	 * @param listener
	 *            人脸验证结果监听器
	 * @param transactionId
	 *            交易ID
	 */
	public void faceVerify(OnFaceVerifyListener listener, String transactionId) {
		mReadCardUtils.faceVerify(listener, transactionId);
	}

	/**
	 * NFC读卡
	 * 
	 * @param transactionId
	 *            交易ID
	 * @param intent
	 *            系统消息载体
	 * @param listener
	 *            读卡结果监听器
	 * @throws Exception
	 */
	public void nfcReadCard(String transactionId, Intent intent,
			OnReadCardListener listener) throws Exception {
		// The intent should be the one the system delivered for the detected NFC tag.
		mReadCardUtils.nfcReadCard(transactionId, intent, listener);
	}

	/**
	 * 开始监听USB连接/拔出状态
	 * 
	 * @param usbStateListener
	 *            USB连接/拔出状态监听器
	 */
	public void startUsbWatcher(OnUsbStateChangedListener usbStateListener) {
		// Pair each start with stopUsbWatcher so the listener is not left registered.
		mUsbWatcher.start(usbStateListener);
	}

	/**
	 * 停止监听USB连接/拔出状态
	 */
	public void stopUsbWatcher() {
		mUsbWatcher.stop();
	}

	/**
	 * USB读卡
	 * 
	 * @param transactionId
	 *            交易ID
	 * @param usbDev
	 *            当前连接的USB读卡设备
	 * @param readCardListener
	 *            读卡结果监听器
	 * @throws Exception
	 */
	public void usbReadCard(String transactionId, UsbDevice usbDev,
			OnReadCardListener readCardListener) throws Exception {
		mReadCardUtils.usbReadCard(transactionId, usbDev, readCardListener);
	}

	/**
	 * 通过蓝牙适配器读卡
	 * 
	 * @param bluetoothAdapter
	 *            蓝牙适配器
	 * @param transactionId
	 *            交易ID
	 * @param listener
	 *            读卡结果监听器
	 * @param type
	 *            bluetooth设备类型：BLUETOOTH_DEV_NORMAL 或 BLUETOOTH_DEV_VC_IDIT02
	 * @throws Exception
	 */
	public void bluetoothReadCard(BluetoothAdapter bluetoothAdapter,
			String transactionId, OnReadCardListener listener, int type)
			throws Exception {
		// Differs from the other overload in passing an adapter rather than a chosen device.
		mReadCardUtils.bluetoothReadCard(bluetoothAdapter, transactionId,
				listener, type);
	}

}
