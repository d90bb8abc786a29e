/*
 * Fetches the send list and post orders for the SendListModel contract. Both methods build a
 * request body from the caller's map with RequestBodyBuilder and pass the service response through
 * applyResponse. The ApiObserver result or error is then relayed to the callback.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.SendListBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.SendListModel;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** Send-list fetch + post-order lookup. */
public class SendOrderApi extends BaseApiModel implements SendListModel {

    /**
     * The Context goes to BaseApiModel, whose inherited getApiService and applyResponse both
     * methods use.
     */
    public SendOrderApi(Context context) {
        super(context);
    }

    /**
     * The SendListBean list is forwarded to the callback unchanged, and errors keep the code and
     * message from ApiObserver.
     */
    @Override
    public void requestSendList(Map<String, String> headerMap, OnResultCallBack<List<SendListBean>> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().getSendList(requestBody))
                .subscribe(new ApiObserver<List<SendListBean>>() {
                    @Override
                    public void onSuccess(List<SendListBean> entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * This uses the same service method, getPostOrders, as PrintApi.fetchPostOrders.
     */
    @Override
    public void requestPostOrders(Map<String, String> headerMap, String token, OnResultCallBack<List<PostOrderBean>> callback) {
        // Here the caller supplies the token that requestSendList reads from RequestHeaders.
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, token);
        applyResponse(getApiService().getPostOrders(requestBody))
                .subscribe(new ApiObserver<List<PostOrderBean>>() {
                    @Override
                    public void onSuccess(List<PostOrderBean> baseEntity) {
                        callback.onSuccess(baseEntity);
                    }

                    // Failures reach the caller only through onError, and nothing is retried here.
                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void canCelRequest() {
    }
}
