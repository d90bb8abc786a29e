/*
 * Wraps each subclass screen in a shared title-bar layout and drives its startup. startInvoke sets
 * up the window and inflates activity_layout_base_title. It then binds the title-bar views,
 * registers the activity with AppManagerUtils, adds the subclass layout from getLayoutId to the
 * content frame, and calls initData, initView and afterViews in that order. Last, it registers a
 * local broadcast receiver. Broadcasts carrying a VersionBean or download progress feed
 * showUpdateDialog, which builds and refreshes one UpdateProgressDialog whose buttons start
 * UpdateService. onDestroy undoes the registrations and closes the loading dialog.
 */
package com.brirafen.stage.view.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.UpdateProgressDialog;
import com.lwb.framelibrary.tool.AppManagerUtils;
import com.lwb.framelibrary.utils.StatusBarUtil;
import com.lwb.framelibrary.utils.StringUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.activity.BaseMvpActivity;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import app.util.NetworkTypeUtils;

/**
 * onClick is empty here, so a subclass that registers itself as a click listener must override it
 * to handle clicks.
 */
public abstract class BaseManyActivity<V extends BaseView, P extends BasePresenter<V>>
        extends BaseMvpActivity<V, P> implements View.OnClickListener {

    /**
     * 标题栏返回按钮
     */
    private ImageView backIcon;

    /**
     * 标题名称
     */
    private TextView titleView;

    /**
     * 标题右箭头
     */
    private ImageView rightIcon;

    /**
     * 标题右箭头
     */
    private ImageView rightIcon1;
    /**
     * 标题副标题
     */
    private TextView subtitleView;
    /**
     * 标题右侧文字
     */
    private TextView rightTextView;
    /**
     * 标题底部横线
     */
    private View titleDivider;
    /**
     * 标题栏整体布局
     */
    private RelativeLayout titleLayout;

    // 内容根布局
    private FrameLayout contentLayout;

    /**
     * Created on the first showProgress and reused after that.
     */
    private LoadingDialog progressDialog;
    /**
     * Null until a showUpdateDialog call passes its checks. Each new VersionBean broadcast resets
     * it to null, so the next call builds a fresh dialog.
     */
    private UpdateProgressDialog updateDialog;

    private UpdateReceiver updateReceiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Set only by the receiver. showUpdateDialog returns while it is null, so any non-null
     * updateDialog implies a non-null versionBean, which onPause relies on.
     */
    private VersionBean versionBean;

    /**
     * Must run after setContentView with activity_layout_base_title, since these ids come from
     * that layout.
     */
    private void bindViews() {
        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        rightIcon = findViewById(R.id.iv_right);
        rightIcon1 = findViewById(R.id.iv_right1);
        rightTextView = findViewById(R.id.tv_right);
        titleDivider = findViewById(R.id.view_line);
        titleLayout = findViewById(R.id.rl_title_layout);
        // 绑定根布局
        contentLayout = findViewById(R.id.fullBase_content);

        // Each click calls an overridable hook, so subclasses override onBackClicked and similar
        // methods instead of setting their own listeners.
        backIcon.setOnClickListener(v -> onBackClicked());
        rightIcon.setOnClickListener(v -> onRightIconClicked());
        rightTextView.setOnClickListener(v -> onRightTextClicked());
        rightIcon1.setOnClickListener(v -> onRightIcon1Clicked());

    }

    /**
     * 获取布局
     *
     * @return 界面布局
     */
    protected abstract int getLayoutId();

    /**
     * 获取标题
     *
     * @return 标题名称
     */
    protected abstract String getTitleText();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 需要在 initView 后执行的操作可以放在这里重写
     */
    protected void afterViews() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 后退按钮点击回调
     */
    protected void onBackClicked() {
        // The default back action closes this screen.
        finish();
    }

    protected void onRightIconClicked() {
    }

    protected void onRightIcon1Clicked() {
    }

    @SuppressLint("ResourceType")
    private void setupTitleAndContent() {
        contentLayout = findViewById(R.id.fullBase_content);
        // 动态添加子页面布局
        if (getLayoutId() > 0) {
            // With a null parent, the root's layout_ attributes are not applied;
            // FrameLayout.addView then gives it default MATCH_PARENT params.
            View subLayout = getLayoutInflater().inflate(getLayoutId(), null);
            // Index 0 makes it the first child, so any children already in the frame are drawn
            // above it.
            contentLayout.addView(subLayout,0);
        }
        // 标题栏处理
        if (!TextUtils.isEmpty(getTitleText())) {
            // An empty or null title hides the whole title bar; a later setTitleText then writes
            // into a hidden view.
            titleView.setText(getTitleText());
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void startInvoke(Bundle savedInstanceState) {
        // 沉侵
        setStatusBarColor("#00ffffff");
        // The keyboard pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏

        // The subclass layout is added before initData, so initData and initView can both find its
        // views; initData runs first.
        setContentView(R.layout.activity_layout_base_title);
        bindViews(); // 绑定基础布局控件
        AppManagerUtils.getInstance().addActivity(this);
        setupTitleAndContent(); // 动态添加子布局

        initData(); // 初始化数据
        initView(); // 初始化子界面
        afterViews();

        // Registered only with the in-process LocalBroadcastManager, so only local broadcasts with
        // this action arrive; it is unregistered in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        updateReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brirafen.admin.update_service");
        broadcastManager.registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
    }

    protected void setStatusBarColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        StatusBarUtil.immersive(this, Color.parseColor(color));
    }

    public void setTitleText(String title) {
        // A null or empty title is ignored and the current text is kept.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    protected void setRightIcon(boolean isShow, int resId) {
        if (isShow) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(resId);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    protected void setRightText(boolean isShow, String text) {
        if (isShow) {
            // GONE removes the view from layout; hiding leaves the old text in place.
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    protected void onRightTextClicked() {
    }

    protected void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtils.getInstance().removeActivity(this);

        // 注销广播接收器
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(updateReceiver);
            updateReceiver = null;
            broadcastManager = null;
        }
        // Closes the loading dialog so it is not left showing as the activity goes away.
        dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A dialog in update mode 2 stays through pause; dialogs in any other mode are dismissed.
        if (updateDialog != null && updateDialog.isShowing()
                && versionBean.getUpdateMode() != 2) {
            updateDialog.dismiss();
        }
    }

    public void setRightBtnOnClick(View.OnClickListener listener) {
        if (rightTextView != null) {
            // This replaces the listener set in bindViews, so onRightTextClicked no longer fires
            // after this call.
            rightTextView.setOnClickListener(listener);
        }
    }

    @Override
    public void showProgress(String msg) {
        // msg reaches only the superclass; the LoadingDialog is shown without it.
        super.showProgress(msg);
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(int code, String msg) {
        // Only code 0 shows a toast; messages with any other code are dropped.
        if (code == 0) {
            ToastUtil.showCenterToast(msg);
        }
    }

    private class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The two checks are independent. A missing page extra reads as 0, so an intent with
            // update_pro 40 and no page calls showUpdateDialog(40, true). A VersionBean needs page
            // 1 and restarts the dialog in offer state.
            if (intent.hasExtra("VersionBean") && intent.getIntExtra("page", 0) == 1) {
                updateDialog = null;
                versionBean = (VersionBean) intent.getSerializableExtra("VersionBean");
                showUpdateDialog(0, false);
            }

            if (intent.hasExtra("update_pro") && intent.getIntExtra("page", 0) == 0) {
                int update_pro = intent.getIntExtra("update_pro", 0);
                showUpdateDialog(update_pro, true);
            }
        }
    }

    private void showUpdateDialog(int progress, boolean isDownState) {
        // Nothing is shown without a context, when this activity is not the top one per
        // NetworkTypeUtils, or before a VersionBean has arrived.
        if (mContext == null) {
            return;
        }
        // 判断当前的 Activity 是否在前端显示
        if (!NetworkTypeUtils.isTopActivity(mContext, getClass().getName())) {
            return;
        }
        if (versionBean == null) {
            return;
        }
        if (updateDialog == null) {
            updateDialog = new UpdateProgressDialog(mContext);
            updateDialog.show();
            updateDialog.setTitle(getResources().getString(R.string.update_title, versionBean.getVersion()));
            // A null detail, as judged by StringUtils.isNull, is replaced by a fixed placeholder
            // string.
            updateDialog.setContent(StringUtils.isNull(versionBean.getUpdateDetail()) ? "无" : versionBean.getUpdateDetail());
        }
        // In mode 2 cancel is disabled, and download progress below 101 moves the bar. Example: 55
        // sets it to 55, while 101 never reaches setProgress. In other modes the bar is not set
        // here.
        if (versionBean.getUpdateMode() == 2) {
            updateDialog.setCancelEnabled(false);
            if (isDownState && progress < 101) {
                updateDialog.setProgress(progress);
            }
        }
        // Only 100 and 101 re-show the dialog and switch its text, to update_finish or
        // update_error with matching button text; other values leave the text as it was.
        if (progress == 100) {
            updateDialog.show();
            updateDialog.setContent(getResources().getString(R.string.update_finish));
            updateDialog.setPositiveText(getResources().getString(R.string.update_enter));
        } else if (progress == 101) {
            updateDialog.show();
            updateDialog.setContent(getResources().getString(R.string.update_error));
            updateDialog.setPositiveText(getResources().getString(R.string.update_re));
        }
        // Replaced on every call, so the buttons act on the progress and state of the most recent
        // broadcast.
        updateDialog.setListener(new UpdateProgressDialog.UpdateActionListener() {
            @Override
            public void onCancel() {
                if (versionBean.getUpdateMode() != 2) {
                    updateDialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                // 确定按钮的特殊逻辑
                if (!isDownState) {
                    startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                    if (versionBean.getUpdateMode() != 2) {
                        updateDialog.dismiss();
                    }
                } else {
                    if (progress == 100) {
                        // 启动安装
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 14));
                        // 如果是强制更新，则点击安装不需要关闭界面
                        if (versionBean.getUpdateMode() != 2) {
                            updateDialog.dismiss();
                        }
                    } else if (progress == 101) {
                        // 重新下载
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                        if (versionBean.getUpdateMode() != 2) {
                            updateDialog.dismiss();
                        }
                    }
                }
            }
        });
    }
}
