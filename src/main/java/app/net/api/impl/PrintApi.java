/*
 * Serves print-related requests for the PrintModel contract: marking records printed and fetching
 * print records, post orders and the company list for printing. Every method takes a parameter map
 * and an explicit token from the caller and builds the body with RequestBodyBuilder. The request
 * is sent through the inherited applyResponse, and the ApiObserver's success value, or its error
 * code and message, goes to the OnResultCallBack. No state is kept between calls.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.PrintModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** Print-list fetch + post-order lookup + print-status callback. */
public class PrintApi extends BaseApiModel implements PrintModel {

    public PrintApi(Context context) {
        super(context);
    }

    /**
     * The server's boolean bean is relayed without inspection, so callers decide what a false
     * result means.
     */
    @Override
    public void markPrinted(Map<String, String> headerMap, String token, OnResultCallBack<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, token);
        // Response handling through applyResponse is inherited from BaseApiModel and shared by
        // every method in this class.
        applyResponse(getApiService().markPrinted(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean baseEntity) {
                        callback.onSuccess(baseEntity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * The list of PrintBean records goes to the callback as ApiObserver delivers it.
     */
    @Override
    public void fetchPrintRecords(Map<String, String> headerMap, String token, OnResultCallBack<List<PrintBean>> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, token);
        applyResponse(getApiService().getPrintRecords(requestBody))
                .subscribe(new ApiObserver<List<PrintBean>>() {
                    @Override
                    public void onSuccess(List<PrintBean> baseEntity) {
                        callback.onSuccess(baseEntity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * This uses the same service method, getPostOrders, as SendOrderApi.requestPostOrders, and
     * likewise takes its token from the caller.
     */
    @Override
    public void fetchPostOrders(Map<String, String> headerMap, String token, OnResultCallBack<List<PostOrderBean>> callback) {
        // The body is built the same way as in fetchPrintRecords; only the service method and the
        // element type differ.
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, token);
        applyResponse(getApiService().getPostOrders(requestBody))
                .subscribe(new ApiObserver<List<PostOrderBean>>() {
                    @Override
                    public void onSuccess(List<PostOrderBean> baseEntity) {
                        callback.onSuccess(baseEntity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * The token is the caller's, as with the other print methods, and is not read from
     * RequestHeaders.
     */
    @Override
    public void fetchPrintCompanies(Map<String, String> headerMap, String token, OnResultCallBack<List<ExpressCompany>> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, token);
        // Uses the same company-list endpoint as CompanyApi.fetchCompanies.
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

    @Override
    public void canCelRequest() {
    }
}
