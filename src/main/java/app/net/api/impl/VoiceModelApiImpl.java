/*
 * Fetches the list of voice models from the backend and passes it to the caller. The body is built
 * from the caller's map and token, and the getVoiceModels call goes through applyResponse. An
 * ApiObserver then forwards either the list or the error code and message to the callback.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.VoiceModelBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.VoiceModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：获取语音合成模型
 */
public class VoiceModelApiImpl extends BaseApiModel implements VoiceModel {
    public VoiceModelApiImpl(Context context) {
        super(context);
    }

    @Override
    public void requestVoiceModels(Map<String, String> accountMap, String token, final OnResultCallBack<List<VoiceModelBean>> callBack) {
        // The token comes from the caller, not from RequestHeaders.
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        applyResponse(getApiService().getVoiceModels(body)).subscribe(new ApiObserver<List<VoiceModelBean>>() {
            @Override
            public void onSuccess(List<VoiceModelBean> voiceModelBeans) {
                // The list is forwarded without checks, so an empty list reaches the caller as is.
                callBack.onSuccess(voiceModelBeans);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void canCelRequest() {

    }
}
