/*
 * Reads an ID card over NFC, Bluetooth SPP or USB by wrapping the chosen link in a controller and
 * passing it, with the server IP and port and a JSON device description, to a native startReading
 * call on a MonsterReaderThread. The native call is also given mOnGetDataListener. When that
 * listener gets result 0, it splits the byte buffer into an IdCard, saves the portrait to disk,
 * copies the fields into the public g* strings and hands the card to the caller's
 * OnReadCardListener. faceVerify then runs WSAsyncTask, which sends those stored fields, the saved
 * portrait and a live photo to an EvKclient, so a card must be read successfully before a face
 * check. All reads share one listener field and one thread field, so each new read replaces the
 * previous references.
 */
package com.drarito.IdReader.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.ev_client.EvKclient;
import com.drarito.IdReader.OnFaceVerifyListener;
import com.drarito.IdReader.OnGetDataListener;
import com.drarito.IdReader.OnReadCardListener;
import com.drarito.IdReader.controller.NfcController;
import com.drarito.IdReader.controller.SppController;
import com.drarito.IdReader.controller.UsbController;
import com.drarito.IdReader.domain.IdCard;

import java.util.UUID;

/*
 * 1.构造函数，提供服务器IP和端口号 2.根据读卡方式，使用相对应的读卡函数 3。通过Listener监听读取结果
 */

public class ReadCardUtils {

    private static final String TAG = "ReadCardUtils";

    private UsbController mUsbController;

    private String mTransactionId;

    /**
     * Set to 0 by parseCardInfo after a successful parse; nothing shown reads it.
     */
    private int mResult = -999;

    private int mServerPort;
    private String mServerIp;
    private OnReadCardListener mOnReadCardListener;
    private OnFaceVerifyListener mOnFaceVerifyListener;
    private Context mContext = null;
    private MonsterReaderThread mMonsterReaderThread;

    private final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    /**
     * Base URL for the face client when setFaceAdr is never called; WSAsyncTask builds evclient
     * from it lazily.
     */
    String serviceUrl = "http://172.18.11.3:10005";
    EvKclient evclient;
    /*
     * 身份证信息
     */
    // 姓名
    public String gName = "123";
    // 性别
    public String gSex = "男";
    // 民族
    public String gNation = "汉";
    // 号码(身份证号)
    public String gIDcode = "123";
    // 生日
    public String gBirthday = "123";
    // 地址
    public String gAddress = "123";
    // 有效期开始时间
    public String gStartDate = "123";
    // 机构
    public String gLicenseOrganization = "123";
    // 有效期结束时间
    public String gEndDate = "123";
    // 身份证保存的图片名称
    public String gIdImageFilePath = "";

    /**
     * Three native overloads, chosen by controller type; the SPP one also takes a device mode.
     */
    native void startReading(String serverIp, int serverPort, String params,
            NfcController nfcController, OnGetDataListener mlistener);

    native void startReading(String serverIp, int serverPort, String params,
            SppController sppController, int devMode,
            OnGetDataListener mlistener);

    native void startReading(String serverIp, int serverPort, String params,
            UsbController usbController, OnGetDataListener mlistener);

    /**
     * Receives the native read result. Any non-zero result goes to the read listener with a null
     * card, and the portrait path is cleared first so a failed read cannot be face-checked against
     * an older portrait.
     */
    private OnGetDataListener mOnGetDataListener = new OnGetDataListener() {
        public void onGetData(int result, byte[] data) {
            gIdImageFilePath = "";
            if (result == 0) {
                parseCardInfo(data);
            } else {
                if (mOnReadCardListener != null) {
                    mOnReadCardListener.onFinish(result, null);
                }
            }
        }
    };

    static {
        // Must run before any startReading call, since the three native methods are bound from
        // this library.
        System.loadLibrary("holy-monster");
    }

    public ReadCardUtils(Context context, String serverIp, int serverPort) {
        mContext = context;
        mServerIp = serverIp;
        mServerPort = serverPort;
    }

    /*
     * 人脸比对函数
     * 
     * 第一个参数为现场照片
     */
    public void faceVerify(OnFaceVerifyListener listener, String... image_name) {
        mOnFaceVerifyListener = listener;
        WSAsyncTask task = new WSAsyncTask();
        task.execute(image_name);
    }

    public void nfcReadCard(String transId, Intent nfcIntent,
            OnReadCardListener listener) throws Exception {
        String action = nfcIntent.getAction();

        mTransactionId = transId;

        // Only tech-discovered intents start a read. NDEF and other actions do nothing and leave
        // the previous listener in place.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tagFromIntent = nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The reader is driven through the NfcB technology of the discovered tag.
            NfcB mNfcBTag = NfcB.get(tagFromIntent);
            NfcController nfcController = new NfcController(mNfcBTag);

            mMonsterReaderThread = new MonsterReaderThread(mServerIp,
                    mServerPort, mTransactionId, nfcController,
                    mOnGetDataListener);

            // The listener is stored before start() so the callback can reach it even if the
            // native read finishes at once.
            mOnReadCardListener = listener;
            mMonsterReaderThread.start();
        }

    }

    public void setFaceAdr(String adr, int port) {
        serviceUrl = "http://" + adr + ":" + Integer.toString(port);   
        evclient = new EvKclient(serviceUrl);
    }

    public void usbReadCard(String transId, UsbDevice device,
            OnReadCardListener listener) throws Exception {
        mTransactionId = transId;
        mUsbController = new UsbController(mContext, device);

        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort,
                mTransactionId, mUsbController, mOnGetDataListener);

        mOnReadCardListener = listener;
        mMonsterReaderThread.start();
    }

    public void bluetoothReadCard(BluetoothAdapter btAdapter, String deviceMac,
            OnReadCardListener listener, int isBia) throws Exception {
        SppController sppController = new SppController(btAdapter, deviceMac);
        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort,
                mTransactionId == null ? "" : mTransactionId, sppController, isBia, mOnGetDataListener);
        mOnReadCardListener = listener;
        mMonsterReaderThread.start();
    }

    public void bluetoothReadCard(String transId, BluetoothDevice device,
            OnReadCardListener listener, int isBia) throws Exception {
        mTransactionId = transId;

        SppController sppController = new SppController(device);
        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort,
                mTransactionId, sppController, isBia, mOnGetDataListener);
        mOnReadCardListener = listener;
        mMonsterReaderThread.start();
    }

    /**
     * Fields are cut from fixed byte offsets: name from 9 with length 30, gender from the single
     * byte 39, ethnic from 41 with length 4, then birthday, address, number, issuer and the two
     * dates in consecutive blocks from 45 to 228, and the portrait from 265. Without a listener
     * nothing is parsed or saved.
     */
    void parseCardInfo(byte[] data) {
        IdCard card;

        if (mOnReadCardListener != null) {
            card = new IdCard();
            card.setName(IdCardUtils.byteTransform(data, 9, 30));
            card.setGender(IdCardUtils.getGender(data[39]));
            String ethnic = IdCardUtils.getEthnic(IdCardUtils.byteTransform(data, 41, 4));

            card.setEthnic(ethnic);
            card.setBirthday(IdCardUtils.byteTransform(data, 45, 16));
            card.setAddress(IdCardUtils.byteTransform(data, 61, 70));
            card.setNumber(IdCardUtils.byteTransform(data, 131, 36));
            card.setIssuing(IdCardUtils.byteTransform(data, 167, 30));
            card.setIssuingDate(IdCardUtils.byteTransform(data, 197, 16));
            card.setExpiryDate(IdCardUtils.byteTransform(data, 213, 16));
            card.setPortrait(IdCardUtils.getPortrait(mContext, data, 265));
            /*
             * 保存身份证图片并命名姓名
             */
            saveIdInfo(card);
            mResult = 0;
            mOnReadCardListener.onFinish(0, card);
        }
    }

    /*
     * 保存身份证图片并命名姓名
     */
    void saveIdInfo(IdCard card) {
        // The path returned here is what WSAsyncTask later reads back as the card-side image.
        gIdImageFilePath = ImageProcess.saveImage(card.getPortrait());

        gName = card.getName();
        gSex = card.getGender();
        gNation = card.getEthnic();
        gIDcode = card.getNumber();
        gBirthday = card.getBirthday();
        gAddress = card.getAddress();
        gStartDate = card.getIssuingDate();
        gEndDate = card.getExpiryDate();
        gLicenseOrganization = card.getIssuing();
    }

    /*
     * 人脸比较的异步线程
     */
    public class WSAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... args) {
            
            // 图片转BASE64
            String gBase = ImageProcess.ImageRealBase(args[0]);
            // -91 means the live photo could not be converted, -92 the saved card portrait; both
            // end the task without contacting the server.
            if (null == gBase) {
                mOnFaceVerifyListener.onFinish(-91);
                return null;
            }
            String base64 = ImageProcess.ImageIDBase(gIdImageFilePath);
            if (base64 == null) {
                mOnFaceVerifyListener.onFinish(-92);
                return null;
            }

            // Any gender text containing 男 maps to 1, everything else to 2.
            int sex = (gSex.contains("男")) ? 1 : 2;
            if (evclient == null) {
                evclient = new EvKclient(serviceUrl);
            }
            int result = evclient.getResult(gName, sex, 1, gBirthday, gAddress,
                    gIDcode, gLicenseOrganization, gStartDate, gEndDate,
                    base64, "126", "12601", gBase);
            Log.e(TAG, "" + result);
            // Both branches pass the raw score through unchanged.
            if (result < 65) {
                mOnFaceVerifyListener.onFinish(result);
            } else {
                mOnFaceVerifyListener.onFinish(result);
            }
            return null;
        }

    }

    // 读卡线程
    private class MonsterReaderThread extends Thread {
        /**
         * Each constructor sets exactly one controller, and run() dispatches on whichever is
         * non-null.
         */
        private NfcController mNfcController = null;
        private SppController mSppController = null;
        private UsbController mUsbController = null;
        /**
         * Only used by the SPP overload, where it carries the caller's isBia value.
         */
        private int mDevMode = 0;
        private String mServerIp;
        private int mServerPort;
        private String mTransactionId;
        private OnGetDataListener mlistener;

        public MonsterReaderThread(String serverIp, int serverPort,
                String transactionId, NfcController nfcController,
                OnGetDataListener mlistener) {
            mServerIp = serverIp;
            mServerPort = serverPort;
            mNfcController = nfcController;
            mTransactionId = transactionId;
            this.mlistener = mlistener;
        }

        public MonsterReaderThread(String serverIp, int serverPort,
                String transactionId, SppController sppController, int devMode,
                OnGetDataListener mlistener) {
            mDevMode = devMode;
            mSppController = sppController;
            mServerPort = serverPort;
            mServerIp = serverIp;
            mTransactionId = transactionId;
            this.mlistener = mlistener;
        }

        public MonsterReaderThread(String serverIp, int serverPort,
                String transactionId, UsbController usbController,
                OnGetDataListener mlistener) {
            mUsbController = usbController;
            mServerPort = serverPort;
            mServerIp = serverIp;
            mTransactionId = transactionId;
            this.mlistener = mlistener;
        }

        private String getUniquePsuedoID() {
            // "35" followed by seven digits, each the length of a Build string modulo 10; for
            // example a MODEL of 12 characters contributes 2.
            String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                    + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                    + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
            String serial = null;

            try {
                // SERIAL is read by reflection, and any failure falls back to the fixed text
                // "serial" so an id is still produced.
                serial = android.os.Build.class.getField("SERIAL").get(null).toString();
                // The UUID string is 36 characters; dropping the first 4 leaves 32.
                return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString().substring(4);
            } catch (Exception exception) {
                serial = "serial";
                return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString().substring(4);
            }
        }

        public void run() {
            // Builds a flat JSON object by hand with device, serial, transId, mac and os keys for
            // the native call.
            StringBuffer params = new StringBuffer();
            params.append("{");
            params.append("\"device\":\"" + Build.MODEL.trim() + "\",");
            params.append("\"serial\":\"" + Build.SERIAL.trim() + "\",");
            // 转义交易号中的反斜杠和引号，保证JSON格式正确
            params.append("\"transId\":\"" + mTransactionId.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\",");
            String devId = getUniquePsuedoID();
            // Removes five more characters, so the "mac" value is the last 27 characters of the
            // UUID string.
            params.append("\"mac\":\"" + devId.substring(5) + "\",");
            params.append("\"os\":\"" + Build.VERSION.RELEASE.trim() + "\"}");

            // Cleared before the read so a failed read leaves no portrait for face verification.
            gIdImageFilePath = "";
            // The order NFC, SPP, USB only matters if more than one controller were set, which the
            // constructors never do.
            if (mNfcController != null) {
                startReading(mServerIp, mServerPort, params.toString(), mNfcController, mlistener);
            } else if (mSppController != null) {
                startReading(mServerIp, mServerPort, params.toString(), mSppController, mDevMode, mlistener);
            } else if (mUsbController != null) {
                startReading(mServerIp, mServerPort, params.toString(), mUsbController, mlistener);
            }
        }
    }
}
