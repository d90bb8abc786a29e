/*
 * Drives an express-lookup screen. It starts speech input and forwards the recognized text to the
 * view, queries a waybill's result and its order information, and loads the send-category
 * couriers. Each request builds its parameters from the account headers plus call-specific keys
 * and hands them to the ExpressApi model. The callbacks check that the view is still attached
 * before touching it. queryOrderInfo stores the returned Information in a field, and isIntercepted
 * reads that field, so the check reflects only the latest successful query. Couriers are written
 * to the local database, and the view is shown the database's open send-category rows rather than
 * the raw response.
 */
package com.brirafen.stage.control.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ExpressResultBean;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.ExpressModel;
import app.contract.ExpressResultView;
import app.net.api.impl.ExpressApi;
import app.util.RequestHeaders;
import app.util.ExpressCompanyUtils;
import app.util.SpeechInput;

import java.util.List;
import java.util.Map;

public class ExpressPresenter extends BasePresenterImpl<ExpressResultView, ExpressModel> implements BasePresenter<ExpressResultView> {

    /**
     * Last order information stored by queryOrderInfo. It is null before any query, while a query
     * is in flight, and after a query fails.
     */
    private Information information;

    public ExpressPresenter(Context context) {
        super(context);
    }

    @Override
    public ExpressModel attachModel() {
        // Every fetch in this presenter goes through this ExpressApi instance, which is built on
        // the same context.
        return new ExpressApi(mContext);
    }

    public void startSpeechInput() {
        // mContext is cast to Activity, so this presenter must be built with an Activity context
        // or this throws ClassCastException.
        SpeechInput.getInstance().start((Activity) mContext, new SpeechInput.ResultCallback() {

            @Override
            public void onResult(String str) {
                // Recognition results that arrive after the view has detached are dropped.
                if (getView() == null) {
                    return;
                }
                getView().showSpeechText(str);
            }

            @Override
            public void onError(String msg) {
                // Errors are toasted even when no view is attached.
                ToastUtil.showMessage(msg);
            }
        });
    }

    public void queryExpressResult(String expressNo){
        // The account headers map doubles as the request parameters, and the waybill number is
        // added to it.
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("ExpressNo", expressNo);
        // Only success reaches the view; the error branch takes no visible action.
        getModel().fetchExpressResult(params, new OnResultCallBack<ExpressResultBean>() {
            @Override
            public void onSuccess(ExpressResultBean expressResultBean) {
                if (isViewAttached()){
                    getView().showExpressResult(expressResultBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()){
                }
            }
        });
    }

    public Information getInformation() {
        return information;
    }

    /**
     * Returns true only when an Information is stored and its interception flag is set. With
     * nothing stored, for example before queryOrderInfo succeeds, it returns false.
     */
    public boolean isIntercepted() {
        if (getInformation() == null) {
            return false;
        }
        if (!getInformation().isInterceptionStatus()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取所有快递公司信息
     */
    public void loadExpressCompanies() {
        final Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        getModel().fetchExpressCompanies(params, new OnResultCallBack<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> list) {
                if (isViewAttached()) {
                    if (list != null && list.size() > 0) {
                        // Every entry is tagged as send category. Entries that ExpressCompanyUtils
                        // reports as special keep their preparation flag unchanged, and all others
                        // get it set to true.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setCategory(ExpressCompanyController.CATEGORY_SEND);
                            if (ExpressCompanyUtils.isSpecialExpress(list.get(i)))
                                continue;
                            list.get(i).setIsPreparation(true);
                        }
                        // Saving first gives each entry its database key. The view is then given
                        // the stored send-category rows with SendIsOpen true, so closed couriers
                        // are filtered out and send rows saved earlier but absent from this
                        // response still appear.
                        ExpressCompanyController.insertOrReplaceExpressCompany(list);
                        getView().showCompanies(ExpressCompanyController.getExpressCompanyByCategory());
                    } else {
                        // A null or empty list, like an error, tells the user to add a dispatch
                        // courier and closes the screen, which again requires mContext to be an
                        // Activity.
                        ToastUtil.showToast("请添加派件快递公司");
                        ((Activity) mContext).finish();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    ToastUtil.showToast("请添加派件快递公司");
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    /**
     * 选择列表的第一个公司作为默认选择展示
     */
    public void selectFirstCompany(List<ExpressCompany> list) {
        // An empty list leaves the selection unchanged; otherwise the first entry's id and name
        // are shown.
        if (list.size() > 0) {
            if (getView() == null) {
                return;
            }
            getView().showSelectedCompany(list.get(0).getExpressId(), list.get(0).getExpressName());
        }
    }

    /**
     * 根据快递单号查询订单信息
     */
    public void queryOrderInfo(String expressNo) {
        // Clearing the field first makes isIntercepted return false until this query succeeds.
        information = null;
        getView().showLoading();
        final Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // 快递单号
        params.put("ExpressNo", expressNo);
        // 操作类型
        params.put("OperationType", "1");

        getModel().fetchInformation(params, new OnResultCallBack<Information>() {
            @Override
            public void onSuccess(Information information) {
                // The parameter shadows the field, so the qualified name is needed to store it. It
                // is stored even if the view has already detached.
                ExpressPresenter.this.information = information;
                if (isViewAttached()) {
                    getView().hideLoading();
                    // A null result only hides the loading indicator.
                    if (information != null) {
                        getView().showInformation(information);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                information = null;
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showToast(msg);
                }
            }
        });
    }
}
