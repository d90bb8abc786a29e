/*
 * Runs login between the view and the user info API. login first marks the view as started, then
 * passes the view's user parameters to the model. Either answer ends the view's busy state before
 * the user info is shown or the error message is toasted.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.database.UserInfo;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.LogoutPresenter;
import app.contract.UserInfoModel;
import app.contract.UserInfoView;
import app.net.api.impl.UserInfoApiImpl;

/**
 * Presenter for the login screen: logs in by fetching the user info for the entered phone and
 * password.
 */
public class UserInfoLoginPresenter extends BasePresenterImpl<UserInfoView, UserInfoModel> implements LogoutPresenter<UserInfoView> {
    public UserInfoLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void login() {
        getView().onUserStart();
        // The view must be attached when this is called. The callbacks check again because they
        // may arrive after the view has detached.
        getModel().fetchUserInfo(getView().getUserParams(), new OnResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                if (isViewAttached()) {
                    // onUserEnd comes first in both branches, so the busy state ends whether the
                    // result is shown or an error is toasted.
                    getView().onUserEnd();
                    getView().showUserInfo(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().onUserEnd();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public UserInfoModel attachModel() {
        // The model is a new UserInfoApiImpl built on the presenter's context.
        return new UserInfoApiImpl(mContext);
    }
}
