/*
 * Base activity for barcode and phone-number scanning screens. onCreate builds a full-screen
 * container holding the OCR scan view, created by OcrManager in the mode from getScanMode. The
 * subclass layout from getLayoutResId is laid over it. It then runs initData, initView,
 * initListener and onViewReady in that order. The scanner reports to onScanResult, which by
 * default only vibrates. Two validators reject bar values that are not waybill numbers and phone
 * values that fail the phone check, each showing a toast.
 */
package com.brirafen.stage.scan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.StringUtils2;
import f.d.ocr.OcrManager;
import f.d.ocr.util.LogUtils;

import com.brirafen.ocr.core.ScanType;
import com.brirafen.ocr.core.control.ScanController;
import com.brirafen.ocr.core.control.ScanResultCallback;
import com.brirafen.ocr.core.control.ScanValidator;
import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.R;
import com.lwb.framelibrary.utils.StatusBarUtil;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.activity.BaseMvpActivity;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * 描述：条码识别
 */
public abstract class BusinessOCRScanActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> implements ScanResultCallback {
    /**
     * Set in onCreate; calling vibrateOnScan before then fails with a NullPointerException.
     */
    private Vibrator vibrator;

    private ScanController scanner;

    protected abstract int getLayoutResId();

    public void onViewReady() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * Called inside onCreate before the init hooks, so an override must not depend on state those
     * hooks set up.
     */
    public Integer getScanMode() {
        return 0;
    }

    public void vibrateOnScan() {
        vibrator.vibrate(30);
    }


    //region 条码过滤器
    //单号过滤器
    public ScanValidator barCodeFilter = (value, scanType) -> {
        // Returns true only for a bar-type value that fails the waybill check; other scan types
        // and valid numbers give false. The toast goes through runOnUiThread, so it shows
        // whichever thread runs the validator.
        if (scanType == ScanType.BAR && !StringUtils2.isWaybillNumber(value)) {
            LogUtils.error("barCodeFilter", "单号不支持录入：" + value);
            runOnUiThread(() -> showToast(0, getString(R.string.scan_order_number_warning)));
            return true;
        } else {
            return false;
        }
    };

    //手机号过滤器
    public ScanValidator phoneFilter = (value, scanType) -> {
        // Same rule as the bar-code filter, applied to phone-type values, with the rejected value
        // in the toast.
        if (scanType == ScanType.TEL && !StringUtils2.isPhoneNumber(value)) {
            LogUtils.error("phoneFilter", "手机号码不合法：" + value);
            runOnUiThread(() -> showToast(0, "手机号码不合法:" + value));
            return true;
        } else {
            return false;
        }
    };
    //endregion

    //region 扫描结果回调
    @Override
    public void onScanResult(ScanResult result) {
        vibrateOnScan();
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        FrameLayout container = new FrameLayout(this);
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(contentLayoutParams);

        OcrManager manager = new OcrManager();
        //创建扫描源
        FrameLayout targetView = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scanner exists only from here on, so getScanner returns null before onCreate.
        scanner = manager.createOcrView(targetView, getScanMode());
        scanner.setResultCallback(this);
        container.addView(targetView, params);
        //添加布局
        if (getLayoutResId() > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View bottomView = inflater.inflate(getLayoutResId(), null);
            container.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(container);
        initData();
        initView();
        initListener();
        onViewReady();
    }

    public ScanValidator getBarCodeFilter() {
        return barCodeFilter;
    }

    public ScanValidator getPhoneFilter() {
        return phoneFilter;
    }

    public ScanController getScanner() {
        return scanner;
    }

    @Override
    public void showToast(int type, String message) {
        ToastUtil.showToast(message);
    }

    @Override
    protected void startInvoke(Bundle savedInstanceState) {
        StatusBarUtil.immersive(this, Color.parseColor("#FFFFFF"));
    }
}
