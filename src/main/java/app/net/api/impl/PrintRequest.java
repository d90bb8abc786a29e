/*
 * Implements PrintModel3 with three calls that save a print template, list print entries and
 * delete a template. Each call builds a body from the caller's map and token and wraps the
 * matching service call with applyResponse. It hands the bean, or the error code and message, to
 * the callback unchanged. No state is kept between calls, so the calls can come in any order.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.PrintModel3;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PrintRequest extends BaseApiModel implements PrintModel3 {

    public PrintRequest(Context context) {
        super(context);
    }

    @Override
    public void canCelRequest() {

    }

    @Override
    public void requestPrintTemplateSave(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // The token is handed to RequestBodyBuilder.build as given, so the caller chooses the token
        // that signs the body.
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);


        applyResponse(getApiService().savePrintTemplate(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void requestPrintList(Map<String, String> paras, String token, final OnResultCallBack<List<PrintBean>> callBack) {
        // The list call is prepared exactly like the writes; only the service method and the
        // result type, a list of PrintBean, differ.
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);
        applyResponse(getApiService().getPrintList(requestBody)).subscribe(new ApiObserver<List<PrintBean>>() {
            @Override
            public void onSuccess(List<PrintBean> t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void requestPrintDelete(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        // Delete answers with a ResponseBooleanBean like save, so the caller sees only the
        // outcome; this model does not reload the list afterwards.
        applyResponse(getApiService().deletePrintTemplate(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
