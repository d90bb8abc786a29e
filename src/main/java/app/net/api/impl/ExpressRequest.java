/*
 * Implements ExpressCompanyQueryModel as five thin calls: loading the company list, posting an
 * order, updating express info, checking an express code and saving an express record. Each call
 * builds a body and sends it through the inherited getApiService(), wrapped by applyResponse. It
 * then relays onSuccess or onError unchanged to the caller's callback. The class holds no fields,
 * so the calls share no state and need no particular order.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.ExpressCompanyQueryModel;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.net.params.CreateRequest;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Model for express companies and orders; every method except checkExpressCode builds its body
 * from a map and the token.
 */
public class ExpressRequest extends BaseApiModel implements ExpressCompanyQueryModel {
    public ExpressRequest(Context context) {
        super(context);
    }

    @Override
    public void canCelRequest() {

    }

    @Override
    public void loadExpressCompanies(Map<String, String> paras, String token, final OnResultCallBack<List<ExpressCompany>> callBack) {

        // The result type is the database bean ExpressCompany rather than one of the ordinary
        // response beans the other calls in this file return.
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        applyResponse(getApiService().getExpressCompanyList(requestBody)).subscribe(new ApiObserver<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void postExpressOrder(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {

        // Posting an order answers only with a ResponseBooleanBean, so the callback learns the
        // outcome but receives no order data back from this model.
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);


        applyResponse(getApiService().postExpressOrder(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void updateExpressInfo(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        // updateExpressInfo differs from postExpressOrder only in the service method it calls;
        // body building and callback forwarding are the same.
        applyResponse(getApiService().updateExpressInfo(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void checkExpressCode(String json, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {

        // This body is built from a raw string with CreateRequest, not RequestBodyBuilder.build, so
        // the token is ignored and the caller must supply the whole payload.
        RequestBody requestBody = CreateRequest.createRequestBody(json);


        applyResponse(getApiService().checkExpressCode(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                // The check result is passed through whole; deciding from the bean whether the
                // code was accepted is left to the callback.
                callBack.onSuccess(responseBooleanBean);

            }

            @Override
            public void onError(int stateCode, String msg) {
                callBack.onError(stateCode, msg);
            }
        });


    }

    @Override
    public void saveExpressRecord(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);
        // Built the same way as the other map-based calls, with the token passed to
        // RequestBodyBuilder.build.
        applyResponse(getApiService().saveExpressRecord(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }
}
