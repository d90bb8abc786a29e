/*
 * Checks the app version using only the common headers, with no token, and passes the VersionBean
 * to the view. The model comes from attachModel as a VersionRequest on the presenter's context.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.VersionBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.RefreshPresenter;
import app.contract.VersionModel;
import app.contract.VersionView;
import app.net.api.impl.VersionRequest;
import app.util.RequestHeaders;

import java.util.Map;

public class VersionPresenter extends BasePresenterImpl<VersionView, VersionModel>
        implements RefreshPresenter<VersionView> {

    public VersionPresenter(Context context) {
        super(context);
    }

    @Override
    public void checkVersion() {
        // getView() is called here without a check, so a view must be attached; the callbacks
        // instead test for null.
        getView().showLoading();
        Map<String, String> headers = RequestHeaders.getCommonHeaders(mContext);
        getModel().fetchVersion(headers, new OnResultCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                if (getView() != null) {
                    // hideLoading runs on both success and error, so the view always leaves its
                    // checking state. On error no message is shown.
                    getView().hideLoading();
                    getView().showVersion(versionBean);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                if (getView() != null) {
                    // Only the loading state ends; the message is not used.
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public VersionModel attachModel() {
        return new VersionRequest(mContext);
    }
}
