/*
 * Loads a page of server messages and the icon list for the message screen. loadMessages reads the
 * page number and type from the view and adds them to the account headers. It answers the view on
 * both outcomes: on error it shows a toast and passes null to showServerMessages. loadMessageIcons
 * asks for type "1" icons with the request token. No progress state is started by either method.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.ServerMsgsBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.ServerMessageModel;
import app.contract.ServerMessageView;
import app.contract.SwitchPresenter;
import app.net.api.impl.MessageApiImpl;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

public class MessageListPresenter extends BasePresenterImpl<ServerMessageView, ServerMessageModel>
        implements SwitchPresenter<ServerMessageView> {

    public MessageListPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadMessages() {
        // With no view, nothing is requested, because the parameters below are read from it.
        if (getView() == null) {
            return;
        }
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // Both values become strings by appending "", so page 3 is sent as "3".
        params.put("Page", getView().getPageNumber() + "");
        params.put("Type", getView().getPageType() + "");
        getModel().fetchServerMessages(params, new OnResultCallBack<ServerMsgsBean>() {
            @Override
            public void onSuccess(ServerMsgsBean serverMsgsBean) {
                if (getView() != null) {
                    getView().showServerMessages(serverMsgsBean);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                if (getView() != null) {
                    ToastUtil.showMessage(message);
                    // Null stands for a failed load, so showServerMessages must accept null.
                    getView().showServerMessages(null);
                }

            }
        });
    }

    @Override
    public ServerMessageModel attachModel() {
        // Each call returns a new MessageApiImpl bound to mContext.
        return new MessageApiImpl(mContext);
    }

    @Override
    public void loadMessageIcons() {
        // Unlike loadMessages, there is no view check before this request.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("Type", "1");
        getModel().fetchIcons(headers, RequestHeaders.getToken(), new OnResultCallBack<List<IconBean>>() {
            @Override
            public void onSuccess(List<IconBean> iconBeans) {
                if (isViewAttached()) {
                    // The first argument is the request's "Type" value.
                    getView().showIcons(1, iconBeans);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                if (isViewAttached()) {
                    ToastUtil.showMessage(message);
                }
            }
        });
    }
}
