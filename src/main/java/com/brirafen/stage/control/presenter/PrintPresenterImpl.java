package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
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
 * Presenter for print records, post orders and printable couriers. The method names come from
 * RegisterPresenter, but each one maps to a print operation.
 */
public class PrintPresenterImpl extends BasePresenterImpl<PrintResultView, PrintModel>
        implements RegisterPresenter<PrintResultView> {

    public PrintPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public PrintModel attachModel() {
        return new PrintApi(mContext);
    }

    /**
     * 获取打印记录
     */
    @Override
    public void startRegister() {
        getView().onPrintEnd();
        ((PrintModel) getModel()).fetchPrintRecords(
                RequestHeaders.getAccountHeaders(mContext),
                RequestHeaders.getToken(), new OnResultCallBack<List<PrintBean>>() {
                    @Override
                    public void onSuccess(List<PrintBean> printBeanList) {
                        if (isViewAttached()) {
                            getView().onPrintRefresh();
                            getView().showPrintRecords(printBeanList);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (isViewAttached()) {
                            getView().onPrintRefresh();
                            ToastUtil.showMessage(s);
                        }
                    }
                });
    }

    @Override
    public void register(final String id, String imgUrl, String cabinetId, String hang_layer_id) {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("PostOrderId", id);
        headers.put("EquipmentNo", imgUrl);
        headers.put("ExpressCompanyId", cabinetId);
        headers.put("ExpressNumber", hang_layer_id);
        ((PrintModel) getModel()).markPrinted(headers, RequestHeaders.getToken()
                , new OnResultCallBack<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        if (isViewAttached()) {
                            ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
                            getView().onPrintRefresh();
                            // The id is passed back so the view can tell which post order was
                            // marked as printed.
                            getView().showPrintResult(responseBooleanBean, id);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (isViewAttached()) {
                            getView().onPrintRefresh();
                            ToastUtil.showMessage(s);
                        }
                    }
                });
    }

    /**
     * @param isUIChanged 是否更新UI
     */
    @Override
    public void setAgreement(final boolean isUIChanged) {
        // Returns early without a view, because the request parameters are read from it.
        if (getView() == null) {
            return;
        }
        // When isUIChanged is false the refresh runs silently: progress is neither shown nor
        // hidden on either outcome.
        if (isUIChanged) {
            getView().onPrintEnd();
        }
        ((PrintModel) getModel()).fetchPostOrders(getView().getPrintParams(),
                RequestHeaders.getToken(), new OnResultCallBack<List<PostOrderBean>>() {
                    @Override
                    public void onSuccess(List<PostOrderBean> postOrderBeanList) {
                        if (isViewAttached()) {
                            if (isUIChanged) {
                                getView().onPrintRefresh();
                            }
                            getView().showPostOrders(postOrderBeanList);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (isViewAttached()) {
                            if (isUIChanged) {
                                getView().onPrintRefresh();
                            }
                            ToastUtil.showMessage(s);
                            // The failure is reported to the view after the toast so it can reset
                            // its list state.
                            getView().onPrintStart();
                        }
                    }
                });
    }

    /**
     * 获取快递公司信息
     */
    @Override
    public void submitRegister() {
        getView().onPrintEnd();
        ((PrintModel) getModel()).fetchPrintCompanies(
                RequestHeaders.getAccountHeaders(mContext),
                RequestHeaders.getToken(), new OnResultCallBack<List<ExpressCompany>>() {
                    @Override
                    public void onSuccess(List<ExpressCompany> list) {
                        if (isViewAttached()) {
                            getView().onPrintRefresh();
                            // Same tagging as the courier settings list: non-mainstream couriers
                            // are face-sheet, and every entry gets category 1.
                            for (int i = 0; i < list.size(); i++) {
                                if (!ExpressCompanyUtils.isMainstreamExpress(
                                        list.get(i))) {
                                    list.get(i).setFaceSheet(true);
                                }
                                list.get(i).setCategory(1);
                            }
                            getView().showPrintCompanies(list);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (isViewAttached()) {
                            getView().onPrintRefresh();
                            ToastUtil.showMessage(s);
                        }
                    }
                });
    }
}
