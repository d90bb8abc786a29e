/*
 * Loads balance, user info, urgent notices, express companies, wallet trades, coupons, intercept
 * orders, two kinds of statistics and advertisements. Every method builds a request body, runs the
 * matching service call through applyResponse and relays success or error to the caller's
 * OnResultCallBack. Most methods take the account map from the caller. loadUrgentNotices and
 * loadInterceptOrders instead build it from RequestHeaders.getAccountHeaders with the mContext
 * field inherited from BaseApiModel. All of them use the token from RequestHeaders.getToken(). No
 * request depends on another's result, and the class keeps no fields, so they can run in any
 * order.
 */
package app.net.api.impl;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.AdvertisementBean;
import com.brirafen.stage.bean.ordinary.AllInterceptOrderBean;
import com.brirafen.stage.bean.ordinary.BalanceBean;
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean;
import com.brirafen.stage.bean.ordinary.MyCoupon;
import com.brirafen.stage.bean.ordinary.StatisticsBean;
import com.brirafen.stage.bean.ordinary.UrgentNoticesInfo;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.contract.HomeDataModel;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MerchantApiImpl extends BaseApiModel implements HomeDataModel {

    /**
     * The context goes to BaseApiModel; the two map-less loaders read mContext from there rather
     * than from anything declared in this class.
     */
    public MerchantApiImpl(Context context) {
        super(context);
    }

    @Override
    public void loadBalance(Map<String, String> accountMap, final OnResultCallBack<BalanceBean> callBack) {
        // accountMap goes straight to the builder and nothing is added to it here, so every field
        // sent comes from the caller.
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // The balance arrives as a BalanceBean and is forwarded without conversion.
        applyResponse(getApiService().getBalance(body)).subscribe(new ApiObserver<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean balanceBean) {
                callBack.onSuccess(balanceBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void loadUserInfo(Map<String, String> accountMap, final OnResultCallBack<UserInfo> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // Same build, wrap and forward steps as loadBalance; nothing is cached in this class, so
        // each call starts a new service request.
        applyResponse(getApiService().getUserInfo(requestBody)).subscribe(new ApiObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                callBack.onSuccess(userInfo);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void loadUrgentNotices(final OnResultCallBack<UrgentNoticesInfo> callBack) {
        // Here the account fields come from RequestHeaders.getAccountHeaders(mContext) instead of
        // the caller, so callers cannot change what this request sends.
        Map<String, String> accountMap = RequestHeaders.getAccountHeaders(mContext);
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        applyResponse(getApiService().getUrgentNotices(body)).subscribe(new ApiObserver<UrgentNoticesInfo>() {
            @Override
            public void onSuccess(UrgentNoticesInfo urgentNoticesInfo) {
                callBack.onSuccess(urgentNoticesInfo);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors pass straight through with the ApiObserver's code and message.
                callBack.onError(code, msg);

            }
        });
    }

    @Override
    public void loadExpressCompanies(Map<String, String> accountMap, final OnResultCallBack<List<ExpressCompany>> callBack) {
        // This getExpressCompanies call is also made by ExpressApiImpl.fetchExpressCompanies and
        // StatisticsApiImpl.requestCompaniesForQuery, so changing it affects all three.
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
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
    public void loadWalletTrades(Map<String, String> accountMap, final OnResultCallBack<WalletTradeInfoBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // Trade info arrives as one WalletTradeInfoBean, not a list;
        // WalletHistoryApiImpl.fetchTradeHistory receives a List of history beans instead.
        applyResponse(getApiService().getWalletTradeInfo(body)).subscribe(new ApiObserver<WalletTradeInfoBean>() {
            @Override
            public void onSuccess(WalletTradeInfoBean walletTradeInfoBean) {
                callBack.onSuccess(walletTradeInfoBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void loadCoupons(Map<String, String> accountMap, final OnResultCallBack<List<MyCoupon>> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // The coupon list is not checked for null or emptiness here; the caller receives it
        // exactly as ApiObserver delivers it.
        applyResponse(getApiService().getCoupons(body)).subscribe(new ApiObserver<List<MyCoupon>>() {
            @Override
            public void onSuccess(List<MyCoupon> couponList) {
                callBack.onSuccess(couponList);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void loadInterceptOrders(final OnResultCallBack<AllInterceptOrderBean> callBack) {
        Map<String, String> accountMap = RequestHeaders.getAccountHeaders(mContext);
        // As in loadUrgentNotices, the map comes from mContext, so the callback is this method's
        // only argument.
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        applyResponse(getApiService().getAllInterceptOrders(body)).subscribe(new ApiObserver<AllInterceptOrderBean>() {
            @Override
            public void onSuccess(AllInterceptOrderBean allInterceptOrderBean) {
                callBack.onSuccess(allInterceptOrderBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void loadDataStatistics(Map<String, String> accountMap, final OnResultCallBack<DataStatisticsPostBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // The reply is a DataStatisticsPostBean, the same type
        // StatisticsApiImpl.requestPostStatistics gets, but it comes from getDataStatistics rather
        // than getPostStatistics.
        applyResponse(getApiService().getDataStatistics(body)).subscribe(new ApiObserver<DataStatisticsPostBean>() {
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
    public void loadStatistics(Map<String, String> accountMap, final OnResultCallBack<StatisticsBean> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // StatisticsBean is a different type from the DataStatisticsPostBean of
        // loadDataStatistics; the two loaders call separate service methods.
        applyResponse(getApiService().getStatistics(body)).subscribe(new ApiObserver<StatisticsBean>() {
            @Override
            public void onSuccess(StatisticsBean statisticsBean) {
                callBack.onSuccess(statisticsBean);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void loadAdvertisements(Map<String, String> accountMap, final OnResultCallBack<List<AdvertisementBean>> callBack) {
        RequestBody body = RequestBodyBuilder.build(accountMap, RequestHeaders.getToken());
        // The advertisement list is forwarded unchanged; this method does not filter or reorder
        // it.
        applyResponse(getApiService().getAdvertisements(body)).subscribe(new ApiObserver<List<AdvertisementBean>>() {
            @Override
            public void onSuccess(List<AdvertisementBean> advertisementBeanList) {
                callBack.onSuccess(advertisementBeanList);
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
