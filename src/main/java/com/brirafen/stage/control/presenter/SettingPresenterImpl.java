/*
 * Manages the station's courier list on the server through CompanyApi. Every request is bracketed
 * by the view's onListStart and onListEnd, and each callback checks that the view is still
 * attached before ending the list state. The three write calls (add, remove and the open switch)
 * pass the response to showListResult and then toast its message. loadCompanies tags each courier
 * before handing the list to showCompanyList. Add and remove take their payload from the view,
 * while the open switch builds its own from the account headers.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.ExpressCompanyFetchModel;
import app.contract.ExpressCompanyListView;
import app.contract.ReceiptPresenter;
import app.net.api.impl.CompanyApi;
import app.util.ExpressCompanyUtils;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the user's courier settings: adds, removes, opens or closes and loads the
 * station's couriers.
 */
public class SettingPresenterImpl extends BasePresenterImpl<ExpressCompanyListView, ExpressCompanyFetchModel>
        implements ReceiptPresenter<ExpressCompanyListView> {

    public SettingPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public ExpressCompanyFetchModel attachModel() {
        // Every request in this presenter goes through this CompanyApi instance.
        return new CompanyApi(mContext);
    }

    @Override
    public void addCompany() {
        // onListStart is called without a view check, so an attached view is required here. The
        // matching onListEnd runs in whichever callback fires, as long as the view is still
        // attached.
        getView().onListStart();
        getModel().saveCompany(
                getView().getListParams(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        if (isViewAttached()) {
                            getView().onListEnd();
                            // The view receives the result before the server's message is toasted;
                            // removal and the open switch follow the same order.
                            getView().showListResult(responseBooleanBean);
                            ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onListEnd();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    /**
     * Removes the couriers named in the view's removal JSON.
     */
    @Override
    public void removeCompanies() {
        getView().onListStart();
        // The view builds the removal list as a JSON string, which is passed on unchanged together
        // with the token.
        getModel().removeCompany(
                getView().getRemoveCompaniesJson(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        if (isViewAttached()) {
                            getView().onListEnd();
                            getView().showListResult(responseBooleanBean);
                            ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onListEnd();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    /**
     * 设置快递公司是否开启
     */
    @Override
    public void setCompanyOpen(String companyId, boolean isOpen) {
        getView().onListStart();
        // The parameters are built from the account headers, and ExpressType is always sent as 1.
        final Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("ExpressCompanyId", companyId);
        params.put("ExpressType", "1");
        // The boolean is sent as a string: true becomes 1 and false becomes 0.
        params.put("IsOpen", isOpen ? "1" : "0");
        getModel().updateCompany(
                params, RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        if (isViewAttached()) {
                            getView().onListEnd();
                            getView().showListResult(responseBooleanBean);
                            ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onListEnd();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    /**
     * 获取用户快递公司
     */
    @Override
    public void loadCompanies() {
        getView().onListStart();
        getModel().fetchCompanies(
                RequestHeaders.getAccountHeaders(mContext), RequestHeaders.getToken(), new OnResultCallBack<List<ExpressCompany>>() {
                    @Override
                    public void onSuccess(List<ExpressCompany> expressCompanyList) {
                        if (isViewAttached()) {
                            getView().onListEnd();
                            // The list is changed in place before it is shown; nothing in this
                            // method writes it to the database.
                            for (int i = 0; i < expressCompanyList.size(); i++) {
                                // Non-mainstream couriers are flagged as face-sheet. All entries
                                // are tagged with the post category so they stay apart from
                                // send-category rows if persisted.
                                if (!ExpressCompanyUtils.isMainstreamExpress(expressCompanyList.get(i))) {
                                    expressCompanyList.get(i).setFaceSheet(true);
                                }
                                expressCompanyList.get(i).setCategory(ExpressCompanyController.CATEGORY_POST);
                            }
                            getView().showCompanyList(expressCompanyList);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onListEnd();
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }
}
