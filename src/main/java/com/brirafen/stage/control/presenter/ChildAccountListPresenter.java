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

/**
 * Presenter for the child account list. Every request shows progress with onChildStart and each
 * attached-view callback clears it with onChildEnd, so the two stay paired.
 */
public class ChildAccountListPresenter extends BasePresenterImpl<ChildAccountView, ChildAccountModel>
        implements ChildAccountPresenter<ChildAccountView> {


    public ChildAccountListPresenter(Context context) {
        super(context);
    }

    @Override
    public void setChildEnabled(boolean isRefresh) {
        // Only a refresh shows the progress state. Loading a further page starts without it, yet
        // both paths still call onChildEnd when the result arrives.
        if (isRefresh) {
            getView().onChildStart();
        }
        getModel().fetchChildAccounts(getView().getChildPage(), RequestHeaders.getToken(), new OnResultCallBack<List<ChildAccountBean>>() {
            @Override
            public void onSuccess(List<ChildAccountBean> bean) {
                // The response can arrive after the view has detached, so every callback checks
                // isViewAttached before it touches the view.
                if (isViewAttached()) {
                    getView().onChildEnd();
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
        return new ChildAccountRequest(mContext);
    }

    /**
     * The name says page loading, but this method adds a child account. The position is captured
     * so the result can be matched to the row that asked for it.
     */
    @Override
    public void loadChildPage(int position) {
        getView().onChildStart();
        getModel().addChildAccount(getView().getChildQueryParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    getView().showChildDeleteResult(position, bean);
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
     * Sends an update built from getChildParams, and passes the same position back with the
     * result.
     */
    @Override
    public void refreshChildAt(int position) {
        getView().onChildStart();
        getModel().updateChildAccount(getView().getChildParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    getView().showChildAddResult(position, bean);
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
     * Sends a delete using getChildFilter. The result goes to the view with the position that was
     * given.
     */
    @Override
    public void removeChild(int position) {
        getView().onChildStart();
        getModel().deleteChildAccount(getView().getChildFilter(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onChildEnd();
                    getView().showChildUpdateResult(position, bean);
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
