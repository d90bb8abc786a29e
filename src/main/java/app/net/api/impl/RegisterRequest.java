/*
 * Implements RegisterModel with three calls: checking whether a phone number exists, sending a
 * verification code, and registering. Unlike the other request models, every body here is built
 * with a null token, which is taken neither from the caller nor from RequestHeaders. Each result
 * or error goes unchanged to the caller's callback.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.RegisterModel;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.RegisterBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import java.util.Map;

import okhttp3.RequestBody;

public class RegisterRequest extends BaseApiModel implements RegisterModel {

    public RegisterRequest(Context context) {
        super(context);
    }

    @Override
    public void canCelRequest() {

    }

    @Override
    public void checkPhoneExists(Map<String, String> paras, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // null is passed where other models give a token; how the body is built without one is
        // decided inside RequestBodyBuilder.build.
        RequestBody requestBody = RequestBodyBuilder.build(paras, null);

        applyResponse(getApiService().checkPhoneExists(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void sendVerifyCode(Map<String, String> paras, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // Sending a code does not depend on checkPhoneExists having run first; the class keeps no
        // state linking the calls.
        RequestBody requestBody = RequestBodyBuilder.build(paras, null);

        applyResponse(getApiService().sendVerifyCode(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
    public void register(Map<String, String> paras, final OnResultCallBack<RegisterBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, null);

        // Registration returns a RegisterBean rather than the ResponseBooleanBean of the other two
        // calls, so its callback has a different type.
        applyResponse(getApiService().register(requestBody)).subscribe(new ApiObserver<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }
}
