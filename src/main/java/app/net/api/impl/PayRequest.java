/*
 * Implements PayModel with three network calls and one local step. Two calls create a payment
 * order of either kind, a third confirms a payment, and showWxOrder hands a created order to
 * WXPayHelper to start payment on the device. The three network calls share one path: they build a
 * body from the map and the pathUrl argument, run the service call through applyResponse and relay
 * the outcome to the callback. The class does not chain these steps, so a WXOrderBean delivered to
 * requestWxOrder's callback reaches showWxOrder only if the caller passes it on.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.PayModel;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.AliResult;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.WXOrderBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.wxapi.WXPayHelper;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import java.util.Map;

import okhttp3.RequestBody;

public class PayRequest extends BaseApiModel implements PayModel {
    public PayRequest(Context context) {
        super(context);
    }

    @Override
    public void canCelRequest() {

    }

    @Override
    public void requestWxOrder(Map<String, String> paras, String pathUrl, final OnResultCallBack<WXOrderBean> callBack) {
        // pathUrl is given to RequestBodyBuilder.build as its second argument, the place where the
        // other models pass their token.
        RequestBody requestBody = RequestBodyBuilder.build(paras, pathUrl);

        applyResponse(getApiService().createWxOrder(requestBody)).subscribe(new ApiObserver<WXOrderBean>() {
            @Override
            public void onSuccess(WXOrderBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void requestAliOrder(Map<String, String> paras, String pathUrl, final OnResultCallBack<AliResult> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, pathUrl);

        applyResponse(getApiService().createAliOrder(requestBody)).subscribe(new ApiObserver<AliResult>() {
            @Override
            public void onSuccess(AliResult t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void requestPayConfirm(Map<String, String> paras, String pathUrl, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, pathUrl);

        applyResponse(getApiService().confirmPay(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void showWxOrder(WXOrderBean wxOrderBean) {
        // A new WXPayHelper is made for each order and pay() is called at once; nothing is
        // returned here, so the payment outcome is not reported by this method.
        new WXPayHelper(wxOrderBean).pay();
    }
}
