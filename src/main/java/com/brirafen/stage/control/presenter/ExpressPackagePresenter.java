/*
 * Looks up a package and its tracking information by express number. Both lookups start from the
 * account header map, add the number under "ExpressNo", and hand the map to the model built by
 * attachModel. Neither request passes a separate token. Results reach the view only while it is
 * attached, and errors become a toast. loadInformation brackets its request with showLoading and
 * hideLoading, while loadJdPackage shows no progress.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.AccountPresenter2;
import app.contract.JdModel;
import app.contract.JdPackageView3;
import app.net.api.impl.JdPackageApiImpl;
import app.util.RequestHeaders;

import java.util.Map;

public class ExpressPackagePresenter extends BasePresenterImpl<JdPackageView3, JdModel>
        implements AccountPresenter2<JdPackageView3> {

    public ExpressPackagePresenter(Context mContext) {
        super(mContext);
    }

    /**
     * The receiver's mobile number is passed back to showJdPackage with the package. This call
     * shows no progress state.
     */
    @Override
    public void loadJdPackage(String expressNo, final String receiverMobile) {
        // The map is changed in place, so getAccountHeaders must return a map that accepts put.
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("ExpressNo", expressNo);
        getModel().fetchJdPackage(params, new OnResultCallBack<JDPackageBean>() {
            @Override
            public void onSuccess(JDPackageBean bean) {
                if (isViewAttached()) {
                    getView().showJdPackage(bean, receiverMobile);
                }
            }

            @Override
            public void onError(int code, String message) {
                // The error code is not used, and there is no loading state to end.
                if (isViewAttached()) {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    @Override
    public JdModel attachModel() {
        // Each call returns a new JdPackageApiImpl bound to mContext.
        return new JdPackageApiImpl(mContext);
    }

    @Override
    public void loadInformation(String expressNo) {
        // Loading starts before the request is built. One of the two callbacks below must end it,
        // and both do while the view is attached.
        getView().showLoading();
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("ExpressNo", expressNo);
        getModel().fetchJdInformation(params, new OnResultCallBack<Information>() {
            @Override
            public void onSuccess(Information information) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // A successful response may carry a null Information. The loading state ends
                    // either way.
                    if (information != null) {
                        getView().showJdInformation(information);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showToast(message);
                }
            }
        });
    }
}
