/*
 * Maps each of the two save actions onto one PasswordModel call from AccountBooleanApiImpl,
 * sending the view's action parameters with the session token from RequestHeaders. saveContactName
 * uses changePassword and saveStationName uses resetPassword. Each brackets the request with
 * onActionStart and onActionEnd, and the end runs on success and error only while the view is
 * attached.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.ActionView;
import app.contract.PasswordModel;
import app.contract.StockPresenter;
import app.net.api.impl.AccountBooleanApiImpl;
import app.util.RequestHeaders;

/**
 * Presenter for saving the contact name or the station name. Both actions take the same
 * parameters from the view and report through the same result method.
 */
public class SettingPresenter extends BasePresenterImpl<ActionView, PasswordModel> implements StockPresenter<ActionView> {
    public SettingPresenter(Context context) {
        super(context);
    }

    @Override
    public void saveContactName() {
        // onActionStart runs without a view check, so a save must begin while the view is
        // attached.
        getView().onActionStart();
        // The two saves differ only in which model call is made.
        getModel().changePassword(getView().getActionParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().onActionEnd();
                            // The view gets the whole bean and reads the result flag itself.
                            getView().showActionResult(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onActionEnd();
                            // On failure only the error text is toasted; showActionResult is not
                            // called.
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void saveStationName() {
        getView().onActionStart();
        // Uses the same view parameters as saveContactName.
        getModel().resetPassword(getView().getActionParams(), RequestHeaders.getToken(),
                new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().onActionEnd();
                            getView().showActionResult(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onActionEnd();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    @Override
    public PasswordModel attachModel() {
        return new AccountBooleanApiImpl(mContext);
    }
}
