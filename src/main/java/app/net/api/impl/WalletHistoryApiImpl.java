/*
 * Fetches wallet trade history, trade amounts and icons for the WalletModel contract, and relays
 * each result to an OnResultCallBack. Every method builds a request body with RequestBodyBuilder,
 * runs the service call through applyResponse and forwards the ApiObserver success or error
 * unchanged. The class keeps no fields, so the three requests are independent of one another.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.WalletTradeHistoryBean;
import com.brirafen.stage.bean.ordinary.WalletTradeMoneyBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.WalletModel;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * *描述: 钱包上下分历史
 */

public class WalletHistoryApiImpl extends BaseApiModel implements WalletModel {
    public WalletHistoryApiImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchTradeHistory(Map<String, String> accountMap, String token, final OnResultCallBack<List<WalletTradeHistoryBean>> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // History arrives as a List<WalletTradeHistoryBean> and is forwarded unchanged; this
        // method does no paging or sorting of its own.
        applyResponse(getApiService().getWalletTradeHistory(body)).subscribe(new ApiObserver<List<WalletTradeHistoryBean>>() {
            @Override
            public void onSuccess(List<WalletTradeHistoryBean> walletTradeHistoryBeanList) {
                callBack.onSuccess(walletTradeHistoryBeanList);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void fetchTradeMoney(Map<String, String> accountMap, String token, final OnResultCallBack<WalletTradeMoneyBean> callBack) {
        // The body is built from the caller's map and the caller's token.
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // Amounts come back as a single WalletTradeMoneyBean rather than a list.
        applyResponse(getApiService().getWalletTradeMoney(body)).subscribe(new ApiObserver<WalletTradeMoneyBean>() {
            @Override
            public void onSuccess(WalletTradeMoneyBean walletTradeMoneyBean) {
                callBack.onSuccess(walletTradeMoneyBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void fetchWalletIcons(Map<String, String> accountMap, String token, final OnResultCallBack<List<IconBean>> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // getIcons is also used by MessageApiImpl.fetchIcons, so a change to that service call
        // affects both.
        applyResponse(getApiService().getIcons(body)).subscribe(new ApiObserver<List<IconBean>>() {
            @Override
            public void onSuccess(List<IconBean> iconBeen) {
                callBack.onSuccess(iconBeen);
            }

            @Override
            public void onError(int code, String msg) {
                // The code and message pass through from ApiObserver untouched.
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void canCelRequest() {

    }
}
