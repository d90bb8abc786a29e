/*
 * Runs a child-account screen. Each public method asks the view for its request parameters, calls
 * one model method with the token from RequestHeaders, and sends the answer back to the view.
 * Every callback first checks isViewAttached, so a result that arrives after the view is gone is
 * dropped. The row actions keep their position inside the callback, so the view can update the
 * matching item. On error, each action ends the progress state and shows the server message as a
 * toast; the error code is never used.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.ChildAccountBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.ChildAccountModel;
import app.contract.ChildAccountPresenter;
import app.contract.ChildAccountView;
import app.net.api.impl.ChildAccountRequest;
import app.util.RequestHeaders;

import java.util.List;

public class ChildAccountListPresenter extends BasePresenterImpl<ChildAccountView, ChildAccountModel>
        implements ChildAccountPresenter<ChildAccountView> {


    /**
     * The context goes to the base presenter, and attachModel later reads it as mContext.
     */
    public ChildAccountListPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadChildAccounts(boolean showProgress) {
        // Progress shows only when showProgress is true. Even so, onChildEnd is called on every
        // attached result.
        if (showProgress) {
            getView().onChildStart();
        }
        // getView() is called here without a check, so a view must be attached when this runs;
        // only the callbacks guard against a missing view.
        getModel().fetchChildAccounts(getView().getListParams(), RequestHeaders.getToken(), new OnResultCallBack<List<ChildAccountBean>>() {
            @Override
            public void onSuccess(List<ChildAccountBean> bean) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    // The list goes to the view as it was received, so showChildAccounts must
                    // handle whatever the model delivers.
                    getView().showChildAccounts(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public ChildAccountModel attachModel() {
        // Each call returns a new ChildAccountRequest. The other methods reach the model through
        // getModel.
        return new ChildAccountRequest(mContext);
    }

    /**
     * Resets the child account's password. The position is captured so the result can be matched
     * to the row that asked for it.
     */
    @Override
    public void resetChildPassword(int position) {
        // Unlike loadChildAccounts, progress always starts here, and both callbacks end it.
        getView().onChildStart();
        // The request body comes only from getResetPasswordParams, and position never reaches the
        // server. The view must therefore have prepared the parameters for that row before it
        // calls.
        getModel().addChildAccount(getView().getResetPasswordParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    getView().showResetPasswordResult(position, bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    ToastUtil.showMessage(message);
                }
            }
        });

    }

    /**
     * Sends an update built from getStatusParams, and passes the same position back with the
     * result.
     */
    @Override
    public void toggleChildActive(int position) {
        getView().onChildStart();
        // As with the reset, the server sees only getStatusParams, and position stays inside the
        // callback.
        getModel().updateChildAccount(getView().getStatusParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    getView().showStatusResult(position, bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    /**
     * Sends a delete using getDeleteParams. The result goes to the view with the position that was
     * given.
     */
    @Override
    public void removeChild(int position) {
        getView().onChildStart();
        // On error, showDeleteResult is not called. The row at position gets no result, and only a
        // toast appears.
        getModel().deleteChildAccount(getView().getDeleteParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    getView().showDeleteResult(position, bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

}
