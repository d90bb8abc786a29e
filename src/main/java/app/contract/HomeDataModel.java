/*
 * Model side of the home screen data: each method starts one load and hands its result to the
 * given callback instead of returning it, so callers get data only when the callback fires. Most
 * loads take a string parameter map, but loadUrgentNotices and loadInterceptOrders take none, so a
 * caller cannot narrow those two by parameters.
 */
package app.contract;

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
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface HomeDataModel extends BaseModel {
    void loadBalance(Map<String,String>para, OnResultCallBack<BalanceBean> callBack);

    void loadUserInfo(Map<String,String>para, OnResultCallBack<UserInfo> callBack);

    void loadUrgentNotices(OnResultCallBack<UrgentNoticesInfo> callBack);

    /**
     * Express companies arrive as a list of the database ExpressCompany bean, the same type the
     * statistics model's company requests return.
     */
    void loadExpressCompanies(Map<String,String>para, OnResultCallBack<List<ExpressCompany>> callBack);

    void loadWalletTrades(Map<String,String>para, OnResultCallBack<WalletTradeInfoBean> callBack);

    void loadCoupons(Map<String,String>para, OnResultCallBack<List<MyCoupon>> callBack);

    void loadInterceptOrders(OnResultCallBack<AllInterceptOrderBean> callBack);

    /**
     * The result type, DataStatisticsPostBean, is the one HomeDataView.showDataStatistics accepts.
     */
    void loadDataStatistics(Map<String,String>para, OnResultCallBack<DataStatisticsPostBean> callBack);

    void loadStatistics(Map<String,String>para, OnResultCallBack<StatisticsBean> callBack);

    void loadAdvertisements(Map<String,String>para, OnResultCallBack<List<AdvertisementBean>> callBack);
}
