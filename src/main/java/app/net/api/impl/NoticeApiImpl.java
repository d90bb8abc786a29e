/*
 * Fetches notice details and lists and marks notices read through the API service. Detail and list
 * requests take a parameter map and a token and are signed by RequestBodyBuilder. The read request
 * takes a ready JSON string wrapped by CreateRequest. All three subscribe an ApiObserver to the
 * applyResponse stream and pass its result or error straight to the callback.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.NoticeBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.net.params.CreateRequest;

import app.contract.NoticeModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class NoticeApiImpl extends BaseApiModel implements NoticeModel {

    public NoticeApiImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void requestNoticeDetail(Map<String, String> paramsMap, String token, final OnResultCallBack<NoticeBean> callBack) {
        // The detail call yields one NoticeBean; the list call below is signed the same way but
        // expects a List of them.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        applyResponse(getApiService().noticeDetail(requestBody)).subscribe(new ApiObserver<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void requestNoticeRead(String json, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // Saving the notice method sends the caller's signed JSON body through CreateRequest as is,
        // with no token, unlike the detail and list calls.
        RequestBody requestBody = CreateRequest.createRequestBody(json);
        // Any account fields the endpoint needs must already be in the JSON string, since no map
        // or token is added here.
        applyResponse(getApiService().noticeRead(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void requestNoticeList(Map<String, String> paramsMap, String token, final OnResultCallBack<List<NoticeBean>> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        // Whatever list the observer yields is forwarded as is; this class does no paging or
        // filtering.
        applyResponse(getApiService().noticeList(requestBody)).subscribe(new ApiObserver<List<NoticeBean>>() {
            @Override
            public void onSuccess(List<NoticeBean> result) {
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
