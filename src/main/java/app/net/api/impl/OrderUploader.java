/*
 * Sends four kinds of order lists (delayed outbound, inbound, outbound and relocation) to the
 * server through static methods that follow one recipe. Each method reads the current UserInfo
 * from MyApplication and builds an upload bean from the account headers and the account and
 * station ids, using empty strings when no user is set. The orders are then serialized into the
 * bean's data string. That string is also put into the header map under "Data" before
 * DiyiSignUtils.createRequestSignToMD5 runs over the map and the token, so the map given to the
 * signer includes the order data. The signed bean is then serialized with Gson as the request
 * body, and results come back through ApiObserver to the caller's callback.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.OrderInDataUpBean;
import com.brirafen.stage.bean.ordinary.OrderMoveDataUpBean;
import com.brirafen.stage.bean.ordinary.OrderOutDataUpBean;
import com.brirafen.stage.bean.ordinary.OrderOutDelayUpBean;
import com.brirafen.stage.bean.ordinary.OutWarehouseResultInfo;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.google.gson.Gson;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.net.params.CreateRequest;
import com.lwb.framelibrary.net.params.DiyiSignUtils;

import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Static helpers for uploading various order lists to the server.
 * Each method builds the request header map, signs it, sends it and
 * dispatches results to {@link OnResultCallBack}.
 */
public class OrderUploader {

    /**
     * Uploads delayed outbound orders.
     *
     * @param context  caller context (used for header generation).
     * @param orders   delayed outbound orders to report.
     * @param callback result callback.
     */
    public static void uploadOutDelayOrders(Context context, List<Order> orders, OnResultCallBack<ResponseBooleanBean> callback) {
        // A null UserInfo does not stop the upload; both ids fall back to "" in the bean
        // constructor call below.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(context);
        // headerMap is passed to the bean here and then modified below, and the signature is
        // computed from the modified map.
        OrderOutDelayUpBean bean = new OrderOutDelayUpBean(headerMap, userInfo == null ? "" : userInfo.getAccountId(), userInfo == null ? "" : userInfo.getStationId());
        bean.setDataToString(orders);
        // This must come after setDataToString and before signing, otherwise the map handed to the
        // signer would lack the serialized orders.
        headerMap.put("Data", bean.getDataToString());
        // The signature is stored on the bean, so it must be set before the Gson serialization
        // that follows.
        bean.setSignature(DiyiSignUtils.createRequestSignToMD5(headerMap, RequestHeaders.getToken()));

        // A new Gson instance is created on each call, and the whole bean, signature included,
        // becomes the JSON body.
        String json = new Gson().toJson(bean);
        RequestBody requestBody = CreateRequest.createRequestBody(json);
        // The request goes through the HttpApiHelper singleton rather than a BaseApiModel
        // instance, so no object of this class is needed.
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().uploadOutDelayOrders(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Uploads inbound order data.
     *
     * @param context  caller context.
     * @param orders   list of inbound orders.
     * @param callback result callback.
     */
    public static void uploadInOrders(Context context, List<Order> orders, OnResultCallBack<ResponseBooleanBean> callback) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(context);
        OrderInDataUpBean orderInDataUpBean = new OrderInDataUpBean(headerMap, userInfo == null ? "" : userInfo.getAccountId(), userInfo == null ? "" : userInfo.getStationId());
        // The order of steps matches uploadOutDelayOrders: serialize, copy into Data, then sign.
        orderInDataUpBean.setDataToString(orders);
        headerMap.put("Data", orderInDataUpBean.getDataToString());
        orderInDataUpBean.setSignature(DiyiSignUtils.createRequestSignToMD5(headerMap, RequestHeaders.getToken()));

        String json = new Gson().toJson(orderInDataUpBean);
        RequestBody requestBody = CreateRequest.createRequestBody(json);
        // Each method calls its own service endpoint, but the body always has the same
        // bean-as-JSON shape.
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().uploadInOrders(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        // In this method a null callback is allowed, and results are then dropped.
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Uploads outbound order data and returns the server's
     * OutWarehouseResultInfo.
     *
     * @param context  caller context.
     * @param orders   outbound orders to report.
     * @param callback result callback returning OutWarehouseResultInfo.
     */
    public static void uploadOutOrders(Context context, List<Order> orders, OnResultCallBack<OutWarehouseResultInfo> callback) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(context);
        OrderOutDataUpBean orderOutDataUpBean = new OrderOutDataUpBean(headerMap, userInfo == null ? "" : userInfo.getAccountId(), userInfo == null ? "" : userInfo.getStationId());
        orderOutDataUpBean.setDataToString(orders);
        headerMap.put("Data", orderOutDataUpBean.getDataToString());
        // Signing happens after Data is in the map, as in the other uploads.
        orderOutDataUpBean.setSignature(DiyiSignUtils.createRequestSignToMD5(headerMap, RequestHeaders.getToken()));

        String json = new Gson().toJson(orderOutDataUpBean);
        RequestBody requestBody = CreateRequest.createRequestBody(json);
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().uploadOutOrders(requestBody))
                .subscribe(new ApiObserver<OutWarehouseResultInfo>() {
                    // The success value is an OutWarehouseResultInfo rather than a boolean bean,
                    // and it is passed to the callback unchanged.
                    @Override
                    public void onSuccess(OutWarehouseResultInfo entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Uploads relocation orders.
     *
     * @param context  caller context.
     * @param orders   relocation orders.
     * @param callback result callback.
     */
    public static void uploadMoveOrders(Context context, List<Order> orders, OnResultCallBack<ResponseBooleanBean> callback) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(context);
        // Relocation uses OrderMoveDataUpBean but otherwise repeats the same build, sign and send
        // steps.
        OrderMoveDataUpBean orderMoveUpBean = new OrderMoveDataUpBean(headerMap, userInfo == null ? "" : userInfo.getAccountId(), userInfo == null ? "" : userInfo.getStationId());
        orderMoveUpBean.setDataToString(orders);
        headerMap.put("Data", orderMoveUpBean.getDataToString());
        orderMoveUpBean.setSignature(DiyiSignUtils.createRequestSignToMD5(headerMap, RequestHeaders.getToken()));

        String json = new Gson().toJson(orderMoveUpBean);
        RequestBody requestBody = CreateRequest.createRequestBody(json);
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().uploadMoveOrders(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }
}
