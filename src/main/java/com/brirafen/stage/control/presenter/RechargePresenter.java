/*
 * Runs the payment requests of a recharge screen through the PayRequest model. These fetch an Ali
 * payment result for the view's order number, confirm a recharge that may return a pay URL, and
 * fetch a WX order for the same order number. Each request starts from the view's headers via
 * getViewHeaders, adds its own entries and sends them with the token. Callbacks test getView() for
 * null rather than isViewAttached. Every method except openHomeMenu shows loading first and hides
 * it in both callbacks.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;
import android.util.Log;

import com.brirafen.stage.bean.ordinary.AliResult;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.WXOrderBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.HomePresenter;
import app.contract.PayModel;
import app.contract.PaymentView;
import app.net.api.impl.PayRequest;
import app.util.RequestHeaders;

import java.util.Map;

public class RechargePresenter extends BasePresenterImpl<PaymentView, PayModel> implements HomePresenter<PaymentView> {

    public RechargePresenter(Context context) {
        super(context);
    }

    @Override
    public void refreshHome() {
        getView().showLoading();
        Map<String, String> headers = RequestHeaders.getViewHeaders(getView());
        // The view's order number is added under OrderNo, replacing any OrderNo entry already in
        // the view headers.
        headers.put("OrderNo", getView().getOrderNo());
        getModel().requestAliOrder(headers, RequestHeaders.getToken(), new OnResultCallBack<AliResult>() {
            @Override
            public void onSuccess(AliResult bean) {
                // The Ali result is passed on only when it is non-null, but loading is hidden
                // either way, after the result has been shown.
                if (getView() != null && bean != null) {
                    getView().showAliPayResult(bean);
                }

                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (getView() != null) {
                    // The toast joins the code and message with a hyphen; for example, code 500
                    // with message "busy" shows as "500-busy".
                    ToastUtil.showMessage(errorCode + "-" + msg);
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void loadHomeNotices() {
        getView().showLoading();
        Map<String, String> headers = RequestHeaders.getViewHeaders(getView());
        Map<String, String> params = getView().getRechargeParams();
        // Recharge parameters are merged into the header map, so any key present in both keeps the
        // recharge parameter's value.
        headers.putAll(params);
        getModel().requestPayConfirm(headers, RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (getView() != null) {
                    getView().hideLoading();
                    // A pay URL is shown only when the execute result is true; otherwise loading
                    // is hidden and nothing else is shown.
                    if (bean.isExcuteResult()) {
                        getView().showPayUrl(bean.getExcuteMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.e("TGA", errorCode + "-创建充值订单失败-" + msg);
                if (getView() != null) {
                    ToastUtil.showMessage(msg);
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void loadHomeBanner() {
        getView().showLoading();
        Map<String, String> headers = RequestHeaders.getViewHeaders(getView());
        headers.put("OrderNo", getView().getOrderNo());
        getModel().requestWxOrder(headers, RequestHeaders.getToken(), new OnResultCallBack<WXOrderBean>() {
            @Override
            public void onSuccess(WXOrderBean bean) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showWxPayOrder(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (getView() != null) {
                    ToastUtil.showMessage(errorCode + "-" + msg);
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public PayModel attachModel() {
        return new PayRequest(mContext);
    }

    @Override
    public void openHomeMenu() {
        // The view's WX order is passed straight to the model with no loading state and no
        // callback, so this presenter receives no outcome from the call.
        getModel().showWxOrder(getView().getWxOrder());
    }
}
