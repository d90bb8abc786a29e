/*
 * Pairs each of the four screen actions with one AccountOperationModel call, backed by
 * MapBooleanApiImpl. Parameters are drawn from the view at call time, and the session token comes
 * from RequestHeaders. Both code requests use the view's send-code parameters and report through
 * showSendCodeResult. Both phone changes use its change-phone parameters and report through
 * showChangePhoneResult, so the callbacks alone do not tell the view which phone was handled.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.AccountOperationModel;
import app.contract.OrderPresenter;
import app.contract.PaymentView2;
import app.net.api.impl.MapBooleanApiImpl;
import app.util.RequestHeaders;

/**
 * Presenter for the phone-change screen: it sends a verification code to the new login or contact
 * phone and then changes that phone. Every action shows progress first and ends it on
 * both success and error, but only while the view is still attached.
 */
public class OrderOperatePresenter extends BasePresenterImpl<PaymentView2, AccountOperationModel> implements
        OrderPresenter<PaymentView2> {
    public OrderOperatePresenter(Context context) {
        super(context);
    }

    @Override
    public void sendLoginPhoneCode() {
        // showLoading and the parameter getter are called without a view check, so each action
        // must start while the view is attached.
        getView().showLoading();
        // A code for the login phone goes through editAccount, while sendContactPhoneCode uses
        // resetAccount with the same parameters.
        getModel().editAccount(getView().getSendCodeParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // The whole response bean is passed on, so the view reads its flag to
                            // learn whether the code was sent.
                            getView().showSendCodeResult(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Errors show only a toast, and only while the view is still attached.
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void changeContactPhone() {
        getView().showLoading();
        // Changing the contact phone goes through verifyAccount, while changeLoginPhone uses
        // addAccount with the same change-phone parameters.
        getModel().verifyAccount(getView().getChangePhoneParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showChangePhoneResult(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    @Override
    public AccountOperationModel attachModel() {
        return new MapBooleanApiImpl(mContext);
    }

    @Override
    public void changeLoginPhone() {
        getView().showLoading();
        getModel().addAccount(getView().getChangePhoneParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showChangePhoneResult(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void sendContactPhoneCode() {
        getView().showLoading();
        getModel().resetAccount(getView().getSendCodeParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showSendCodeResult(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }
}
