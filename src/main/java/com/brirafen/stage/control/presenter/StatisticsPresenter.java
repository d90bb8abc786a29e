/*
 * Loads express company lists and three kinds of statistics for a statistics screen. The company
 * requests send the account headers. The statistics requests read their parameters from the view
 * through getStatisticsParams at call time. Every request also passes RequestHeaders.getToken
 * separately, and each callback acts only while the view is attached, showing the message as a
 * toast on error.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean;
import com.brirafen.stage.bean.ordinary.DataStatisticsSenderBean;
import com.brirafen.stage.bean.ordinary.WalletStatisticsBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.SettingsPresenter;
import app.contract.StatisticsModel;
import app.contract.StatisticsView;
import app.net.api.impl.StatisticsApiImpl;
import app.util.RequestHeaders;

import java.util.List;

public class StatisticsPresenter extends BasePresenterImpl<StatisticsView, StatisticsModel> implements SettingsPresenter<StatisticsView> {

    public StatisticsPresenter(Context context) {
        super(context);
    }

    @Override
    public StatisticsModel attachModel() {
        return new StatisticsApiImpl(mContext);
    }

    @Override
    public void loadQueryCompanies() {
        // showLoading is not called here, yet both callbacks call hideLoading, so this also clears
        // an indicator started elsewhere. The list reaches the view unchecked, null included.
        getModel().requestCompaniesForQuery(RequestHeaders.getAccountHeaders(mContext), RequestHeaders.getToken(), new OnResultCallBack<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showExpressCompanies(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void loadPostStatistics() {
        // getView is called before any attachment check, so a view must be attached when this
        // runs.
        getView().showLoading();
        getModel().requestPostStatistics(getView().getStatisticsParams(),RequestHeaders.getToken(), new OnResultCallBack<DataStatisticsPostBean>() {
            @Override
            public void onSuccess(DataStatisticsPostBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showPostStatistics(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void loadSenderStatistics() {
        getView().showLoading();
        // Same flow as loadPostStatistics, using the sender endpoint and bean.
        getModel().requestSenderStatistics(getView().getStatisticsParams(), RequestHeaders.getToken(), new OnResultCallBack<DataStatisticsSenderBean>() {
            @Override
            public void onSuccess(DataStatisticsSenderBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showSenderStatistics(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void loadWalletStatistics() {
        getView().showLoading();
        // Same flow again, using the wallet endpoint and bean.
        getModel().requestWalletStatistics(getView().getStatisticsParams(), RequestHeaders.getToken(), new OnResultCallBack< WalletStatisticsBean> () {
            @Override
            public void onSuccess(WalletStatisticsBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showWalletStatistics(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void loadSendCompanies() {
        // Loading is shown here, but success passes the list to showExpressCompanyList without
        // calling hideLoading; only the error path hides it.
        getView().showLoading();
        getModel().requestCompaniesForSend(RequestHeaders.getAccountHeaders(mContext), RequestHeaders.getToken(), new OnResultCallBack<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> bean) {
                if (isViewAttached()) {
                    getView().showExpressCompanyList(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }
}
