/*
 * Wraps four express-company endpoints of the API service behind the ExpressCompanyFetchModel
 * interface and reports each outcome through an OnResultCallBack. Three of the calls build the
 * request body from a caller-supplied parameter map and token with RequestBodyBuilder, while
 * removeCompany wraps a ready-made string instead. Each call passes the service response through
 * the inherited applyResponse and subscribes an ApiObserver. The observer forwards onSuccess and
 * onError to the callback unchanged, so the error code and message reach the caller exactly as the
 * observer reports them. Apart from the Context handed to BaseApiModel, the class keeps no state
 * between calls.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.net.params.CreateRequest;

import app.contract.ExpressCompanyFetchModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** Company-list, save, remove, update operations for express companies. */
public class CompanyApi extends BaseApiModel implements ExpressCompanyFetchModel {

    public CompanyApi(Context context) {
        super(context);
    }

    /**
     * The callback receives the company list as ApiObserver delivers it; nothing here sorts,
     * filters or copies it.
     */
    @Override
    public void fetchCompanies(Map<String, String> headerMap, String token, OnResultCallBack<List<ExpressCompany>> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, token);
        applyResponse(getApiService().getCompanies(requestBody))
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

    /**
     * Save, update and fetch build their bodies the same way and differ only in the service method
     * called and the result type.
     */
    @Override
    public void saveCompany(Map<String, String> headerMap, String token, OnResultCallBack<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, token);
        applyResponse(getApiService().saveCompany(requestBody))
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
     * Unlike the other three calls, the body comes from CreateRequest.createRequestBody applied to
     * the caller's string, so the caller must already have serialized the request into that
     * string.
     */
    @Override
    public void removeCompany(String requestBody, String token, OnResultCallBack<ResponseBooleanBean> callback) {
        RequestBody body = CreateRequest.createRequestBody(requestBody);
        applyResponse(getApiService().removeCompany(body))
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

    @Override
    public void updateCompany(Map<String, String> headerMap, String token, OnResultCallBack<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, token);
        applyResponse(getApiService().updateCompany(requestBody))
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

    @Override
    public void canCelRequest() {
    }
}
