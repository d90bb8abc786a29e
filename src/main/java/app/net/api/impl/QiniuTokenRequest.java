/*
 * Implements QiniuTokenModel. fetchUploadToken asks the server for upload credentials as a
 * QiniuBean, and saveUploadRecord reports an upload record. Both build the body from the caller's
 * map and token and relay the outcome to the callback. The class does not chain the two calls, so
 * any upload between them is up to the caller.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.QiniuTokenModel;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import java.util.Map;

import okhttp3.RequestBody;

public class QiniuTokenRequest extends BaseApiModel implements QiniuTokenModel {
    public QiniuTokenRequest(Context context) {
        super(context);
    }

    @Override
    public void canCelRequest() {

    }

    @Override
    public void fetchUploadToken(Map<String, String> paras, String token, final OnResultCallBack<QiniuBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        // This is the same service call as PictureUploader's token step, but here the QiniuBean
        // goes to the caller untouched, with no null check and no record update.
        applyResponse(getApiService().getQiniuToken(requestBody)).subscribe(new ApiObserver<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean qiniuBean) {
                callBack.onSuccess(qiniuBean);
            }

            @Override
            public void onError(int stateCode, String msg) {
                callBack.onError(stateCode, msg);
            }
        });
    }

    @Override
    public void saveUploadRecord(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        // saveUploadRecord answers only with a ResponseBooleanBean, so the callback learns the
        // outcome but gets no data back.
        applyResponse(getApiService().saveUploadRecord(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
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
