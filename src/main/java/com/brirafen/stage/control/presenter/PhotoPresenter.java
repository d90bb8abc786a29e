/*
 * Runs the real-name authentication steps against the upload model. Each step opens with
 * showLoading, and every error path ends loading and toasts the server message. When checkIdCard
 * succeeds it goes on to the token request, and the loading state stays open across both calls.
 * loadImageToken gives the token and its image index to the view, which carries the upload on.
 * submitIdPhotos and skipAuthentication send their own view-built parameters and pass the
 * ResponseBooleanBean back to the view.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.ImageUploadView;
import app.contract.PicUploadModel;
import app.contract.ScanPresenter2;
import app.net.api.impl.UploadApiImpl;
import app.util.RequestHeaders;

/**
 * Presenter for real-name authentication. checkIdCard checks the name and id card first, then
 * asks for a token with loadImageToken(0).
 */
public class PhotoPresenter extends BasePresenterImpl<ImageUploadView, PicUploadModel>
        implements ScanPresenter2<ImageUploadView> {

    public PhotoPresenter(Context context) {
        super(context);
    }

    /**
     * imageIndex is final so the anonymous callback can read it. It picks the parameters through
     * getParamsByType and is handed back with the token.
     */
    @Override
    public void loadImageToken(final int imageIndex) {
        // showLoading is not paired with an end call on success here. onImageTokenLoaded receives
        // the token and position and carries on.
        getView().showLoading();
        getModel().fetchPicToken(getView().getParamsByType(imageIndex), RequestHeaders.getToken(), new OnResultCallBack<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean bean) {
                if (isViewAttached()) {
                    getView().onImageTokenLoaded(bean, imageIndex);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    // Only the error path ends loading here. For index 0 this also ends the
                    // loading that checkIdCard began.
                    getView().hideLoading();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public void checkIdCard() {
        getView().showLoading();
        getModel().uploadPicture(getView().getBaseParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    // A false flag is a refusal from the server, not a failed call, so the message
                    // from getExcuteMsg is shown. The bean is used without a null check.
                    if (bean.isExcuteResult()) {
                        // This calls showLoading again before the token request. The loading state
                        // set by checkIdCard simply continues.
                        loadImageToken(0);
                    } else {
                        getView().hideLoading();
                        ToastUtil.showMessage(bean.getExcuteMsg());
                    }
                }

            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public PicUploadModel attachModel() {
        // Each call returns a new UploadApiImpl bound to mContext.
        return new UploadApiImpl(mContext);
    }

    @Override
    public void submitIdPhotos() {
        getView().showLoading();
        // Parameters come from getSubmitPhotosParams, and the view interprets the returned flag in
        // onPhotosSubmitted.
        getModel().deletePicture(getView().getSubmitPhotosParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    // The progress ends on success too; the real outcome goes to
                    // onPhotosSubmitted.
                    getView().hideLoading();
                    getView().onPhotosSubmitted(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public void skipAuthentication() {
        getView().showLoading();
        getModel().savePicture(getView().getFileParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    // Success does not call hideLoading, so onSaveResult must end the progress
                    // state itself.
                    getView().onSaveResult(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors end loading here because onSaveResult is never reached on this path.
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

}
