/*
 * Requests sender, wallet and post statistics plus two lists of express companies, and passes each
 * result to an OnResultCallBack. Unlike the classes here that read RequestHeaders, every method
 * takes the token as a parameter and gives it to RequestBodyBuilder.build with the caller's map.
 * This lets the caller choose which token each request carries. The service call goes through
 * applyResponse, and an ApiObserver forwards its success and error without change. Nothing is
 * stored between calls.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean;
import com.brirafen.stage.bean.ordinary.DataStatisticsSenderBean;
import com.brirafen.stage.bean.ordinary.WalletStatisticsBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.StatisticsModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class StatisticsApiImpl extends BaseApiModel implements StatisticsModel {
    public StatisticsApiImpl(Context context) {
        super(context);
    }

    @Override
    public void requestSenderStatistics(Map<String, String> accountMap, String token, final OnResultCallBack<DataStatisticsSenderBean> callBack) {
        // No fallback to RequestHeaders happens here, so the request carries exactly the token
        // given.
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // The sender figures come from getSenderStatistics and reach the caller unchanged.
        applyResponse(getApiService().getSenderStatistics(body)).subscribe(new ApiObserver<DataStatisticsSenderBean>() {
            @Override
            public void onSuccess(DataStatisticsSenderBean dataStatisticsSenderBean) {
                callBack.onSuccess(dataStatisticsSenderBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void requestWalletStatistics(Map<String, String> accountMap, String token, final OnResultCallBack<WalletStatisticsBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // Wallet statistics use their own service call, getWalletStatistics, separate from the
        // wallet trade calls in MerchantApiImpl and WalletHistoryApiImpl.
        applyResponse(getApiService().getWalletStatistics(body)).subscribe(new ApiObserver<WalletStatisticsBean>() {
            @Override
            public void onSuccess(WalletStatisticsBean walletStatisticsBean) {
                callBack.onSuccess(walletStatisticsBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void requestCompaniesForSend(Map<String, String> accountMap, String token, final OnResultCallBack<List<ExpressCompany>> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // The send list uses getSendExpressCompanies, while requestCompaniesForQuery below uses
        // getExpressCompanies. Both deliver List<ExpressCompany>, so the type alone cannot tell
        // the caller which list answered.
        applyResponse(getApiService().getSendExpressCompanies(body)).subscribe(new ApiObserver<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> expressCompanies) {
                callBack.onSuccess(expressCompanies);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void requestCompaniesForQuery(Map<String, String> accountMap, String token, final OnResultCallBack<List<ExpressCompany>> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // This is the same getExpressCompanies call ExpressApiImpl and MerchantApiImpl make, here
        // built with the caller's token.
        applyResponse(getApiService().getExpressCompanies(body)).subscribe(new ApiObserver<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> expressCompanies) {
                callBack.onSuccess(expressCompanies);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void requestPostStatistics(Map<String, String> accountMap, String token, final OnResultCallBack<DataStatisticsPostBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, token);
        // getPostStatistics yields the same DataStatisticsPostBean type as
        // MerchantApiImpl.loadDataStatistics, which calls getDataStatistics instead.
        applyResponse(getApiService().getPostStatistics(body)).subscribe(new ApiObserver<DataStatisticsPostBean>() {
            @Override
            public void onSuccess(DataStatisticsPostBean dataStatisticsPostBean) {
                callBack.onSuccess(dataStatisticsPostBean);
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
