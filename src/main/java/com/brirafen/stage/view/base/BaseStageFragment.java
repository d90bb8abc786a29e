/*
 * Base fragment for the MVP framework: it inflates the subclass layout, runs a fixed setup
 * sequence, and supplies the request metadata, progress and toast hooks that the framework view
 * interface asks for. startInvoke inflates getLayoutId(), then calls initData, bindViews and
 * initListener in that order, so bindViews can use data prepared earlier and listeners attach to
 * views that are already bound. One LoadingDialog is created on the first showProgress and reused
 * after that. onDetach dismisses it so it does not stay on screen once the fragment is detached.
 */
package com.brirafen.stage.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.utils.VersionUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;
import com.lwb.framelibrary.view.fragment.BaseMvpFragment;

public abstract class BaseStageFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseMvpFragment<V, P> {
    private View rootView;
    private LoadingDialog loadingDialog;

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public String getReqTime() {
        // The request time is the current epoch time in milliseconds, written as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getTenantID() {
        return "1";
    }

    @Override
    public String getTerminalType() {
        return "Android";
    }

    @Override
    public String getAppID() {
        return "3";
    }

    @Override
    public String getTerminalVersion() {
        return String.valueOf(VersionUtil.getVersionName(mContext));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissProgress();
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is built once and reused. A null or empty msg keeps whatever text the dialog
        // already shows.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
        if (msg != null && !msg.equals("")) {
            loadingDialog.setMessage(msg);
        }
    }

    @Override
    public void showToast(int type, String msg) {
        // Type 0 shows no toast here; any other type shows a centered toast.
        if (type == 0) {
        } else {
            ToastUtil.showCenterToast(msg);
        }
    }

    @Override
    protected View startInvoke(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initData();
        bindViews(savedInstanceState, rootView);
        initListener();
        return rootView;
    }

    public abstract int getLayoutId();

    protected void initData() {
    }

    protected void initListener() {
    }

    public abstract void bindViews(Bundle savedInstanceState, View rootView);
}
