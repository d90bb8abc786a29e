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
 * Presenter for picture upload. startScan saves the base record first, then asks for a token with
 * loadScanAt(0).
 */
public class PhotoPresenter extends BasePresenterImpl<ImageUploadView, PicUploadModel>
        implements ScanPresenter2<ImageUploadView> {

    public PhotoPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadScanAt(final int position) {
        // onUploadStart is not paired with an end call on success here. onUploadSuccess receives
        // the token and position and carries on.
        getView().onUploadStart();
        getModel().fetchPicToken(getView().getParamsByType(position), RequestHeaders.getToken(), new OnResultCallBack<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean bean) {
                if (isViewAttached()) {
                    getView().onUploadSuccess(bean, position);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onUploadFailed();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public void startScan() {
        getView().onUploadStart();
        getModel().uploadPicture(getView().getBaseParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    // A request can succeed while the server reports failure. Only a true execute
                    // result goes on to fetch a token.
                    if (bean.isExcuteResult()) {
                        loadScanAt(0);
                    } else {
                        getView().onUploadFailed();
                        ToastUtil.showMessage(bean.getExcuteMsg());
                    }
                }

            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onUploadFailed();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public PicUploadModel attachModel() {
        return new UploadApiImpl(mContext);
    }

    @Override
    public void stopScan() {
        getView().onUploadStart();
        getModel().deletePicture(getView().getTokenParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    // onUploadFailed acts as the general end-of-progress call here, even though
                    // the delete succeeded. The real outcome goes to onDeleteResult.
                    getView().onUploadFailed();
                    getView().onDeleteResult(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onUploadFailed();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public void refreshScan() {
        getView().onUploadStart();
        getModel().savePicture(getView().getFileParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    // Success does not call onUploadFailed, so onSaveResult must end the progress
                    // state itself.
                    getView().onSaveResult(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onUploadFailed();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

}
