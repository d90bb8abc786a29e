/*
 * Handles the credential response for MiscApi.uploadImage. On success it starts a QiniuUploader
 * upload of the local file with the received QiniuBean; a credential error goes straight to the
 * caller's callback.
 */
package app.net.api.impl;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import app.util.QiniuUploader;

class QiniuUploadCallback extends ApiObserver<QiniuBean> {
    final String localPath;
    /**
     * This holds the fileKey from uploadImage under the name orderCode and is passed to
     * uploadByPath as its third argument.
     */
    final String orderCode;
    final OnResultCallBack callback;

    QiniuUploadCallback(MiscApi miscApi, String localPath, String orderCode, OnResultCallBack callback) {
        this.localPath = localPath;
        this.orderCode = orderCode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(QiniuBean qiniuBean) {
        // Upload the local file with the received Qiniu credentials
        QiniuUploader.getInstance().uploadByPath(this.localPath, qiniuBean, this.orderCode, new UploadStatusCallback(this));
    }

    @Override
    public void onError(int code, String msg) {
        this.callback.onError(code, msg);
    }
}
