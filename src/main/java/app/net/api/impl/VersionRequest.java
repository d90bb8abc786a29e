/*
 * Implements VersionModel with a single call that fetches version information as a VersionBean and
 * relays it, or the error, to the caller's callback.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.VersionModel;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.VersionBean;
import com.brirafen.stage.net.BaseApiModel;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.net.params.CreateRequest;
import com.lwb.framelibrary.net.params.DiyiSignUtils;

import java.util.Map;

import okhttp3.RequestBody;

public class VersionRequest extends BaseApiModel implements VersionModel {
    public VersionRequest(Context context) {
        super(context);
    }

    @Override
    public void canCelRequest() {

    }

    @Override
    public void fetchVersion(Map<String, String> paras, final OnResultCallBack<VersionBean> callBack) {

        // The body is built in three nested steps instead of with RequestBodyBuilder.build. The
        // map first goes through DiyiSignUtils.addSignMD5, its result through
        // CreateRequest.createRequest, and that result through createRequestBody; no token takes
        // part.
        RequestBody requestBody = CreateRequest.createRequestBody(CreateRequest.createRequest(DiyiSignUtils.addSignMD5(paras, "")));
        applyResponse(getApiService().getVersion(requestBody)).subscribe(new ApiObserver<VersionBean>() {
            @Override
            public void onSuccess(VersionBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }
}
