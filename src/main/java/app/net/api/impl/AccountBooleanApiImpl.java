/*
 * Sends password change and reset requests to the API service and relays each outcome to a
 * callback. Both methods follow the same path: the parameter map and token are built into a signed
 * RequestBody, the matching service call goes through the inherited applyResponse, and an
 * ApiObserver forwards onSuccess or onError unchanged.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.PasswordModel;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Password change and reset; the caller supplies the parameters and token, and the callback must
 * be non-null.
 */
public class AccountBooleanApiImpl extends BaseApiModel implements PasswordModel {
    /**
     * The context goes to BaseApiModel, which supplies getApiService and applyResponse to the
     * methods below.
     */
    public AccountBooleanApiImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void changePassword(Map<String, String> paramsMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        // Nothing is sent until subscribe attaches the observer, which then passes the result, or
        // the error code and message, straight through.
        applyResponse(getApiService().changePassword(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void resetPassword(Map<String, String> paramsMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        // Reset differs from change only in the endpoint; the token is still the caller's, not one
        // read from RequestHeaders.
        applyResponse(getApiService().resetPassword(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
