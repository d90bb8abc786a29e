/*
 * Display side of the home screen; most show methods take the same bean type the home data model
 * delivers for that load, so a presenter can pass callback results straight through. The status
 * tab code and the empty state come from no model load.
 */
package app.contract;

import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.AdvertisementBean;
import com.brirafen.stage.bean.ordinary.AllInterceptOrderBean;
import com.brirafen.stage.bean.ordinary.BalanceBean;
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean;
import com.brirafen.stage.bean.ordinary.MyCoupon;
import com.brirafen.stage.bean.ordinary.StatisticsBean;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

public interface HomeDataView extends BaseView {
    /**
     * Unlike the model's balance result, this also takes a type string, which the caller must
     * supply alongside the bean.
     */
    void showBalance(String type, BalanceBean balanceBean);

    void showStatusTab(int code);

    void showUserInfo(UserInfo userInfo);

    void showCoupons(List<MyCoupon> listData);

    void showStatistics(StatisticsBean statisticsBean);

    void showDataStatistics(DataStatisticsPostBean packageStaticsDb);

    void showInterceptOrders(AllInterceptOrderBean allCount);

    void showWalletTrade(WalletTradeInfoBean tradeInfoBean);

    void showAdvertisements(List<AdvertisementBean> listData);

    void showHomeEmpty();
}
