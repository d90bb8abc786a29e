/*
 * Base activity that wraps each subclass layout in a shared title-bar layout and shows an
 * app-update dialog driven by local broadcasts. startInvoke sets the status bar and soft-input
 * mode, installs the shared layout, binds the title views and inserts the subclass content. It
 * then calls initData, initView and initExtra before registering UpdateReceiver. The receiver
 * stores the VersionBean it receives and calls showUpdateDialog, which builds one
 * UpdateProgressDialog and later updates its progress and text. The dialog's buttons start
 * UpdateService with an int "type" extra, and onDestroy unregisters the receiver.
 */
package com.brirafen.stage.view.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.VersionBean;
import com.brirafen.stage.service.impl.UpdateService;
import com.brirafen.stage.widget.dialog.UpdateProgressDialog;
import com.lwb.framelibrary.tool.AppManagerUtils;
import com.lwb.framelibrary.utils.StatusBarUtil;
import com.lwb.framelibrary.utils.StringUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.activity.BaseMvpActivity;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import app.util.NetworkTypeUtils;

public abstract class BaseTitleActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> implements View.OnClickListener {
    private FrameLayout contentFrame;
    private RelativeLayout titleLayout;
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvRight;
    private ImageView ivRight;
    private ImageView ivRight1;
    private View viewLine;
    private TextView tvSubtitle;

    private UpdateProgressDialog updateDialog;

    /**
     * Set only by UpdateReceiver from the broadcast extra; showUpdateDialog returns early while it
     * is null.
     */
    private VersionBean versionBean;
    private LocalBroadcastManager localBroadcastManager;
    private UpdateReceiver updateReceiver;

    /**
     * Must run before initContentView, which uses tvTitle and titleLayout.
     */
    private void initTitleViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        ivRight1 = findViewById(R.id.iv_right1);
        ivRight = findViewById(R.id.iv_right);
        titleLayout = findViewById(R.id.rl_title_layout);
        viewLine = findViewById(R.id.view_line);
        contentFrame = findViewById(R.id.fullBase_content);
        tvRight = findViewById(R.id.tv_right);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_right1).setOnClickListener(this);
    }

    private void initContentView() {
        contentFrame = findViewById(R.id.fullBase_content);
        // A layout id of 0 or less means the subclass supplies no content and the frame stays
        // empty. Index 0 makes the content the first child, so it is drawn below any other
        // children of the frame.
        if (getLayoutId() > 0) {
            View view = getLayoutInflater().inflate(getLayoutId(), null);
            contentFrame.addView(view, 0);
        }

        // An empty title hides the whole title bar, including the back and right-side buttons.
        if (!TextUtils.isEmpty(getTitleText())) {
            tvTitle.setText(getTitleText());
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    private void showUpdateDialog(int progress, boolean isFromService) {
        // Nothing is shown unless a context exists, this activity is the top one and a VersionBean
        // has arrived, so only the visible activity shows the prompt.
        if (mContext == null) {
            return;
        }
        if (!NetworkTypeUtils.isTopActivity(mContext, this.getClass().getName())) {
            return;
        }
        if (versionBean == null) {
            return;
        }
        // The dialog is built and titled once per VersionBean; the receiver clears updateDialog
        // before storing a new bean so that a fresh dialog gets created.
        if (updateDialog == null) {
            if (this.mContext != null) {
                updateDialog = new UpdateProgressDialog(this.mContext);
                updateDialog.show();
                updateDialog.setTitle("发现新版本:" + versionBean.getVersion());
                updateDialog.setContent(StringUtils.isNull(versionBean.getUpdateDetail()) ? "无" : versionBean.getUpdateDetail());
            }
        }
        // Progress reaches the dialog only in update mode 2, only for service broadcasts and only
        // below 101; this mode also disables cancelling.
        if (versionBean.getUpdateMode() == 2) {
            updateDialog.setCancelEnabled(false);
            if (isFromService && progress < 101) {
                updateDialog.setProgress(progress);
            }
        }
        Log.e("TGA", progress + "-------------->");
        // 100 switches the dialog to the install prompt, and 101 switches it to the
        // failed-download prompt with a retry button. Other values leave the text unchanged.
        if (progress == 100) {
            updateDialog.show();
            updateDialog.setContent("新版本已下载完成，点击安装");
            updateDialog.setPositiveText("安装");
        } else if (progress == 101) {
            updateDialog.show();
            updateDialog.setContent("下载失败，请检查网络状态");
            updateDialog.setProgressTitle(getResources().getString(R.string.update_error));
            updateDialog.setPositiveText("重新下载");
        }
        // The listener is replaced on every call so that it captures the latest progress and
        // source. Example: a service broadcast with progress 100 makes confirm start UpdateService
        // with type 14, while 101 or a non-service call sends type 12. In mode 2 the dialog stays
        // open after confirm or cancel.
        updateDialog.setListener(new UpdateProgressDialog.UpdateActionListener() {
            @Override
            public void onConfirm() {
                if (!isFromService) {
                    startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                    if (versionBean.getUpdateMode() != 2) {
                        updateDialog.dismiss();
                    }
                } else {
                    if (progress == 100) {
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 14));
                        if (versionBean.getUpdateMode() != 2) {
                            updateDialog.dismiss();
                        }
                    } else if (progress == 101) {
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                        if (versionBean.getUpdateMode() != 2) {
                            updateDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                if (versionBean.getUpdateMode() != 2) {
                    updateDialog.dismiss();
                }
            }
        });

    }

    protected abstract int getLayoutId();

    protected abstract String getTitleText();

    protected void initData() {
    }

    protected abstract void initView();

    protected void initExtra() {
    }

    @Override
    protected void startInvoke(Bundle mBundle) {
        // The order matters: the shared layout must be set before the view lookups, and the
        // subclass hooks run only after the content is in place.
        setStatusBarColor("#00ffffff");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_layout_base_title);
        initTitleViews();
        initContentView();
        initData();
        initView();
        initExtra();
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        updateReceiver = new UpdateReceiver();
        // Only local, in-process broadcasts with this action reach the receiver; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter("com.brirafen.admin.update_service");
        localBroadcastManager.registerReceiver(updateReceiver, filter);
    }

    protected void setStatusBarColor(String color) {
        StatusBarUtil.immersive(this, Color.parseColor(color));
    }

    protected void onRightIconClick() {
    }

    protected void onRightTextClick() {
    }

    protected void onRightIcon1Click() {
    }

    @Override
    public void onClick(View v) {
        // The back icon finishes the activity; the right-side views call hooks that do nothing
        // unless a subclass overrides them.
        switch (v.getId()) {
            case R.id.iv_right:
                onRightIconClick();
                break;
            case R.id.tv_right:
                onRightTextClick();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right1:
                onRightIcon1Click();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtils.getInstance().removeActivity(this);
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
            updateReceiver = null;
            localBroadcastManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen dismisses the dialog, except in update mode 2.
        if (updateDialog != null && updateDialog.isShowing()) {
            if (versionBean.getUpdateMode() != 2) {
                updateDialog.dismiss();
            }
        }
    }

    @Override
    public void showToast(int type, String msg) {
        // Only type 0 shows a toast here; other types are ignored, the reverse of the fragment
        // base.
        if (type == 0) {
            ToastUtil.showCenterToast(msg);
        }
    }

    private class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Page 1 with a VersionBean starts a new prompt: the old dialog reference is dropped,
            // so a new dialog is built at progress 0. Page 0 with update_pro reports download
            // progress from the service, and a missing page extra counts as 0. The two checks are
            // independent, so an intent that matches both runs both.
            if (intent.hasExtra("VersionBean") && intent.getIntExtra("page", 0) == 1) {
                updateDialog = null;
                versionBean = (VersionBean) intent.getSerializableExtra("VersionBean");
                showUpdateDialog(0, false);
            }

            if (intent.hasExtra("update_pro") && intent.getIntExtra("page", 0) == 0) {
                showUpdateDialog(intent.getIntExtra("update_pro", 0), true);
            }
        }
    }
}
