/*
 * Runs paged keyword searches for the send list and for post orders, both through SendOrderApi.
 * Each search builds its parameters from the view's account headers, its current page number and
 * the keyword. It shows loading first and hides it on success or failure, and failures show
 * nothing else. The post-order search also sends the session token and a fixed CompleteStatus of
 * "-1", which the send-list search does not.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.SendListBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.PackageQueryPresenter;
import app.contract.SendListModel;
import app.contract.SendListView;
import app.net.api.impl.SendOrderApi;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

public class SendListPresenter extends BasePresenterImpl<SendListView, SendListModel> implements PackageQueryPresenter<SendListView> {
    public SendListPresenter(Context context) {
        super(context);
    }

    @Override
    public void searchSendList(String keyword) {
        // Called without a view check, so the search must start while the view is attached.
        getView().showLoading();
        Map<String, String> params = RequestHeaders.getAccountViewHeaders(getView());
        // The page number is sent as text.
        params.put("Page", getView().getPageNumber() + "");
        params.put("Keyword", keyword);
        // No token is passed with the send-list request.
        getModel().requestSendList(params, new OnResultCallBack<List<SendListBean>>() {
            @Override
            public void onSuccess(List<SendListBean> bean) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showSendList(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only clear the loading state. No message is shown, and the list stays as
                // it was.
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public SendListModel attachModel() {
        return new SendOrderApi(mContext);
    }

    @Override
    public void searchPostOrders(String keyword) {
        getView().showLoading();
        Map<String, String> params = RequestHeaders.getAccountViewHeaders(getView());
        params.put("Page", getView().getPageNumber() + "");
        params.put("Keyword", keyword);
        // A fixed CompleteStatus of "-1" is sent as text with every post-order search.
        params.put("CompleteStatus", "-1");
        getModel().requestPostOrders(params, RequestHeaders.getToken(),
                new OnResultCallBack<List<PostOrderBean>>() {
                    @Override
                    public void onSuccess(List<PostOrderBean> beans) {
                        // Unlike searchSendList, this checks isViewAttached rather than getView.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showPostOrders(beans);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                });

    }
}
