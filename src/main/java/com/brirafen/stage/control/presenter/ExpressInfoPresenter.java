/*
 * Fetches delivery information and a package record for one express number and passes them to the
 * attached view, and also fills a fixed list of delay reasons. Both fetches start from the account
 * headers and add the express number under ExpressNo. Each callback checks that the view is still
 * attached before touching it. Errors are shown only as a toast.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.BatchPresenter;
import app.contract.JdPackageModel;
import app.contract.JdPackageView;
import app.net.api.impl.PackageApiImpl;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

public class ExpressInfoPresenter extends BasePresenterImpl<JdPackageView, JdPackageModel> implements BatchPresenter<JdPackageView> {

    public ExpressInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public JdPackageModel attachModel() {
        return new PackageApiImpl(mContext);
    }

    @Override
    public void loadInformation(String expressNo) {
        // Only this fetch shows a loading indicator, and both callbacks hide it, but only while
        // the view is attached.
        getView().showLoading();
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("ExpressNo", expressNo);
        getModel().fetchInformation(headers, new OnResultCallBack<Information>() {
            @Override
            public void onSuccess(Information bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // A null result hides the indicator but leaves the screen unchanged.
                    if (bean != null) getView().showInformation(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    @Override
    public void fillDelayReasons(List<String> reasons) {
        reasons.add("客户同意站点自提");
        reasons.add("送去无人，无法联系客户");
        reasons.add("其他");
    }

    @Override
    public void loadJdPackage(String expressNo, final String receiverMobile) {
        Map<String, String> headerParams = RequestHeaders.getAccountHeaders(mContext);
        headerParams.put("ExpressNo", expressNo);
        getModel().fetchJdPackage(headerParams, new OnResultCallBack<JDPackageBean>() {
            @Override
            public void onSuccess(JDPackageBean bean) {
                if (isViewAttached()) {
                    // The bean reaches the view unchecked, even when it is null.
                    getView().showJdPackage(bean, receiverMobile);
                }

            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }
}
