/*
 * Offers the same two requests as JdPackageApiImpl, package data and information records, under
 * the JdPackageModel contract. Each builds a body from the caller's map and the RequestHeaders
 * token, wraps the service call with applyResponse, and forwards the ApiObserver outcome to the
 * callback. No fields are kept, so the calls are independent.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.JdPackageModel;
import app.util.RequestHeaders;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * *描述: 京东
 */

public class PackageApiImpl extends BaseApiModel implements JdPackageModel {
    public PackageApiImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchJdPackage(Map<String, String> accountMap, final OnResultCallBack<JDPackageBean> callBack) {
        // This is the same getJdPackage service call as JdPackageApiImpl.fetchJdPackage, so a
        // change to it affects both classes.
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        applyResponse(getApiService().getJdPackage(body)).subscribe(new ApiObserver<JDPackageBean>() {
            @Override
            public void onSuccess(JDPackageBean jdPackageBean) {
                callBack.onSuccess(jdPackageBean);
            }

            @Override
            public void onError(int code, String msg) {
                // The error code and message come straight from ApiObserver; nothing here adds or
                // translates them.
                callBack.onError(code, msg);
            }
        });

    }

    @Override
    public void fetchInformation(Map<String, String> accountMap, final OnResultCallBack<Information> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // The Information result is forwarded as is; the same getInformation call also backs
        // ExpressApiImpl.fetchInformation.
        applyResponse(getApiService().getInformation(body)).subscribe(new ApiObserver<Information>() {
            @Override
            public void onSuccess(Information information) {
                callBack.onSuccess(information);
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
