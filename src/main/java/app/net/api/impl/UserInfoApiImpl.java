/*
 * Fetches the user's info from the API service and passes the UserInfo, or the error code and
 * message, to a callback through the same applyResponse and ApiObserver path as the other API
 * classes.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.UserInfoModel;

import java.util.Map;

import okhttp3.RequestBody;

public class UserInfoApiImpl extends BaseApiModel implements UserInfoModel {
    public UserInfoApiImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void fetchUserInfo(Map<String, String> paramsMap, final OnResultCallBack<UserInfo> callBack) {
        // The body is built with a null token, unlike CustomerWalletApiImpl.loadCustomerInfo,
        // which signs the same kind of request with RequestHeaders.getToken.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, null);
        applyResponse(getApiService().fetchUserInfo(requestBody)).subscribe(new ApiObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void canCelRequest() {

    }
}
