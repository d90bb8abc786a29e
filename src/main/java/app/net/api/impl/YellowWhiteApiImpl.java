/*
 * Adds and removes phone entries for the YellowWhiteName list and fetches that list through the
 * API service. Add and remove wrap the phone string directly with CreateRequest. The list call
 * builds account headers and signs them with the stored token. Every response goes through
 * applyResponse and is forwarded unchanged to the callback.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.YellowWhiteName;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.net.params.CreateRequest;

import app.contract.YellowWhiteNameModel;
import app.util.RequestHeaders;

import java.util.List;

import okhttp3.RequestBody;

public class YellowWhiteApiImpl extends BaseApiModel implements YellowWhiteNameModel {
    public YellowWhiteApiImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void requestAddYellowWhite(String phone, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // The phone string is the whole request body, with no account headers or token added, so
        // the caller must pass it in the form the endpoint expects.
        RequestBody requestBody = CreateRequest.createRequestBody(phone);
        applyResponse(getApiService().addYellowWhite(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void requestRemoveYellowWhite(String phone, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // Removal mirrors add and differs only in the endpoint.
        RequestBody requestBody = CreateRequest.createRequestBody(phone);
        applyResponse(getApiService().removeYellowWhite(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void requestYellowWhiteList(int page, final OnResultCallBack<List<YellowWhiteName>> callBack) {
        // The body holds only the account headers built from BaseApiModel's mContext, signed with
        // the token from RequestHeaders.
        RequestBody requestBody = RequestBodyBuilder.build(RequestHeaders.getAccountHeaders(mContext), RequestHeaders.getToken());
        applyResponse(getApiService().yellowWhiteList(requestBody)).subscribe(new ApiObserver<List<YellowWhiteName>>() {
            @Override
            public void onSuccess(List<YellowWhiteName> result) {
                // The list reaches the callback as the observer delivers it, with no filtering
                // here.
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
