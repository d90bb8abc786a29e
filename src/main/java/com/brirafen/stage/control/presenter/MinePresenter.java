/*
 * Feeds the personal page: it fetches the wallet, the user profile and the customer record through
 * CustomerWalletApiImpl, and it builds the menu of icon rows locally. The three fetches are
 * independent. Each passes its result to the view only while the view is attached and drops
 * errors, leaving the view as it was. The menu depends on the stored user's relation type, which
 * is read from MyApplication at call time.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.CustomerBean;
import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.CustomerModel;
import app.contract.CustomerView;
import app.contract.StatisticsPresenter;
import app.net.api.impl.CustomerWalletApiImpl;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MinePresenter extends BasePresenterImpl<CustomerView,CustomerModel> implements StatisticsPresenter<CustomerView> {
    public MinePresenter(Context context) {
        super(context);
    }

    @Override
    public CustomerModel attachModel() {
        return new CustomerWalletApiImpl(mContext);
    }

    @Override
    public void loadWallet() {
        // Wallet data is requested with the account headers. Failures are ignored, so the view
        // keeps whatever it showed before.
        getModel().loadCustomerWallet(RequestHeaders.getAccountHeaders(mContext), new OnResultCallBack<WalletTradeInfoBean>() {
            @Override
            public void onSuccess(WalletTradeInfoBean bean) {
                if (isViewAttached()){
                    getView().showCustomerWallet(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void loadMenuItems() {
        // If getUserInfo returns null, this throws a NullPointerException before any row is built.
        int relationType = MyApplication.getInstance().getUserInfo().getRelationType();

        List<IconItem> items = new ArrayList<>();

        // Only relation type 1 gets the balance row at the top. The list therefore has eight rows
        // for that type and seven for any other.
        if (relationType==1){
            IconItem incomeItem =  new IconItem();
            incomeItem.setIcon(R.drawable.yue);
            incomeItem.setArrow(true);
            incomeItem.setKey(mContext.getString(R.string.balance_title));
            items.add(incomeItem);
        }

        IconItem stationItem = new IconItem();
        stationItem.setArrow(true);
        stationItem.setIcon(R.drawable.station_setting);
        stationItem.setKey(mContext.getString(R.string.station_setting_title));
        items.add(stationItem);

        IconItem qrItem = new IconItem();
        qrItem.setArrow(true);
        qrItem.setIcon(R.drawable.send_scan);
        qrItem.setKey(mContext.getString(R.string.mail_qr_title));
        items.add(qrItem);

        IconItem updateItem = new IconItem();
        updateItem.setArrow(true);
        updateItem.setIcon(R.drawable.icon_update);
        updateItem.setKey(mContext.getString(R.string.about_app_title));
        // The about row alone carries a value, and it is a fixed version text rather than one read
        // at run time.
        updateItem.setValue("V3.0.3");
        items.add(updateItem);

        IconItem protocolItem = new IconItem();
        protocolItem.setArrow(true);
        protocolItem.setIcon(R.drawable.icon_opinion);
        protocolItem.setKey(mContext.getString(R.string.feedback_title));
        items.add(protocolItem);

        IconItem helpItem = new IconItem();
        helpItem.setArrow(true);
        helpItem.setIcon(R.drawable.icon_help);
        helpItem.setKey(mContext.getString(R.string.help_center_title));
        items.add(helpItem);

        IconItem techItem = new IconItem();
        techItem.setArrow(true);
        techItem.setIcon(R.drawable.icon_technology_help);
        techItem.setKey(mContext.getString(R.string.technical_support_title));
        items.add(techItem);

        IconItem onlineItem = new IconItem();
        onlineItem.setArrow(true);
        onlineItem.setIcon(R.drawable.icon_custorm);
        onlineItem.setKey(mContext.getString(R.string.online_service_title));
        items.add(onlineItem);

        // The list is built even when no view is present, and in that case it is simply dropped.
        if (getView()!=null){
            getView().showIcons(items);
        }
    }

    @Override
    public void loadUserProfile() {
        // The profile load works like loadWallet: it sends the same headers, shows the result only
        // while the view is attached, and drops errors.
        getModel().loadCustomerInfo(RequestHeaders.getAccountHeaders(mContext), new OnResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                if (isViewAttached()){
                    getView().showUserProfile(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void loadCustomer() {
        // The customer request sends an empty parameter map, unlike the other two loads, which
        // send the account headers.
        getModel().loadCustomer(new HashMap<String, String>(), new OnResultCallBack<CustomerBean>() {
            @Override
            public void onSuccess(CustomerBean bean) {
                if (isViewAttached()){
                    getView().showCustomer(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
