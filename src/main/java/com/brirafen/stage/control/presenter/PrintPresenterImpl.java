/*
 * Backs a print screen: it loads print records, post orders and printable couriers, and reports a
 * post order as printed. Each call sends the account headers or view-supplied parameters, plus the
 * token, to PrintApi. Once the view is confirmed attached, each callback hides progress and then
 * either passes the result on or toasts the error message. Courier lists are changed in place
 * before display: each entry is tagged with the post category, and non-mainstream couriers are
 * flagged as face-sheet.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.PrintModel;
import app.contract.PrintResultView;
import app.contract.RegisterPresenter;
import app.net.api.impl.PrintApi;
import app.util.ExpressCompanyUtils;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

/**
 * Presenter for print records, post orders and printable couriers.
 */
public class PrintPresenterImpl extends BasePresenterImpl<PrintResultView, PrintModel>
        implements RegisterPresenter<PrintResultView> {

    public PrintPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public PrintModel attachModel() {
        // All fetches in this presenter go through this PrintApi instance.
        return new PrintApi(mContext);
    }

    /**
     * 获取打印记录
     */
    @Override
    public void loadPrintRecords() {
        // Progress is shown before the request and hidden in whichever callback runs, provided the
        // view is still attached.
        getView().showLoading();
        getModel().fetchPrintRecords(
                RequestHeaders.getAccountHeaders(mContext),
                RequestHeaders.getToken(), new OnResultCallBack<List<PrintBean>>() {
                    @Override
                    public void onSuccess(List<PrintBean> printBeanList) {
                        // A response that arrives after the view detaches is ignored entirely,
                        // including hiding the loading indicator.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showPrintRecords(printBeanList);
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
    public void markPrinted(final String postOrderId, String equipmentNo, String expressCompanyId, String expressNumber) {
        // The four order fields are added to the account headers map, and the whole map is sent as
        // the request headers.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("PostOrderId", postOrderId);
        headers.put("EquipmentNo", equipmentNo);
        headers.put("ExpressCompanyId", expressCompanyId);
        headers.put("ExpressNumber", expressNumber);
        getModel().markPrinted(headers, RequestHeaders.getToken()
                , new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        if (isViewAttached()) {
                            // The server's message is toasted before the view is updated.
                            // showLoading is not called in this method, yet progress is hidden on
                            // both outcomes.
                            ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
                            getView().hideLoading();
                            getView().showPrintResult(responseBooleanBean, postOrderId);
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

    /**
     * @param showProgress 是否更新UI
     */
    @Override
    public void loadPostOrders(final boolean showProgress) {
        // Returns without sending a request when no view is attached, because the request
        // parameters come from the view.
        if (getView() == null) {
            return;
        }
        // When showProgress is false the refresh runs silently: progress is neither shown nor
        // hidden on either outcome.
        if (showProgress) {
            getView().showLoading();
        }
        // The view supplies the request parameters through getPrintParams.
        getModel().fetchPostOrders(getView().getPrintParams(),
                RequestHeaders.getToken(), new OnResultCallBack<List<PostOrderBean>>() {
                    @Override
                    public void onSuccess(List<PostOrderBean> postOrderBeanList) {
                        if (isViewAttached()) {
                            if (showProgress) {
                                getView().hideLoading();
                            }
                            getView().showPostOrders(postOrderBeanList);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            if (showProgress) {
                                getView().hideLoading();
                            }
                            ToastUtil.showMessage(msg);
                            // After the toast, the view is also notified through
                            // onPostOrdersFailed, whether or not progress was shown.
                            getView().onPostOrdersFailed();
                        }
                    }
                });
    }

    /**
     * 获取快递公司信息
     */
    @Override
    public void loadPrintCompanies() {
        // Progress is shown before the request and hidden first in either callback.
        getView().showLoading();
        getModel().fetchPrintCompanies(
                RequestHeaders.getAccountHeaders(mContext),
                RequestHeaders.getToken(), new OnResultCallBack<List<ExpressCompany>>() {
                    @Override
                    public void onSuccess(List<ExpressCompany> list) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Same tagging as the courier settings list: non-mainstream couriers
                            // are face-sheet, and every entry gets the post category.
                            for (int i = 0; i < list.size(); i++) {
                                if (!ExpressCompanyUtils.isMainstreamExpress(
                                        list.get(i))) {
                                    list.get(i).setFaceSheet(true);
                                }
                                list.get(i).setCategory(ExpressCompanyController.CATEGORY_POST);
                            }
                            // The tagged list is handed straight to the view; nothing in this
                            // method saves it to the database.
                            getView().showPrintCompanies(list);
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
