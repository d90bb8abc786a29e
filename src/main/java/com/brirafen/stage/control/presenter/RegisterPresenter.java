/*
 * Sends three account requests through the RegisterRequest model: registration, a phone-existence
 * check, and sending a verification code. Each request shows loading first. Each callback hides
 * loading only while the view is attached, then hands the bean to a view method. All parameters
 * are read from the view when the call is made.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.RegisterBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.RegisterModel;
import app.contract.RegisterView;
import app.contract.ScanPresenter;
import app.net.api.impl.RegisterRequest;

/**
 * Presenter for registration: it sends the register, password-reset and verify-code requests.
 */
public class RegisterPresenter extends BasePresenterImpl<RegisterView, RegisterModel> implements ScanPresenter<RegisterView> {

    public RegisterPresenter(Context context) {
        super(context);
    }

    @Override
    public void register() {
        getView().showLoading();
        // The same register parameters are used for both registering and the password reset in
        // resetPassword.
        getModel().register(getView().getRegisterParams(), new OnResultCallBack<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showRegisterResult(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Register errors are toasted with the message only; the error code is dropped.
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void resetPassword() {
        getView().showLoading();
        // This method sends only a phone-existence check built from the register parameters; the
        // answer goes to showPhoneCheck, and no further request follows from here.
        getModel().checkPhoneExists(getView().getRegisterParams(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showPhoneCheck(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void sendVerifyCode() {
        getView().showLoading();
        // Code-sending parameters come from getSendCodeParams, separate from the register
        // parameters.
        getModel().sendVerifyCode(getView().getSendCodeParams(), new OnResultCallBack<ResponseBooleanBean>() {

            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showCodeResult(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failure is turned into a ResponseBooleanBean holding false and the error
                // message, so the view receives every outcome through showCodeResult instead of a
                // toast.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showCodeResult(new ResponseBooleanBean(false, msg));
                }
            }
        });
    }

    @Override
    public RegisterModel attachModel() {
        return new RegisterRequest(mContext);
    }
}
