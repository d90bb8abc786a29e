/*
 * Handles picture requests: uploading, fetching a picture token, deleting and saving, each
 * reported through an OnResultCallBack. Every method builds a body from the caller's map and the
 * caller's token, wraps the matching service call with applyResponse, and forwards the ApiObserver
 * outcome unchanged. Nothing here holds state between calls or enforces an order among them; any
 * sequencing is left to the caller.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.PicUploadModel;

import java.util.Map;

import okhttp3.RequestBody;

public class UploadApiImpl extends BaseApiModel implements PicUploadModel {
    public UploadApiImpl(Context context) {
        super(context);
    }

    @Override
    public void uploadPicture(Map<String, String> accountMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // Only the map and the token reach the request, so anything the upload needs has to be in
        // accountMap.
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        applyResponse(getApiService().uploadPicture(body)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                // This method does not read the ResponseBooleanBean; checking its content is the
                // caller's job.
                callBack.onSuccess(responseBooleanBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void fetchPicToken(Map<String, String> accountMap, String token, final OnResultCallBack<QiniuBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // The getQiniuToken reply is passed to the caller as a QiniuBean without being read here.
        applyResponse(getApiService().getQiniuToken(body)).subscribe(new ApiObserver<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean qiniuBean) {
                callBack.onSuccess(qiniuBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void deletePicture(Map<String, String> accountMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // Deletion shares the ResponseBooleanBean reply type with upload and save, so the callback
        // type alone does not show which operation answered.
        applyResponse(getApiService().deletePicture(body)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                callBack.onSuccess(responseBooleanBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void savePicture(Map<String, String> accountMap, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // Saving follows the same build, wrap and forward steps; a failure reaches the caller only
        // through callBack.onError.
        applyResponse(getApiService().savePicture(body)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                callBack.onSuccess(responseBooleanBean);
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
