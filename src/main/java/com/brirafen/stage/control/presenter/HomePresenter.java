/*
 * Drives the home screen: it loads balance, intercepted orders, advertisements, statistics, user
 * info, urgent notices, wallet trades, the express company count, coupons and today's figures, and
 * renders each result on the attached view. Most requests send the account headers, while
 * loadUserInfo builds its own from the common headers plus the cached user's ids. Urgent notices
 * open dialogs held in two fields. The address notice dialog also gates loadBalance: balance
 * results are dropped while it is showing, and cancelling it starts a fresh balance load. The
 * company count reads the local database first and goes to the network only when that list is
 * empty.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brirafen.stage.application.MyApplication;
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
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.view.activity.mine.AddressInputActivity;
import com.brirafen.stage.widget.dialog.NoticeDialog;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.HomeDataModel;
import app.contract.HomeDataView;
import app.contract.ShopPresenter;
import app.net.api.impl.MerchantApiImpl;
import app.util.DateUtils;
import app.util.ExpressCompanyUtils;
import app.util.RequestHeaders;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenterImpl<HomeDataView, HomeDataModel> implements ShopPresenter<HomeDataView> {

    /**
     * Dialog for the FourLevelAddressSetNotice type. It is never reset to null, so that notice is
     * built at most once per presenter, and isDialogShowing reads it.
     */
    private NoticeDialog noticeDialog;
    /**
     * Shared dialog for every other notice type. It is created on first use and reused, and each
     * later notice overwrites its title, content and buttons.
     */
    private NoticeDialog alertDialog;

    public HomePresenter(Context context) {
        super(context);
    }

    private void showNoticeAlert(UrgentNoticesInfo.NoticeAlertBean noticeAlertBean) {
        // A switch on a String throws NullPointerException if getBusinessType returns null.
        switch (noticeAlertBean.getBusinessType()) {
            case "FourLevelAddressSetNotice":
                // the address notice is only created once
                if (noticeDialog != null) return;
                noticeDialog = new NoticeDialog(mContext);
                noticeDialog.setTitle(noticeAlertBean.getTitle());
                noticeDialog.setContent(noticeAlertBean.getContent());
                noticeDialog.setNegativeButton(noticeAlertBean.getCancelButtonTitle(), (dialog) -> {
                    noticeDialog.dismiss();
                    // Cancelling the address notice triggers a balance refresh, tagged "Refresh".
                    // The dialog is no longer showing when the result arrives, so it is shown.
                    loadBalance("Refresh");
                });
                // OK opens address entry with IN_PAGE_TYPE_KEY set to Home, then dismisses the
                // dialog without a balance refresh, unlike cancel.
                noticeDialog.setPositiveButton(noticeAlertBean.getOkButtonTitle(), (dialog) -> {
                    Intent activityIntent = new Intent(mContext, AddressInputActivity.class);
                    activityIntent.putExtra("IN_PAGE_TYPE_KEY", "Home");
                    mContext.startActivity(activityIntent);
                    dialog.dismiss();
                });
                noticeDialog.show();
                break;
            default:
                if (alertDialog == null)
                    alertDialog = new NoticeDialog(mContext);
                alertDialog.setTitle(noticeAlertBean.getTitle());
                alertDialog.setContent(noticeAlertBean.getContent());
                alertDialog.setNegativeButton(noticeAlertBean.getCancelButtonTitle(), (dialog) -> {
                    dialog.dismiss();
                });
                alertDialog.setPositiveButton(noticeAlertBean.getOkButtonTitle(), (dialog) -> {
                    dialog.dismiss();
                });
                alertDialog.show();
                break;
        }
    }

    @Override
    public void loadBalance(String balanceType) {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        getModel().loadBalance(headers, new OnResultCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean bean) {
                // A null bean skips everything here, dismissProgress included.
                if (isViewAttached() && bean != null) {
                    getView().dismissProgress();
                    // no balance while the address notice dialog is showing
                    if (isDialogShowing()) return;
                    getView().showBalance(balanceType, bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().dismissProgress();
                    ToastUtil.showMessage(msg);
                }
                // This is logged whether or not the view is attached.
                Log.e("checkBalanceEnough", code + "----" + msg);
            }
        });
    }

    /**
     * This is true only while the address notice is on screen.
     */
    private boolean isDialogShowing() {
        return noticeDialog != null && noticeDialog.isShowing();
    }

    @Override
    public void loadInterceptOrders() {
        // The request goes out without headers. A null bean still reaches the view, and errors are
        // dropped without any feedback.
        getModel().loadInterceptOrders(new OnResultCallBack<AllInterceptOrderBean>() {
            @Override
            public void onSuccess(AllInterceptOrderBean bean) {
                if (isViewAttached()) {
                    getView().showInterceptOrders(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void loadAdvertisements() {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("AdverSite", "101");
        getModel().loadAdvertisements(headers, new OnResultCallBack<List<AdvertisementBean>>() {
            @Override
            public void onSuccess(List<AdvertisementBean> bean) {
                // Only a null list leads to the empty state; an empty but non-null list still goes
                // to showAdvertisements. Errors fall back to the empty state as well.
                if (isViewAttached() && bean != null) {
                    getView().showAdvertisements(bean);
                } else if (isViewAttached()) getView().showHomeEmpty();
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("statistics", code + "----" + msg);
                if (isViewAttached())
                    getView().showHomeEmpty();
            }
        });
    }

    @Override
    public void loadStatistics() {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        getModel().loadStatistics(headers, new OnResultCallBack<StatisticsBean>() {
            @Override
            public void onSuccess(StatisticsBean bean) {
                if (isViewAttached() && bean != null)
                    getView().showStatistics(bean);
            }

            @Override
            public void onError(int code, String msg) {
                // The toast appears even when the view is detached, unlike the error paths of the
                // other loaders here.
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public HomeDataModel attachModel() {
        return new MerchantApiImpl(mContext);
    }

    @Override
    public void loadUserInfo() {
        // Uses the common headers rather than the account headers. AccountID and TenantID are
        // added only when MyApplication already holds a user; otherwise the request goes without
        // them.
        Map<String, String> headers = RequestHeaders.getCommonHeaders(mContext);
        if (MyApplication.getInstance().getUserInfo() != null) {
            headers.put("AccountID", MyApplication.getInstance().getUserInfo().getAccountId());
            headers.put("TenantID", MyApplication.getInstance().getUserInfo().getTenantId());
        }
        getModel().loadUserInfo(headers, new OnResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo bean) {
                if (isViewAttached())
                    getView().showUserInfo(bean);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached())
                    ToastUtil.showMessage(msg);
            }
        });
    }

    @Override
    public void loadUrgentNotices() {
        getModel().loadUrgentNotices(new OnResultCallBack<UrgentNoticesInfo>() {
            @Override
            public void onSuccess(UrgentNoticesInfo bean) {
                // Nothing is shown when the view is gone or the reply has no notices. Each notice
                // opens or updates a dialog in list order, so for non-address types only the last
                // one stays visible.
                if (!isViewAttached() || bean == null || bean.getNoticeAlert() == null) return;
                for (UrgentNoticesInfo.NoticeAlertBean noticeAlertBean : bean.getNoticeAlert()) {
                    showNoticeAlert(noticeAlertBean);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void loadWalletTradeInfo() {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        // A null bean still reaches the view, and errors are ignored.
        getModel().loadWalletTrades(headers, new OnResultCallBack<WalletTradeInfoBean>() {
            @Override
            public void onSuccess(WalletTradeInfoBean bean) {
                if (isViewAttached()) {
                    getView().showWalletTrade(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void loadExpressCompanyCount() {
        // Cache first: if the local query returns any companies, their count goes to the view and
        // no request is made.
        List<ExpressCompany> expressCompanies = ExpressCompanyController.getExpressCompanyByCategory();
        if (expressCompanies.size() > 0) {
            if (isViewAttached()) getView().showStatusTab(expressCompanies.size());
        } else {
            Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
            getModel().loadExpressCompanies(headers, new OnResultCallBack<List<ExpressCompany>>() {
                @Override
                public void onSuccess(List<ExpressCompany> bean) {
                    // If the view has detached by the time the reply arrives, the companies are
                    // not cached either, because the database write sits inside this check.
                    if (isViewAttached()) {
                        if (bean != null && bean.size() > 0) {
                            for (int i = 0; i < bean.size(); i++) {
                                // Before being cached, every fetched company gets the send category.
                                // Companies that ExpressCompanyUtils.isSpecialExpress rejects are
                                // also flagged as preparation.
                                bean.get(i).setCategory(ExpressCompanyController.CATEGORY_SEND);
                                if (!ExpressCompanyUtils.isSpecialExpress(bean.get(i))) {
                                    bean.get(i).setIsPreparation(true);
                                }
                            }
                            // The companies are stored before the tab is updated, so the next call
                            // finds them locally and skips the network. For example, 5 fetched
                            // companies are all stored and the tab shows 5.
                            ExpressCompanyController.insertOrReplaceExpressCompany(bean);
                            getView().showStatusTab(bean.size());
                        } else {
                            // A null or empty reply shows 0 and writes nothing to the database; an
                            // error does the same.
                            getView().showStatusTab(0);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (isViewAttached())
                        getView().showStatusTab(0);
                }
            });
        }
    }

    @Override
    public void loadCoupons() {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        getModel().loadCoupons(headers, new OnResultCallBack<List<MyCoupon>>() {
            @Override
            public void onSuccess(List<MyCoupon> bean) {
                // A null list and any error only produce a log entry; the view receives nothing.
                if (isViewAttached() && bean != null)
                    getView().showCoupons(bean);
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("couponList", code + "----" + msg);
            }
        });
    }

    @Override
    public void loadTodayStatistics() {
        Map<String, String> statisticsParam = RequestHeaders.getAccountHeaders(mContext);
        statisticsParam.put("ExpressCompanyId", "-1");
        // The date is read on every call, so each load asks for the current day as formatted by
        // DateUtils.formatDate, together with the fixed ExpressCompanyId and Type values.
        statisticsParam.put("Time", DateUtils.formatDate(new Date()));
        statisticsParam.put("Type", "1");

        getModel().loadDataStatistics(statisticsParam, new OnResultCallBack<DataStatisticsPostBean>() {
            @Override
            public void onSuccess(DataStatisticsPostBean bean) {
                if (isViewAttached() && bean != null)
                    getView().showDataStatistics(bean);
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("postStatistics", code + "----" + msg);

            }
        });
    }

}
