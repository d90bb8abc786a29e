/*
 * Uploads one stored picture in three chained steps and cleans up after success. upload asks the
 * server for an upload token for the picture's key, and uploadToQiniu sends the local file with
 * that token through QiniuUploader. submitPicture then reports the express number, company id and
 * uploaded file path to the server. Each step starts only from the success callback of the step
 * before it, so the order is fixed, and a failure stops the chain with onFailure on the optional
 * listener. Only a confirmed submission deletes the local file and the database record. An error
 * reply to the token request, or a failed upload, instead saves the record again with status 3.
 */
package app.net.api.impl;

import android.content.Context;
import android.util.Log;

import app.util.QiniuUploader;
import app.util.RequestHeaders;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.PictureUpdate;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.db.controller.PictureUpdateController;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

public class PictureUploader {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * first, unlocked null check.
     */
    private static volatile PictureUploader instance;

    private PictureUploader() {
    }

    public static PictureUploader getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one keeps two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PictureUploader.class) {
                if (instance == null) {
                    instance = new PictureUploader();
                }
            }

        }
        return instance;
    }


    /**
     * Taken from the application once, when the singleton is built, and used only to read the
     * account headers for the two server requests.
     */
    private Context context = MyApplication.getInstance();

    /**
     * Errors are printed and swallowed, so cleanup never throws out of the success callback that
     * calls it.
     */
    private void deleteFile(String picPath) {
        try {
            File file = new File(picPath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void deletePictureRecord(PictureUpdate pictureUpdate) {
        try {
            PictureUpdateController.delete(pictureUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestQiniuToken(final PictureUpdate pictureUpdate, final PictureUploadManager.PictureUploadCallback uploadListener) {
        Map<String, String> paras = RequestHeaders.getAccountHeaders(context);
        // FileKey is the picture's remote key, the same value later passed to uploadByPath as the
        // target key.
        paras.put("FileKey", pictureUpdate.getPicUrl());
        paras.put("Type", "3");
        String pathUrl = RequestHeaders.getToken();
		RequestBody requestBody = RequestBodyBuilder.build(paras, pathUrl);
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.handleResponse(companion.getInstance().getApiService().getQiniuToken(requestBody)).subscribe(new ApiObserver<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean qiniuBean) {
                // the upload token itself is not written to the log
                Log.e("TGA", "-----getQiniuToken------>" + (qiniuBean != null));
                // A null bean ends the chain with onFailure, but unlike onError it does not save
                // the record with status 3.
                if (qiniuBean != null) {
                    uploadToQiniu(pictureUpdate, uploadListener, qiniuBean);
                } else {
                    if (uploadListener != null) {
                        uploadListener.onFailure();
                    }
                }
            }

            @Override
            public void onError(int stateCode, String msg) {
                Log.e("TGA", stateCode + "-----getQiniuToken------>" + msg);
                // The record is written back with status 3 before the listener is told, so the
                // stored picture and its failed status remain after the error.
                pictureUpdate.setUpStatus(3);
                PictureUpdateController.insertPicture(pictureUpdate);
                if (uploadListener != null) {
                    uploadListener.onFailure();
                }
            }
        });
    }

    private void submitPicture(final PictureUpdate pictureUpdate, final PictureUploadManager.PictureUploadCallback uploadListener, final QiniuBean qiniuBean) {


        Map<String, String> paras = RequestHeaders.getAccountHeaders(context);
        paras.put("ExpressNo", pictureUpdate.getExpressNo());
        paras.put("ExpressCompanyId", pictureUpdate.getExpressCode());
        // PhotoUrl is taken from the token response's file path, not from the record's own key.
        paras.put("PhotoUrl", qiniuBean.getFilePath());
        String pathUrl = RequestHeaders.getToken();
		RequestBody requestBody = RequestBodyBuilder.build(paras, pathUrl);
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;

        companion.handleResponse(companion.getInstance().getApiService().uploadExpressPhoto(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean t) {
                // A successful HTTP call is not enough: only a true isExcuteResult counts, and
                // only then are the file and the record removed, after the listener has already
                // been told.
                if (t.isExcuteResult()) {
                    if (uploadListener != null) {
                        uploadListener.onSuccess();
                    }
                    deleteFile(pictureUpdate.getPicPath());
                    deletePictureRecord(pictureUpdate);
                } else {
                    // A false result here, like an error below, leaves both the file and the
                    // record in place without changing their status.
                    Log.e("TGA", "----上传图片失败---->a" + pictureUpdate.getExpressNo());
                    if (uploadListener != null) {
                        uploadListener.onFailure();
                    }
                }
            }

            @Override
            public void onError(int stateCode, String msg) {
                Log.e("TGA", uploadListener + "----上传图片失败---->" + msg);
                if (uploadListener != null) {
                    uploadListener.onFailure();
                }
            }
        });
    }

    private void uploadToQiniu(final PictureUpdate pictureUpdate, final PictureUploadManager.PictureUploadCallback uploadListener, final QiniuBean qiniuBean) {

        QiniuUploader.getInstance().uploadByPath(pictureUpdate.getPicPath(), qiniuBean, pictureUpdate.getPicUrl(), new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("TGA", "-----updateQiniu------>" + response);
                // The same qiniuBean is passed on so that submitPicture can read the uploaded
                // file's path from it.
                submitPicture(pictureUpdate, uploadListener, qiniuBean);
            }

            @Override
            public void onFailure(String error) {
                Log.e("TGA", error);
                pictureUpdate.setUpStatus(3);
                PictureUpdateController.insertPicture(pictureUpdate);
                if (uploadListener != null) {
                    uploadListener.onFailure();
                }
            }
        });

    }


    /**
     * This is the only public entry point. The listener may be null, and every step checks it
     * before calling it.
     */
    public void upload(PictureUpdate pictureUpdate, PictureUploadManager.PictureUploadCallback uploadListener) {
        requestQiniuToken(pictureUpdate, uploadListener);
    }

}
