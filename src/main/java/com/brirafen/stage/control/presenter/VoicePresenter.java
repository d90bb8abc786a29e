/*
 * Fetches the voice model list using parameters read from the attached view plus the request
 * token, then shows the list or the error message.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.VoiceModelBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.PayPresenter;
import app.contract.VoiceModel;
import app.contract.VoiceView;
import app.net.api.impl.VoiceModelApiImpl;
import app.util.RequestHeaders;

import java.util.List;

public class VoicePresenter extends BasePresenterImpl<VoiceView, VoiceModel> implements PayPresenter<VoiceView> {

    public VoicePresenter(Context context) {
        super(context);
    }

    @Override
    public VoiceModel attachModel() {
        return new VoiceModelApiImpl(mContext);
    }

    @Override
    public void loadVoiceModels() {
        // getView is used before the request goes out, so a view must be attached at call time. No
        // loading indicator is involved, and the list reaches showVoiceModels unchecked.
        getModel().requestVoiceModels(getView().getVoiceParams(), RequestHeaders.getToken(), new OnResultCallBack<List<VoiceModelBean>>() {
            @Override
            public void onSuccess(List<VoiceModelBean> bean) {
                if (isViewAttached()) {
                    getView().showVoiceModels(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }
}
