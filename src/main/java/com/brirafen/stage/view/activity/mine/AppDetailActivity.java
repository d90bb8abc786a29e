/*
 * Shows the about screen, with a fixed version label and an update label that changes to a "new
 * version found" text in the theme colour when a newer release is known. Two checks can change
 * that label: the presenter's result arrives in showVersion, and a VersionBean cached in
 * preferences is compared against the installed version code. Clicking "check version" asks for
 * storage permissions and then starts UpdateService. The other two clickable items open the update
 * log screen or WebActivity. The loading dialog is created on the first showLoading and reused
 * after that.
 */
package com.brirafen.stage.view.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.VersionBean;
import com.brirafen.stage.control.presenter.VersionPresenter;
import com.brirafen.stage.service.impl.UpdateService;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lwb.framelibrary.utils.VersionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.contract.RefreshPresenter;
import app.contract.VersionView;
import app.callback.BooleanObserver;
import app.util.PrefsCache;

/**
 * 关于Activity应用版本号变更更新日志
 */
public class AppDetailActivity extends BaseManyActivity<VersionView, RefreshPresenter<VersionView>> implements VersionView, View.OnClickListener {
    TextView update;
    TextView version;
    private LoadingDialog mDialog;
    private VersionBean mVersionBean;

    /**
     * Changes the label only when the installed version code is strictly lower than the cached
     * bean's code, so an equal or higher code leaves the default text. It returns early when
     * nothing was parsed from the cache.
     */
    private void checkLocalVersion() {
        if (mVersionBean == null) return;
        if (VersionUtil.getVersionCode(mContext) < mVersionBean.getVersionCode()) {
            update.setText(getString(R.string.about_find_new_version_text));
            update.setTextColor(getResources().getColor(R.color.tab_bar_theme));
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.about_title);
    }

    @Override
    public void showLoading() {
        // The dialog is created on the first call and reused on later calls.
        if (mDialog == null)
            mDialog = new LoadingDialog(mContext);
        mDialog.show();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void hideLoading() {
        // The isShowing check makes hideLoading a no-op when the dialog was never created or is
        // already dismissed.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void initView() {
        update = findViewById(R.id.app_detail_update);
        version = findViewById(R.id.app_detail_version);
        findViewById(R.id.app_detail_update_log).setOnClickListener(this);
        findViewById(R.id.app_detail_check_version).setOnClickListener(this);
        findViewById(R.id.app_look_register).setOnClickListener(this);
        // Both labels join the app name with a fixed version string instead of reading it from the
        // installed package.
        version.setText(getResources().getString(R.string.app_name) + "3.0.3_Formal_15");
        update.setText(getResources().getString(R.string.app_name) + "3.0.3");
        // Two independent checks feed the same label: the presenter's result arrives in
        // showVersion, and the cached bean is compared just below.
        getPresenter().checkVersion();
        // The JSON stored under the "download_url" preference key is parsed as a VersionBean.
        // checkLocalVersion must run after this assignment, because it reads mVersionBean.
        mVersionBean = new Gson().fromJson(PrefsCache.getString(mContext, "download_url", ""), VersionBean.class);
        checkLocalVersion();
    }

    @Override
    public void showVersion(VersionBean versionBean) {
        // Any exception, such as a missing or non-numeric version string, is caught and ignored,
        // so the label keeps its default text.
        try {
            if (versionBean == null) return;
            // Dots are removed and the digits are compared as one number. "3.0.3" becomes 303, and
            // a server "3.1.0" becomes 310, so 303 < 310 switches the label.
            double currentVersionCode = Integer.parseInt("3.0.3".replace(".", ""));
            double netVersionCode = Integer.parseInt(versionBean.getVersion().replace(".", ""));
            if (currentVersionCode < netVersionCode) {
                update.setText(getString(R.string.about_find_new_version_text));
                update.setTextColor(getResources().getColor(R.color.tab_bar_theme));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public RefreshPresenter<VersionView> createPresenter() {
        return new VersionPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first, before this switch handles the three items
        // registered in initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.app_detail_check_version:
                // onNext starts the service with type 10, page 1 and show true, whatever the
                // Boolean grant result is.
                new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new BooleanObserver() {
                    @Override
                    public void onNext(Boolean b) {
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 10).putExtra("page", 1).putExtra("show", true));
                    }
                });
                break;
            case R.id.app_detail_update_log:
                startActivity(new Intent(this, AppUpdateLogsActivity.class));
                break;
            case R.id.app_look_register:
                startActivity(new Intent(mContext, WebActivity.class).putExtra("page_type", 0));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_detail;
    }
}
