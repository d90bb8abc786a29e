/*
 * Contract for attaching a presenter to its view and detaching it.
 */
package com.lwb.framelibrary.view.base;

/**
 * MVP Presenter 基类
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
