/*
 * Presenter base that holds one view and one model. attachView stores the view and builds a model
 * through attachModel. detachView cancels the model's requests and then drops both the view and
 * the model.
 */
package com.lwb.framelibrary.view.base;

import android.content.Context;

/**
 * Presenter 基类实现：持有视图与 Model
 */
public abstract class BasePresenterImpl<V extends BaseView, M extends BaseModel> implements BasePresenter<V> {

    protected Context mContext;

    private V mView;

    private M mModel;

    public BasePresenterImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the model; called when the view is attached.
     */
    public abstract M attachModel();

    @Override
    public void attachView(V view) {
        mView = view;
        // Each attach builds a new model.
        mModel = attachModel();
    }

    @Override
    public void detachView() {
        mView = null;
        if (mModel != null) {
            mModel.canCelRequest();
            mModel = null;
        }
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }

    /**
     * Returns false after detachView, so callbacks that finish later should check it before using
     * getView.
     */
    public boolean isViewAttached() {
        return mView != null;
    }

    public boolean isModelAttached() {
        return mModel != null;
    }
}
