/*
 * Implements UploadModel with two calls. fetchUploadToken matches QiniuTokenRequest's version in
 * both body and service call. uploadHeadImage sends the caller's map to the head-image update
 * service call and returns an UpdateHeadImgResult. Both build the body with
 * RequestBodyBuilder.build from the map and token and pass results through unchanged.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.UploadModel;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.UpdateHeadImgResult;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Model for the upload token and head image.
 */
public class QiniuUploadRequest extends BaseApiModel implements UploadModel {
    public QiniuUploadRequest(Context context) {
        super(context);
    }

    @Override
    public void canCelRequest() {
    }

    @Override
    public void fetchUploadToken(Map<String, String> paras, String token, final OnResultCallBack<QiniuBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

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
    public void uploadHeadImage(Map<String, String> paras, String token, final OnResultCallBack<UpdateHeadImgResult> callBack) {
        // No image data is sent from here: the body holds only the map's entries, so whatever
        // identifies the image must already be in paras.
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);
        applyResponse(getApiService().updateHeadImg(requestBody)).subscribe(new ApiObserver<UpdateHeadImgResult>() {
            @Override
            public void onSuccess(UpdateHeadImgResult result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int stateCode, String msg) {
                callBack.onError(stateCode, msg);
            }
        });
    }
}
