/*
 * Ties the notice method screen to NoticeApiImpl. The two loads send the account headers plus the
 * session token and bracket the request with showLoading and hideLoading. They also toast any
 * error message even after the view is gone. Saving sends a JSON string from the view with no
 * loading indicator, and it toasts errors only while the view is present.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.NoticeBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.DeliveryPresenter;
import app.contract.NoticeModel;
import app.contract.NoticeView;
import app.net.api.impl.NoticeApiImpl;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the notice method screen: loads the methods and the current one, and saves the
 * chosen one.
 */
public class NoticePresenter extends BasePresenterImpl<NoticeView, NoticeModel> implements
        DeliveryPresenter<NoticeView> {
    public NoticePresenter(Context context) {
        super(context);
    }

    @Override
    public void saveNoticeMethod() {
        // The signed JSON body comes from getNoticeMethodJson.
        String json = getView().getNoticeMethodJson();
        // The save request carries only the JSON string; no account headers or token are added
        // here.
        getModel().requestNoticeRead(json, new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (getView() != null) {
                    // The server's flag and message go to the view unchanged.
                    getView().showNoticeResult(bean.isExcuteResult(), bean.getExcuteMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void loadCurrentNoticeMethod() {
        // showLoading is called without a view check, so this must run while the view is attached.
        getView().showLoading();
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        getModel().requestNoticeDetail(params, RequestHeaders.getToken(),
                new OnResultCallBack<NoticeBean>() {
                    @Override
                    public void onSuccess(NoticeBean bean) {
                        if (getView() != null) {
                            getView().showNoticeDetail(bean);
                            // hideLoading is called after the detail on success too, so it
                            // also runs on every completion.
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        ToastUtil.showMessage(msg);
                    }
                });
    }

    @Override
    public void loadNoticeMethods() {
        getView().showLoading();
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // The list request adds a fixed Type value of "7" to the account headers, whereas the
        // detail request sends the headers alone.
        params.put("Type", "7");
        getModel().requestNoticeList(params, RequestHeaders.getToken(),
                new OnResultCallBack<List<NoticeBean>>() {
                    @Override
                    public void onSuccess(List<NoticeBean> bean) {
                        if (getView() != null) {
                            // The list is handed to the view before loading ends, the same order
                            // the detail load uses.
                            getView().showNoticeList(bean);
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        ToastUtil.showMessage(msg);
                    }
                });
    }

    @Override
    public NoticeModel attachModel() {
        return new NoticeApiImpl(mContext);
    }
}
