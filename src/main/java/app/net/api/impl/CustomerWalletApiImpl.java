/*
 * Loads customer data, wallet trade information and customer user info from the API service for a
 * callback. Unlike the password and account classes, callers pass only the parameter map. Each
 * method reads the token itself from RequestHeaders.getToken, signs the body with
 * RequestBodyBuilder, routes the service call through applyResponse and forwards the observer's
 * success value or error code and message unchanged.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.CustomerBean;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.CustomerModel;
import app.util.RequestHeaders;

import java.util.Map;

import okhttp3.RequestBody;

public class CustomerWalletApiImpl extends BaseApiModel implements CustomerModel {
    public CustomerWalletApiImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadCustomer(Map<String, String> paramsMap, final OnResultCallBack<CustomerBean> callBack) {
        // The token is read on every call rather than kept in a field, so each request uses
        // whatever RequestHeaders returns at that moment.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, RequestHeaders.getToken());
        applyResponse(getApiService().loadCustomer(requestBody)).subscribe(new ApiObserver<CustomerBean>() {
            @Override
            public void onSuccess(CustomerBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void loadCustomerWallet(Map<String, String> paramsMap, final OnResultCallBack<WalletTradeInfoBean> callBack) {
        // Signed the same way as loadCustomer; only the endpoint and the result type,
        // WalletTradeInfoBean, differ.
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, RequestHeaders.getToken());
        applyResponse(getApiService().loadCustomerWallet(requestBody)).subscribe(new ApiObserver<WalletTradeInfoBean>() {
            @Override
            public void onSuccess(WalletTradeInfoBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void loadCustomerInfo(Map<String, String> paramsMap, final OnResultCallBack<UserInfo> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paramsMap, RequestHeaders.getToken());
        // The result is a UserInfo, the type UserInfoApiImpl also fetches, but this call signs
        // with the stored token while that one signs with null.
        applyResponse(getApiService().loadCustomerInfo(requestBody)).subscribe(new ApiObserver<UserInfo>() {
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
