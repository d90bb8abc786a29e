/*
 * Fetches package data and information records and reports each result through the caller's
 * OnResultCallBack. Both methods build a body from the caller's map and the current RequestHeaders
 * token, wrap the service call with applyResponse, and forward the ApiObserver outcome unchanged.
 * The class holds no state, so the two requests are independent.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.JdModel;
import app.util.RequestHeaders;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * *描述: 京东
 */

public class JdPackageApiImpl extends BaseApiModel implements JdModel {
    public JdPackageApiImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchJdPackage(Map<String, String> accountMap, final OnResultCallBack<JDPackageBean> callBack) {
        // callBack is final so the anonymous ApiObserver below can capture it.
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        applyResponse(getApiService().getJdPackage(body)).subscribe(new ApiObserver<JDPackageBean>() {
            @Override
            public void onSuccess(JDPackageBean jdPackageBean) {
                // The JDPackageBean is forwarded without inspection; any null or content check
                // happens in the caller.
                callBack.onSuccess(jdPackageBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void fetchJdInformation(Map<String, String> accountMap, final OnResultCallBack<Information> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // This getInformation call is also made by ExpressApiImpl.fetchInformation and
        // PackageApiImpl.fetchInformation, so a change to it affects all three.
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
