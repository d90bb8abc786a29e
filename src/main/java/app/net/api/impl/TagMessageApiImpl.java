/*
 * Fetches tags and short message lists and sends short and template messages through the API
 * service. Each of the four methods builds a RequestBody from the caller's map and token,
 * subscribes to the applyResponse stream for one endpoint and relays the result or error to the
 * callback. The fetch calls yield lists and the send calls a ResponseBooleanBean. No state is kept
 * between calls.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.brirafen.stage.bean.ordinary.TagsBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.ShortMessageModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Tag and short message calls; each signs the caller's parameter map with the caller's token and
 * forwards results unchanged.
 */
public class TagMessageApiImpl extends BaseApiModel implements ShortMessageModel {

    /**
     * BaseApiModel receives the context and provides the service and response handling used below.
     */
    public TagMessageApiImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void fetchTags(Map<String, String> paramsMap, String token, final OnResultCallBack<List<TagsBean>> callBack) {
        // Neither the map nor the token is validated here, and both go straight to
        // RequestBodyBuilder.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        // The List<TagsBean> from the observer is handed on without copying or sorting.
        applyResponse(getApiService().fetchTags(requestBody)).subscribe(new ApiObserver<List<TagsBean>>() {
            @Override
            public void onSuccess(List<TagsBean> result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void sendShortMessage(Map<String, String> paramsMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // Sending yields a ResponseBooleanBean rather than a message object; content and
        // recipients come only from paramsMap.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        applyResponse(getApiService().sendShortMessage(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void sendTemplateMessage(Map<String, String> paramsMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // Template sends differ from plain sends only in the endpoint; any template fields must be
        // in paramsMap.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        applyResponse(getApiService().sendTemplateMessage(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void fetchShortMessages(Map<String, String> paramsMap, String token, final OnResultCallBack<List<ShortMessageBean>> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, token);
        // Signed the same way as the tag call; no paging state is held here, so any page values
        // travel in paramsMap.
        applyResponse(getApiService().fetchShortMessages(requestBody)).subscribe(new ApiObserver<List<ShortMessageBean>>() {
            @Override
            public void onSuccess(List<ShortMessageBean> result) {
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
