/*
 * Fetches express results, information and the express company list for the ExpressModel contract.
 * Each method builds the request body from the caller's map plus the token returned by
 * RequestHeaders.getToken(), so callers never pass a token themselves. The body goes to the
 * matching API service method and the response passes through applyResponse. An ApiObserver then
 * relays the success value, or the error code and message, to the caller's OnResultCallBack.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ExpressResultBean;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.ExpressModel;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** Express lookups: result, information, companies. */
public class ExpressApi extends BaseApiModel implements ExpressModel {

    public ExpressApi(Context context) {
        super(context);
    }

    /**
     * The header map is passed on unchanged, so any parameters the endpoint needs must already be
     * in it.
     */
    @Override
    public void fetchExpressResult(Map<String, String> headerMap, OnResultCallBack<ExpressResultBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().getExpressResult(requestBody))
                .subscribe(new ApiObserver<ExpressResultBean>() {
                    @Override
                    public void onSuccess(ExpressResultBean entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * This is the same request shape as MiscApi.fetchInformation, which calls the same
     * getInformation service method.
     */
    @Override
    public void fetchInformation(Map<String, String> headerMap, OnResultCallBack<Information> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().getInformation(requestBody))
                .subscribe(new ApiObserver<Information>() {
                    @Override
                    public void onSuccess(Information entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * This calls getExpressCompanies, a different service method from the getCompanies call used
     * by CompanyApi and PrintApi.
     */
    @Override
    public void fetchExpressCompanies(Map<String, String> headerMap, OnResultCallBack<List<ExpressCompany>> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().getExpressCompanies(requestBody))
                .subscribe(new ApiObserver<List<ExpressCompany>>() {
                    @Override
                    public void onSuccess(List<ExpressCompany> entity) {
                        callback.onSuccess(entity);
                    }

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
