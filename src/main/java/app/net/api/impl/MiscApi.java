/*
 * Groups pay-status, photo-check, JD pay and package, information, reCast and image-upload calls
 * for the JdPayModel contract. Every request body is built by RequestBodyBuilder with the token
 * from RequestHeaders.getToken(). Some methods take the parameter map from the caller, while
 * fetchPhotoCheckFlag, submitPhotoCheck and uploadImage build it themselves from
 * RequestHeaders.getAccountHeaders plus their own keys. Most calls relay the ApiObserver result
 * straight to the callback. uploadImage is a two-stage flow: it first asks the server for Qiniu
 * credentials, then hands them to QiniuUploadCallback, which runs the file upload and reports the
 * resulting URL or the failure to the same callback.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.bean.ordinary.JDPayBean;
import com.brirafen.stage.bean.ordinary.JudgeReCastFlagBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.JdPayModel;
import app.util.RequestHeaders;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Pay status, information, JD package and JD pay endpoints, reCast
 * judgment, and Qiniu credentials + upload.
 */
public class MiscApi extends BaseApiModel implements JdPayModel {

    public MiscApi(Context context) {
        super(context);
    }

    /**
     * The result is relayed as the server sends it; this method does not interpret the boolean
     * bean.
     */
    @Override
    public void checkPayStatus(Map<String, String> headerMap, OnResultCallBack<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().checkPayStatus(requestBody))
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
     * Account headers come from mContext, the Context kept by BaseApiModel, and the request goes
     * to the service's getPayFlag method.
     */
    @Override
    public void fetchPhotoCheckFlag(OnResultCallBack<ResponseBooleanBean> callback) {
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(mContext);
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().getPayFlag(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void submitPhotoCheck(String imageUrl, int imageType, OnResultCallBack<ResponseBooleanBean> callback) {
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(mContext);
        // ImageUrl and ImageType are added before the body is built, so they travel in the same
        // body as the account headers.
        headerMap.put("ImageUrl", imageUrl);
        // The int is sent as its decimal string, for example 3 becomes "3", because the map holds
        // only strings.
        headerMap.put("ImageType", imageType + "");
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().updatePayState(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * The map comes from the caller here, and the boolean bean is passed to the callback as-is.
     */
    @Override
    public void submitPay(Map<String, String> headerMap, OnResultCallBack<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().submitPay(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Unlike the boolean calls, the success value here is a JDPayBean, handed to the callback
     * whole.
     */
    @Override
    public void fetchPay(Map<String, String> headerMap, OnResultCallBack<JDPayBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().getJdPay(requestBody))
                .subscribe(new ApiObserver<JDPayBean>() {
                    @Override
                    public void onSuccess(JDPayBean entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * This is identical to ExpressApi.fetchInformation: both send the caller's map and the current
     * RequestHeaders token to getInformation.
     */
    @Override
    public void fetchInformation(Map<String, String> headerMap, OnResultCallBack<Information> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().getInformation(requestBody))
                .subscribe(new ApiObserver<Information>() {
                    @Override
                    public void onSuccess(Information entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void fetchJdPackage(Map<String, String> headerMap, OnResultCallBack<JDPackageBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().getJdPackage(requestBody))
                .subscribe(new ApiObserver<JDPackageBean>() {
                    @Override
                    public void onSuccess(JDPackageBean entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * There are two requests. The first fetches upload credentials from getQiniuBean. On success,
     * QiniuUploadCallback uploads localPath with those credentials and the callback receives the
     * image URL string. A credential error or an upload failure both reach onError instead.
     */
    @Override
    public void uploadImage(String localPath, String fileKey, OnResultCallBack<String> callback) {
        // Account headers here come from the application Context rather than from mContext
        // directly.
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(mContext.getApplicationContext());
        // The file key is sent here, and the same key is later handed to the uploader along with
        // the local path.
        headerMap.put("FileKey", fileKey);
        // Type is fixed at "6" for every image upload made through this method.
        headerMap.put("Type", "6");
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        // The callback is not called here; it is driven later by QiniuUploadCallback and its
        // UploadStatusCallback.
        applyResponse(getApiService().getQiniuBean(requestBody))
                .subscribe(new QiniuUploadCallback(this, localPath, fileKey, callback));
    }

    /**
     * Fetches the reCast flag from the server.
     *
     * @param headerMap request parameters.
     */
    @Override
    public void judgeRecast(Map<String, String> headerMap, OnResultCallBack<JudgeReCastFlagBean> callback) {
        // The body is built like the other caller-map methods, and the JudgeReCastFlagBean is
        // forwarded unchanged.
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());
        applyResponse(getApiService().judgeRecast(requestBody))
                .subscribe(new ApiObserver<JudgeReCastFlagBean>() {
                    @Override
                    public void onSuccess(JudgeReCastFlagBean entity) {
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
