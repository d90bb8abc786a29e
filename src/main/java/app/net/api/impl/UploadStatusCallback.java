/*
 * Relays the QiniuUploader outcome to the callback held by QiniuUploadCallback: the image URL on
 * success, or error code -1 with the message on failure.
 */
package app.net.api.impl;

import app.util.QiniuUploader;

class UploadStatusCallback implements QiniuUploader.UploadCallback {
    final QiniuUploadCallback outer;

    UploadStatusCallback(QiniuUploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(String msg) {
        outer.callback.onError(-1, msg);
    }

    @Override
    public void onSuccess(String imgUrl) {
        outer.callback.onSuccess(imgUrl);
    }
}
