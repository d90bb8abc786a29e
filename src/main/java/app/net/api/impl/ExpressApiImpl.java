/*
 * Requests express company lists and information records from the backend, and can submit a
 * company choice. The results reach the caller through an OnResultCallBack. Each method builds a
 * request body from the caller's map and the token that RequestHeaders.getToken() holds at call
 * time. It then passes the matching service call through applyResponse from BaseApiModel and
 * subscribes an ApiObserver that forwards success or error unchanged. The class keeps no fields of
 * its own, so the three requests share no state and can be made in any order.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.CompanyModel;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * *描述: 快递公司请求接口
 */

public class ExpressApiImpl extends BaseApiModel implements CompanyModel {
    /**
     * The context is only handed to BaseApiModel; this class stores nothing from it.
     */
    public ExpressApiImpl(Context context) {
        super(context);
    }


    @Override
    public void fetchExpressCompanies(Map<String, String> accountMap, final OnResultCallBack<List<ExpressCompany>> callBack) {
        // The token is read anew on each call rather than passed in, so the body carries whatever
        // token RequestHeaders holds at that moment.
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // Nothing is returned; the outcome reaches the caller only through callBack, which is
        // final so the anonymous observer can capture it.
        applyResponse(getApiService().getExpressCompanies(body)).subscribe(new ApiObserver<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> expressCompanies) {
                callBack.onSuccess(expressCompanies);
            }

            @Override
            public void onError(int code, String msg) {
                // Code and message come from ApiObserver and are passed on unchanged; no retry or
                // mapping happens here.
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void fetchInformation(Map<String, String> accountMap, final OnResultCallBack<Information> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // This is the same getInformation service call used by the information fetches in
        // JdPackageApiImpl and PackageApiImpl.
        applyResponse(getApiService().getInformation(body)).subscribe(new ApiObserver<Information>() {
            @Override
            public void onSuccess(Information m) {
                callBack.onSuccess(m);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void submitCompany(Map<String, String> accountMap, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // The ResponseBooleanBean is handed over unread, so any check of its content is left to
        // the caller.
        applyResponse(getApiService().submitCompany(body)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean m) {
                callBack.onSuccess(m);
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
