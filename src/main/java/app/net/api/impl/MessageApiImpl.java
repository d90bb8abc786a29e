/*
 * Fetches server messages and icon lists and hands each to the caller's OnResultCallBack. Both
 * methods build a request body with RequestBodyBuilder, pass the service call through
 * applyResponse and forward the ApiObserver result unchanged. They differ in where the token comes
 * from: fetchServerMessages reads RequestHeaders.getToken(), while fetchIcons uses the token the
 * caller passes.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.ServerMsgsBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.ServerMessageModel;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * *描述: 服务消息
 */

public class MessageApiImpl extends BaseApiModel implements ServerMessageModel {
    public MessageApiImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchServerMessages(Map<String, String> accountMap, final OnResultCallBack<ServerMsgsBean> callBack) {
        // The token is taken from RequestHeaders at call time; the caller supplies only the map.
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        applyResponse(getApiService().getServerMessages(body)).subscribe(new ApiObserver<ServerMsgsBean>() {
            @Override
            public void onSuccess(ServerMsgsBean serverMsgsBean) {
                callBack.onSuccess(serverMsgsBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);

            }
        });
    }

    @Override
    public void fetchIcons(Map<String, String> accountMap, String token, final OnResultCallBack<List<IconBean>> callBack) {
        // The caller's token is used instead of RequestHeaders, and it reaches RequestBodyBuilder
        // as given, null or not.
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // The same getIcons call backs WalletHistoryApiImpl.fetchWalletIcons.
        applyResponse(getApiService().getIcons(body)).subscribe(new ApiObserver<List<IconBean>>() {
            @Override
            public void onSuccess(List<IconBean> iconBeen) {
                callBack.onSuccess(iconBeen);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void canCelRequest() {

    }
}
