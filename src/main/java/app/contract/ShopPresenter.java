package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Home screen loads: balance, intercept orders, advertisements, statistics, user info, urgent
 * notices, wallet trades, express company count, coupons and today's statistics.
 */
public interface ShopPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadInterceptOrders();

    void loadWalletTradeInfo();

    void loadAdvertisements();

    void loadStatistics();

    void loadUserInfo();

    void loadUrgentNotices();

    void loadExpressCompanyCount();

    void loadBalance(String balanceType);

    void loadCoupons();

    void loadTodayStatistics();
}
