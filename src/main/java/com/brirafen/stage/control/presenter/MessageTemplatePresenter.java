/*
 * Manages short message templates and their tags for a screen that supplies the request
 * parameters. Each of the four requests begins with onMessageStart and ends with onMessageEnd on
 * success or failure, provided the view is still present when the callback runs. The session token
 * from RequestHeaders travels with every call. Deleting and setting the default both add the
 * template id to the view's parameter map, and both hand the same template bean back to the view
 * with the server's result flag, so the view learns which item the result belongs to.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.brirafen.stage.bean.ordinary.TagsBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.ShortMessageModel;
import app.contract.ShortMessagePresenter;
import app.contract.ShortMessageView;
import app.net.api.impl.TagMessageApiImpl;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

public class MessageTemplatePresenter extends BasePresenterImpl<ShortMessageView, ShortMessageModel> implements
        ShortMessagePresenter<ShortMessageView> {
    public MessageTemplatePresenter(Context context) {
        super(context);
    }

    @Override
    public void loadTags() {
        // getView is called without a check, so loadTags must run while the view is attached. Its
        // parameters come from the view, not from RequestHeaders.
        getView().onMessageStart();
        Map<String, String> params = getView().getMessageParams();
        getModel().fetchTags(params, RequestHeaders.getToken(), new OnResultCallBack<List<TagsBean>>() {
            @Override
            public void onSuccess(List<TagsBean> beans) {
                if (getView() != null) {
                    // Tags are shown before the loading state ends.
                    getView().showTags(beans);
                    getView().onMessageEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The error message is toasted even when the view is gone.
                ToastUtil.showMessage(msg);
                if (getView() != null) {
                    getView().onMessageEnd();
                }
            }
        });
    }

    @Override
    public void loadTemplates() {
        getView().onMessageStart();
        Map<String, String> params = getView().getMessageParams();
        getModel().fetchShortMessages(params, RequestHeaders.getToken(),
                new OnResultCallBack<List<ShortMessageBean>>() {
                    @Override
                    public void onSuccess(List<ShortMessageBean> beans) {
                        if (getView() != null) {
                            getView().showMessages(beans);
                            getView().onMessageEnd();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The toast joins the code, a fixed label and the message. Code 500 with
                        // message "timeout" shows "500-getAllData-timeout".
                        ToastUtil.showMessage(code + "-getAllData-" + msg);
                        if (getView() != null) {
                            getView().onMessageEnd();
                        }
                    }
                });
    }

    @Override
    public ShortMessageModel attachModel() {
        return new TagMessageApiImpl(mContext);
    }

    @Override
    public void deleteTemplate(final ShortMessageBean message) {
        getView().onMessageStart();
        Map<String, String> params = getView().getMessageParams();
        // Appending the empty string turns the id into text, so 12 becomes "12". The map returned
        // by getMessageParams is modified directly.
        params.put("MsgTemplateId", message.getMsgTemplateId() + "");
        // Deletion goes through sendTemplateMessage, while setDefaultTemplate below uses
        // sendShortMessage with the same callback shape.
        getModel().sendTemplateMessage(params, RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (getView() != null) {
                    getView().onMessageEnd();
                    getView().showDeleteResult(bean.isExcuteResult(),message);
                }
                // The server message is toasted on every success, even when the view has detached.
                ToastUtil.showMessage(bean.getExcuteMsg());
            }

            @Override
            public void onError(int code, String msg) {
                if (getView()!=null){
                    getView().onMessageEnd();
                    // A failure passes a null message, so showDeleteResult must accept null.
                    getView().showDeleteResult(false,null);
                }
            }
        });
    }

    @Override
    public void setDefaultTemplate(final ShortMessageBean message) {
        getView().onMessageStart();
        Map<String, String> params = getView().getMessageParams();
        params.put("MsgTemplateId", message.getMsgTemplateId() + "");
        // Setting the default also sends the template type as text.
        params.put("MsgTemplateType", message.getMsgTemplateType() + "");
        getModel().sendShortMessage(params, RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (getView() != null) {
                    getView().onMessageEnd();
                    getView().showSetDefaultResult(bean.isExcuteResult(),message);
                }
                ToastUtil.showMessage(bean.getExcuteMsg());
            }

            @Override
            public void onError(int code, String msg) {
                if (getView()!=null){
                    getView().onMessageEnd();
                    // No toast is shown on failure; the view only receives false.
                    getView().showSetDefaultResult(false,null);
                }
            }
        });
    }
}
