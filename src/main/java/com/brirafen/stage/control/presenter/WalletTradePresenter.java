/*
 * Serves a wallet screen with trade totals, icons and paged trade history. Each method builds the
 * account header map, adds filters read from the view, and calls the model with the request token.
 * onWalletStart and onWalletEnd bracket each request. The end call runs on every attached result,
 * so a failed request still ends progress before the toast. Results are dropped once the view is
 * detached.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.WalletTradeHistoryBean;
import com.brirafen.stage.bean.ordinary.WalletTradeMoneyBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.PagingPresenter;
import app.contract.WalletModel;
import app.contract.WalletView;
import app.net.api.impl.WalletHistoryApiImpl;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

public class WalletTradePresenter extends BasePresenterImpl<WalletView, WalletModel>
        implements PagingPresenter<WalletView> {

    public WalletTradePresenter(Context context) {
        super(context);
    }

    @Override
    public void loadTradeTotals() {
        getView().onWalletStart();
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // Totals and history read the same three filters from the view. Called back to back with
        // no change in the view, both send the same range and type.
        params.put("StartTime", getView().getStartTime());
        params.put("EndTime", getView().getEndTime());
        params.put("Type", getView().getTradeType());
        getModel().fetchTradeMoney(params, RequestHeaders.getToken(), new OnResultCallBack<WalletTradeMoneyBean>() {
            @Override
            public void onSuccess(WalletTradeMoneyBean bean) {
                if (isViewAttached()) {
                    getView().onWalletEnd();
                    getView().showTradeMoney(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onWalletEnd();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public WalletModel attachModel() {
        // Each call returns a new WalletHistoryApiImpl bound to mContext.
        return new WalletHistoryApiImpl(mContext);
    }

    @Override
    public void loadTradeIcons(final int type) {
        getView().onWalletStart();
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // type is sent as text, so 2 becomes "2". It is also handed back to showWalletIcons, so
        // the view knows which icon set arrived.
        params.put("Type", String.valueOf(type));
        getModel().fetchWalletIcons(params, RequestHeaders.getToken(), new OnResultCallBack<List<IconBean>>() {
            @Override
            public void onSuccess(List<IconBean> bean) {
                if (isViewAttached()) {
                    getView().onWalletEnd();
                    getView().showWalletIcons(type, bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onWalletEnd();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    @Override
    public void loadTradeHistory(boolean showProgress) {
        // Progress shows only when showProgress is true. Even so, onWalletEnd is called on every
        // attached result.
        if (showProgress) {
            getView().onWalletStart();
        }
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // getPageNumber is put in directly, so it must already return a String.
        params.put("Page", getView().getPageNumber());
        params.put("StartTime", getView().getStartTime());
        params.put("EndTime", getView().getEndTime());
        params.put("Type", getView().getTradeType());
        getModel().fetchTradeHistory(params, RequestHeaders.getToken(), new OnResultCallBack<List<WalletTradeHistoryBean>>() {
            @Override
            public void onSuccess(List<WalletTradeHistoryBean> bean) {
                if (isViewAttached()) {
                    getView().onWalletEnd();
                    getView().showTradeHistory(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().onWalletEnd();
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

}
