/*
 * Uploads locally stored pictures to the Qiniu storage service, reports the stored file path to
 * the server and records the outcome in the local PictureUpdate table. A batch caller enters
 * through uploadPictures, which checks settings and hands one picture to uploadPicture. That
 * checks the network and the file; requestQiniuToken then gets an upload token, uploadToQiniu
 * sends the file and reportPhotoUrl tells the server. The singleton's uploading flag acts as a
 * lock across these asynchronous steps: it is set before the token request and cleared again when
 * the chain ends in success or failure.
 */
package app.net.api.impl;

import android.content.Context;
import android.util.Log;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.bean.database.PictureUpdate;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.db.controller.PictureUpdateController;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;

import app.util.NetworkTypeUtils;
import app.util.PrefsCache;
import app.util.QiniuUploader;
import app.util.RequestHeaders;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 上传图片的管理器
 */
public class PictureUploadManager {

    /**
     * Double-checked locking in getInstance relies on this field being volatile, so another thread
     * never sees a half-built manager.
     */
    private static volatile PictureUploadManager instance;

    /**
     * Taken from MyApplication once at construction and used for preferences, network checks and
     * account headers.
     */
    private Context context;

    /**
     * Set only in uploadPicture and cleared by the later steps' callbacks; while true, new single
     * and batch uploads are turned away.
     */
    private boolean uploading = false;//标识是否正在上传中

    /**
     * Refreshed from preferences before each check rather than cached across calls.
     */
    private boolean photoWifiOnly;

    private PictureUploadManager() {
        context = MyApplication.getInstance();
    }

    /**
     * Both null checks are needed: the outer one skips locking once the instance exists, and the
     * inner one stops two threads that both passed the outer check from building two managers.
     */
    public static PictureUploadManager getInstance() {
        if (instance == null) {
            synchronized (PictureUploadManager.class) {
                if (instance == null) {
                    instance = new PictureUploadManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取七牛云token
     */
    private void requestQiniuToken(final PictureUpdate update, final PictureUploadCallback uploadCallback) {
        // The account headers form the base map; FileKey is the picture's picUrl, which is also
        // the key later given to uploadByPath.
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(context);
        headerMap.put("FileKey", update.getPicUrl());
        headerMap.put("Type", "3");
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());

        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        // The HttpApiHelper companion's handleResponse plays the role that applyResponse has in
        // the BaseApiModel classes.
        companion.handleResponse(companion.getInstance().getApiService().getQiniuToken(requestBody)).subscribe(new ApiObserver<QiniuBean>() {
            @Override
            public void onSuccess(final QiniuBean bean) {
                // A null bean ends the chain: there is no token to upload with, so the lock is
                // released and the caller is told of failure.
                if (bean != null) {
                    //上传七牛服务器
                    uploadToQiniu(update, uploadCallback, bean);
                } else {
                    uploading = false;
                    if (uploadCallback != null) {
                        uploadCallback.onFailure();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // Failure at this step leaves the PictureUpdate record unchanged; unlike the later
                // steps, no failed status is stored.
                if (uploadCallback != null) {
                    uploadCallback.onFailure();
                }
                uploading = false;
                Log.e("TGA", code + "-----getQiniuToken------>" + message);
            }
        });
    }

    private void uploadPicture(final PictureUpdate update, final PictureUploadCallback uploadCallback) {
        // This return comes before uploading is set, so it must not clear the flag owned by the
        // upload already running.
        if (uploading) {
            if (uploadCallback != null) {
                uploadCallback.onFailure();
            }
            //上传锁
            return;
        }
        photoWifiOnly = PrefsCache.getBoolean(context, "photo", true);
        // A network type of zero or below ends the attempt before the lock is taken; the type is
        // queried again below rather than stored.
        if (NetworkTypeUtils.getNetworkType(context) <= 0) {
            if (uploadCallback != null) {
                uploadCallback.onFailure();
            }
            return;
        }
        // Mobile data with the "photo" preference false refuses the upload; the preference defaults
        // to true when unset.
        if (NetworkTypeUtils.getNetworkType(context) == NetworkTypeUtils.NETWORK_MOBILE && !photoWifiOnly) {
            if (uploadCallback != null) {
                uploadCallback.onFailure();
            }
            //不允许上网时上传图片
            return;
        }
        // The lock is taken only after the cheap checks pass, so rejected attempts leave it free.
        uploading = true;
        final String url = update.getPicPath();
        File file = new File(url);
        // Unlike an upload failure, which stores status 3, a missing file removes the record
        // through PictureUpdateController.
        if (!file.exists()) {
            //当图片不存在时，删除数据
            PictureUpdateController.delete(update);
            if (uploadCallback != null) {
                uploadCallback.onFailure();
            }
            uploading = false;
            return;
        }
        requestQiniuToken(update, uploadCallback);
    }

    private void uploadToQiniu(final PictureUpdate update, final PictureUploadCallback uploadCallback, final QiniuBean qiniuBean) {
        QiniuUploader qiniuUploader = QiniuUploader.getInstance();
        //上传七牛服务器
        qiniuUploader.uploadByPath(update.getPicPath(), qiniuBean, update.getPicUrl(), new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                if (update != null) {
                    //将路径传给服务器
                    reportPhotoUrl(update, uploadCallback, qiniuBean);
                } else {
                    uploading = false;
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failed status is saved through insertPicture before the lock is released and
                // the caller is told.
                if (update != null) {
                    //上传失败为3
                    update.setUpStatus(3);
                    PictureUpdateController.insertPicture(update);
                }
                //上传锁
                uploading = false;
                if (uploadCallback != null) {
                    uploadCallback.onFailure();
                }
                Log.e("TGA", msg);
            }
        });
    }

    private void reportPhotoUrl(final PictureUpdate update, final PictureUploadCallback uploadCallback, QiniuBean qiniuBean) {
        Map<String, String> headerMap = RequestHeaders.getAccountHeaders(context);
        // The report carries the express number, the express company id and the FilePath from the
        // token bean, not the local path or picUrl.
        headerMap.put("ExpressNo", update.getExpressNo());
        headerMap.put("ExpressCompanyId", update.getExpressCode());
        headerMap.put("PhotoUrl", qiniuBean.getFilePath());
        RequestBody requestBody = RequestBodyBuilder.build(headerMap, RequestHeaders.getToken());

        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.handleResponse(companion.getInstance().getApiService().reportPhotoUrl(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean result) {
                // Only a true execute result counts as success; a false one is handled like an
                // error and stored with status 3.
                if (result.isExcuteResult()) {
                    update.setUpStatus(1);
                    // Only the first matching order gets the sign picture URL; the change is made
                    // on the loaded object, and the order itself is not saved here.
                    List<Order> orderList = OrderController.searchOrderByExpressNoAndBetween(update.getExpressNo());
                    if (orderList != null && orderList.size() > 0) {
                        orderList.get(0).setSignPicUrl(update.getPicUrl());
                    }
                    // The local file is deleted only after the server confirms; a failed delete is
                    // ignored, and the record is still saved with status 1.
                    try {
                        File imgFile = new File(update.getPicPath());
                        imgFile.delete();
                    } catch (Exception e) {

                    }
                    // Status 1 is saved before the lock opens and before the caller hears of
                    // success.
                    PictureUpdateController.insertPicture(update);
                    //上传锁
                    uploading = false;
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess();
                    }
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onFailure();
                    }
                    //上传锁
                    uploading = false;
                    //上传失败为3
                    update.setUpStatus(3);
                    PictureUpdateController.insertPicture(update);
                }
            }

            @Override
            public void onError(int code, String message) {
                //上传失败为3
                update.setUpStatus(3);
                PictureUpdateController.insertPicture(update);
                //上传锁
                uploading = false;
                if (uploadCallback != null) {
                    uploadCallback.onFailure();
                }
                Log.e("TGA", uploadCallback + "----上传图片失败---->" + message);
            }
        });
    }

    /**
     * Per-picture result; uploadPictures wraps it to take the picture off the list and pass the
     * outcome on.
     */
    public interface PictureUploadCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * 批量上传图片接口
     */
    public void uploadPictures(final List<PictureUpdate> pictures, final int index, final BatchUploadCallback callback) {
        // One call handles at most one picture; an index past the end reports success at once,
        // e.g. index 2 on a list of two, or index 0 on an empty list.
        if (index >= pictures.size()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        Log.e("TGA", uploading + "------------>");
        if (uploading) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        photoWifiOnly = PrefsCache.getBoolean(context, "photo", true);
        // This no-network check applies only when the "photo" preference is false; with it true,
        // uploadPicture's own network check still refuses.
        if (!photoWifiOnly && NetworkTypeUtils.getNetworkType(context) <= 0) {
            //无网络
            if (callback != null) {
                callback.onFailure("wifi已断开");
            }
            return;
        }
        uploadPicture(pictures.get(index), new PictureUploadCallback() {
            @Override
            public void onSuccess() {
                // Removing the picture shifts later ones down, so a new call with the same index
                // reaches the next one: for [A, B, C] at index 0, after A the list is [B, C] and
                // index 0 is B. The list must be mutable.
                pictures.remove(index);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                // A failed picture leaves the list as well; any failed status it got was already
                // stored by the earlier steps.
                pictures.remove(index);
                if (callback != null) {
                    callback.onFailure("单张图片上传失败");
                }
            }
        });
    }

    /**
     * Batch outcome; onFailure receives a short text message instead of a code.
     */
    public interface BatchUploadCallback {
        void onFailure(String msg);

        void onSuccess();
    }
}
