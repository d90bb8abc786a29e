/*
 * Sends add, edit, verify and reset requests for accounts, each answered with a
 * ResponseBooleanBean. Each of the four methods stands alone: it builds one RequestBody, calls one
 * endpoint through applyResponse and hands the outcome to the callback. No field of this class is
 * read or written, so the calls may be made in any order.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.AccountOperationModel;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Account operations over the API service; every call signs its body with the caller's token and
 * forwards the observer's result or error code unchanged to the callback.
 */
public class MapBooleanApiImpl extends BaseApiModel implements AccountOperationModel {

    public MapBooleanApiImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void addAccount(Map<String, String> paramsMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // The caller supplies both the parameter map and the token; nothing here adds account
        // headers.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        // The anonymous observer captures the final callback; a null callback fails only when the
        // response or error arrives, not when the request is made.
        applyResponse(getApiService().addAccount(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void editAccount(Map<String, String> paramsMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // Edit uses the same signing path as add; only the endpoint differs.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        applyResponse(getApiService().editAccount(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void verifyAccount(Map<String, String> paramsMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // Verification returns a ResponseBooleanBean like the others; the caller reads its flag,
        // as reportPhotoUrl does with isExcuteResult, while onError carries failures reported by
        // the observer.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        applyResponse(getApiService().verifyAccount(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void resetAccount(Map<String, String> paramsMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // The error code and message reach the callback exactly as the observer supplied them,
        // with no mapping in this class.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        applyResponse(getApiService().resetAccount(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void canCelRequest() {

    }
}
