package com.lwb.framelibrary.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lwb.framelibrary.tool.AppManagerUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * MVP Activity 基类：创建 Presenter 并绑定视图
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity implements BaseView {

    protected Context mContext;

    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before any subclass code, since ToastUtil drops toasts until init.
        ToastUtil.init(this);
        // Added here and removed in onDestroy, so the manager's list follows the live activities.
        AppManagerUtils.getInstance().addActivity(this);
        // Screens without a presenter return null.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast is unchecked, so the subclass must implement V or later view calls fail
            // with ClassCastException.
            mPresenter.attachView((V) this);
        }
        startInvoke(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Clears the view and cancels the model's requests; results arriving later must check
            // isViewAttached.
            mPresenter.detachView();
        }
        AppManagerUtils.getInstance().removeActivity(this);
    }

    public P getPresenter() {
        return mPresenter;
    }

    public abstract P createPresenter();

    /**
     * Builds the screen; runs at the end of onCreate, after the presenter is attached.
     */
    protected abstract void startInvoke(Bundle savedInstanceState);

    /**
     * No dialog here: subclasses that want one show their own.
     */
    @Override
    public void showProgress(String msg) {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void showToast(int type, String msg) {
        // type is ignored, and every message shows as a short toast.
        ToastUtil.showToast(msg);
    }
}
