/*
 * Delivers scanned codes to the StringCallback onResult, either from a hardware ScannerManager
 * listener or from a camera-capture activity, and shows an app-update dialog. Both paths drop
 * strings that StringUtils2.isUrl accepts and forward only those made of 1 to 30 letters, digits
 * or hyphens. The scanner listener is attached in onResume and removed in onPause, so only the
 * resumed screen gets hardware results. onCreate registers a local broadcast receiver whose
 * VersionBean and progress messages drive showUpdateDialog, which starts UpdateService from its
 * buttons; onDestroy unregisters it.
 */
package com.brirafen.stage.view.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.VersionBean;
import com.brirafen.stage.service.impl.UpdateService;
import com.brirafen.stage.view.activity.business.CaptureNewActivity;
import com.brirafen.stage.widget.dialog.UpdateProgressDialog;
import com.lwb.framelibrary.tool.AppManagerUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zltd.industry.ScannerManager;

import app.callback.StringCallback;
import app.util.NetworkTypeUtils;
import app.util.StringUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带有TitleActivity的基类
 */
public abstract class BaseScanActivity<V extends BaseView, P extends BasePresenter<V>>
        extends BaseTitleActivity<V, P> implements StringCallback {

    /**
     * Null until first shown; each new VersionBean broadcast resets it so the next call builds a
     * fresh dialog.
     */
    private UpdateProgressDialog updateDialog2;
    private VersionBean versionBean2;
    private LocalBroadcastManager broadcastManager;
    private UpdateReceiver updateReceiver2;

    /**
     * Bound to the Looper of the thread that constructs the activity; scanner results are posted
     * through it before reaching onResult.
     */
    private Handler handler = new Handler();
    private ScannerManager scannerManager;
    private String deviceModel = "";

    private ScannerManager.IScannerStatusListener scannerListener = new ScannerManager.IScannerStatusListener() {
        @Override
        public void onScannerResultChanage(final byte[] result) {
            // Scanner callbacks are moved onto the handler's thread so onResult can touch views.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // UTF-8 is a charset every Java platform must support, so the catch below
                        // is not expected to run.
                        String str = new String(result, "UTF-8");
                        if (StringUtils2.isUrl(str)) {
                            return;
                        }
                        // matches() needs the whole string to fit. Example: "AB-123" passes, while
                        // "AB 123" or a 31-character code fails. This string is not trimmed, so a
                        // trailing newline also fails.
                        Pattern pattern = Pattern.compile("[a-zA-Z0-9-]{1,30}");
                        Matcher matcher = pattern.matcher(str);
                        if (matcher.matches()) {
                            onResult(str);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public void onScannerStatusChanage(int newStatus) {
        }
    };

    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing page extra reads as 0, so progress intents without one are still shown.
            if (intent.hasExtra("VersionBean") && intent.getIntExtra("page", 0) == 1) {
                updateDialog2 = null;
                versionBean2 = (VersionBean) intent.getSerializableExtra("VersionBean");
                showUpdateDialog(0, false);
            }

            if (intent.hasExtra("update_pro") && intent.getIntExtra("page", 0) == 0) {
                int update_pro = intent.getIntExtra("update_pro", 0);
                showUpdateDialog(update_pro, true);
            }
        }
    }

    private void showUpdateDialog(int progress, boolean isDownState) {
        if (mContext == null) {
            return;
        }
        // 判断当前的 Activity 是否在前端显示
        if (!NetworkTypeUtils.isTopActivity(mContext, this.getClass().getName())) {
            return;
        }
        if (versionBean2 == null) {
            return;
        }
        if (updateDialog2 == null) {
            updateDialog2 = new UpdateProgressDialog(mContext);
            updateDialog2.show();
            // The title and finished, error and retry texts are literal strings, and the detail is
            // shown as-is, even when empty.
            updateDialog2.setTitle("发现新版本:" + versionBean2.getVersion());
            updateDialog2.setContent(versionBean2.getUpdateDetail());
        }
        if (versionBean2.getUpdateMode() == 2) {
            updateDialog2.setCancelEnabled(false);
            // In mode 2 every download progress reaches the bar, including 101, which then also
            // gets the error texts below.
            if (isDownState) {
                updateDialog2.setProgress(progress);
            }
        }
        if (progress == 100) {
            updateDialog2.show();
            updateDialog2.setContent("新版本已下载完成，点击安装");
            updateDialog2.setPositiveText("安装");
        } else if (progress == 101) {
            updateDialog2.show();
            updateDialog2.setContent("下载失败，请检查网络状态");
            updateDialog2.setProgressTitle(getResources().getString(R.string.update_error));
            updateDialog2.setPositiveText("重新下载");
        }
        // Replaced on each call, so confirm acts on the progress of the latest broadcast: 12 in
        // offer state or at 101, 14 at 100.
        updateDialog2.setListener(new UpdateProgressDialog.UpdateActionListener() {
            @Override
            public void onCancel() {
                if (versionBean2.getUpdateMode() != 2) {
                    updateDialog2.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                // 确定按钮的特殊逻辑
                if (!isDownState) {
                    startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                    if (versionBean2.getUpdateMode() != 2) {
                        updateDialog2.dismiss();
                    }
                } else {
                    if (progress == 100) {
                        // 启动安装
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 14));
                        // 如果是强制更新，则点击安装不需要关闭界面
                        if (versionBean2.getUpdateMode() != 2) {
                            updateDialog2.dismiss();
                        }
                    } else if (progress == 101) {
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                        if (versionBean2.getUpdateMode() != 2) {
                            updateDialog2.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for CAMERA through RxPermissions. A grant opens CaptureNewActivity with request code
     * 100, whose result arrives in onActivityResult; a denial shows a toast, and errors are
     * ignored.
     */
    protected void startCapture() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(mContext, CaptureNewActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtil.showToast("请开启相机权限");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or extras ends here; the result_string value is trimmed, so " 12345\n"
        // reaches onResult as "12345".
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            Bundle mBundle = data.getExtras();
            if (mBundle == null) {
                return;
            }
            String code = mBundle.getString("result_string");
            if (StringUtils2.isUrl(code)) {
                return;
            }
            Pattern pattern = Pattern.compile("[a-zA-Z0-9-]{1,30}");
            Matcher matcher = pattern.matcher(code.trim());
            if (matcher.matches()) {
                onResult(code.trim());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerManager = ScannerManager.getInstance();
        // The scanner is configured here only when deviceModel starts with 862: mode 1, continuous
        // scanning stopped, and the scanner enabled.
        if (deviceModel.startsWith("862")) {
            scannerManager.setScanMode(1);
            scannerManager.stopContinuousScan();
            scannerManager.scannerEnable(true);
        }

        // Registered on mContext's local broadcast manager and paired with the unregister in
        // onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        updateReceiver2 = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brirafen.admin.update_service");
        broadcastManager.registerReceiver(updateReceiver2, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(updateReceiver2);
            updateReceiver2 = null;
            broadcastManager = null;
        }
        AppManagerUtils.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here pairs with the add in onResume, so it is never registered
        // twice. A dialog in update mode 2 stays through pause.
        scannerManager.removeScannerStatusListener(scannerListener);
        if (updateDialog2 != null && updateDialog2.isShowing()
                && versionBean2.getUpdateMode() != 2) {
            updateDialog2.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerManager.addScannerStatusListener(scannerListener);
    }
}
