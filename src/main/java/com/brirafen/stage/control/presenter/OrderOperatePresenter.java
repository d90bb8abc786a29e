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
 * Presenter for the account and payment actions. Every action shows progress first and ends it on
 * both success and error, but only while the view is still attached.
 */
public class OrderOperatePresenter extends BasePresenterImpl<PaymentView2, AccountOperationModel> implements
        OrderPresenter<PaymentView2> {
    public OrderOperatePresenter(Context context) {
        super(context);
    }

    @Override
    public void loadOrders() {
        // The view must be attached when this is called, because it is used here without a check.
        getView().onPayStart();
        // Uses the pay parameters and shows the outcome through the refund callback.
        getModel().editAccount(getView().getPayParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().onPayEnd();
                            getView().showRefundOutcome(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onPayEnd();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void refreshOrders() {
        getView().onPayStart();
        // Uses the refund parameters and shows the outcome through the pay callback.
        getModel().verifyAccount(getView().getRefundParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().onPayEnd();
                            getView().showPayOutcome(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onPayEnd();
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
    public void submitOrder() {
        getView().onPayStart();
        // Sends the same refund parameters as refreshOrders, but calls addAccount.
        getModel().addAccount(getView().getRefundParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().onPayEnd();
                            getView().showPayOutcome(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onPayEnd();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void cancelOrder() {
        getView().onPayStart();
        // Sends the pay parameters and reports through showRefundOutcome, the same pairing as
        // loadOrders.
        getModel().resetAccount(getView().getPayParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().onPayEnd();
                            getView().showRefundOutcome(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onPayEnd();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }
}
