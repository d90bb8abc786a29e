/*
 * Drives the address screen's three network calls through the AddressRequest model created in
 * attachModel: saving base info, looking up an address mapping for a province, city and area, and
 * loading provinces. Each call first shows loading on the view. Its callback then checks that the
 * view is still attached before hiding loading and either passing the result to a view method or
 * toasting the error message. Inputs are read from the view when the call is made, so the view
 * must be present at that moment.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.AddBaseInfoBean;
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean;
import com.brirafen.stage.bean.ordinary.address.ProvinceBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.AccountPresenter;
import app.contract.AddressView;
import app.contract.BaseInfoModel;
import app.net.api.impl.AddressRequest;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the address and base-info screen: saves the base info, loads the address mapping
 * and loads the province list.
 */
public class AddressPresenter extends BasePresenterImpl<AddressView, BaseInfoModel> implements AccountPresenter<AddressView> {

    public AddressPresenter(Context context) {
        super(context);
    }

    @Override
    public void submitBaseInfo() {
        getView().showLoading();
        getModel().submitBaseInfo(getView().getBaseInfoParams(), new OnResultCallBack<AddBaseInfoBean>() {
            @Override
            public void onSuccess(AddBaseInfoBean bean) {
                // The attachment check matters because the screen can close while the request is
                // running; when the view is detached, both the result and the loading state are
                // left untouched.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showBaseInfoSaved(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public BaseInfoModel attachModel() {
        return new AddressRequest(mContext);
    }

    @Override
    public void loadAddressMapping(String province, String city, String area) {
        getView().showLoading();
        // The three location names are sent as entries added to the account header map rather than
        // as separate arguments, so any existing Province, City or Area entry in that map is
        // overwritten.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("Province", province);
        headers.put("City", city);
        headers.put("Area", area);
        getModel().fetchAddressMapping(headers, new OnResultCallBack<BaiDuAddressMappingBean>() {
            @Override
            public void onSuccess(BaiDuAddressMappingBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showAddressMapping(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Mapping errors use the centered toast, unlike the other two requests here,
                    // which use showMessage.
                    ToastUtil.showCenterToast(msg);
                }
            }
        });
    }

    @Override
    public void loadProvinces() {
        getView().showLoading();
        // Province query parameters come from the view's getProvinceParams, and the returned list
        // goes to showProvinces unchanged.
        getModel().fetchProvinces(getView().getProvinceParams(), new OnResultCallBack<List<ProvinceBean>>() {
            @Override
            public void onSuccess(List<ProvinceBean> bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showProvinces(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }
}
