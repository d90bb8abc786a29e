/*
 * What every MVP screen offers its presenter: progress and toast feedback.
 */
package com.lwb.framelibrary.view.base;

/**
 * MVP 视图基类
 */
public interface BaseView {

    void showProgress(String msg);

    void dismissProgress();

    void showToast(int type, String msg);
}
