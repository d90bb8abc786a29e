/*
 * Fragment base for MVP screens. onAttach stores the context and sets up ToastUtil. onCreateView
 * creates and attaches the presenter before startInvoke builds the view, and onDestroyView
 * detaches the presenter. The presenter therefore follows the view's lifetime, so a fragment whose
 * view is rebuilt gets a new presenter. Subclasses also supply the request header values.
 */
package com.lwb.framelibrary.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * MVP Fragment 基类：创建 Presenter 并绑定视图
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {

    protected Context mContext;

    private P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        ToastUtil.init(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createPresenter may return null for screens with no presenter, and every later use
        // checks for that.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        return startInvoke(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here, not in onDestroy, drops the view reference while the fragment itself may
        // live on.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    public abstract P createPresenter();

    /**
     * Builds and returns the fragment's view; the presenter is already attached.
     */
    protected abstract View startInvoke(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    // Common request header values
    public abstract String getReqTime();

    public abstract String getTenantID();

    public abstract String getTerminalType();

    public abstract String getAppID();

    public abstract String getTerminalVersion();
}
