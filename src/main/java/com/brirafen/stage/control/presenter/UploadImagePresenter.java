/*
 * Gets an upload token for a local image and saves an upload record. uploadFile builds a file key
 * and asks for a token with Type "4". On success it gives the file, token and key to
 * showFileUpload, and leaves the view to end the file progress on that path. submitFeedback posts
 * the view's upload parameters and always answers through showUploadResult. On error it turns the
 * message into a false ResponseBooleanBean.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.FileUploadPresenter;
import app.contract.QiniuTokenModel;
import app.contract.UploadView;
import app.net.api.impl.QiniuTokenRequest;
import app.util.RequestHeaders;

import java.io.File;
import java.util.Map;

public class UploadImagePresenter extends BasePresenterImpl<UploadView, QiniuTokenModel>
        implements FileUploadPresenter<UploadView> {

    public UploadImagePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void uploadFile(final File file) {
        // The random part is 1 to 1000. The timestamp and that value are added as numbers, not
        // joined, before the account id and ".jpg" are applied: 5000 plus 42 gives 5042. The key
        // is final so it can be returned with the token.
        final String fileName = System.currentTimeMillis() +
                (int) (Math.random() * 1000 + 1) + MyApplication.getInstance().getUserInfo().getAccountId() + ".jpg";
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("FileKey", fileName);
        params.put("Type", "4");
        // File progress starts only after the key and parameters are ready. On success this
        // presenter never calls onFileEnd.
        getView().onFileStart();
        getModel().fetchUploadToken(params, RequestHeaders.getToken(), new OnResultCallBack<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean bean) {
                if (isViewAttached()) {
                    getView().showFileUpload(file, bean, fileName);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                if (isViewAttached()) {
                    getView().onFileEnd();
                    ToastUtil.showMessage(message);
                    // After ending progress, showUploadFlag(false) tells the view the upload did
                    // not start.
                    getView().showUploadFlag(false);
                }
            }
        });
    }

    @Override
    public QiniuTokenModel attachModel() {
        // Each call returns a new QiniuTokenRequest bound to mContext.
        return new QiniuTokenRequest(mContext);
    }

    @Override
    public void submitFeedback() {
        getView().onFileStart();
        getModel().saveUploadRecord(getView().getUploadParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                if (isViewAttached()) {
                    getView().onFileEnd();
                    getView().showUploadResult(responseBooleanBean);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                if (isViewAttached()) {
                    getView().onFileEnd();
                    // The error is wrapped as a false result, so the view handles both outcomes in
                    // showUploadResult.
                    getView().showUploadResult(new ResponseBooleanBean(false, message));
                }
            }
        });
    }
}
