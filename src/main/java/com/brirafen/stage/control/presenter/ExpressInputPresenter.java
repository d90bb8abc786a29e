/*
 * Drives the waybill input screen: it starts speech input and hands the recognized text to the
 * view, loads the send-category express companies, looks up one waybill's details and submits the
 * edited order fields. Company lists from the server are stamped with the send category, written
 * through ExpressCompanyController and then read back from it, so the view is given what the
 * controller returns rather than the response list itself. Network results reach the view only
 * while it is attached. Several paths cast the context to Activity, so the presenter needs an
 * Activity context.
 */
package com.brirafen.stage.control.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.CompanyModel;
import app.contract.ExpressCompanyPresenter;
import app.contract.InformationView;
import app.net.api.impl.ExpressApiImpl;
import app.util.ExpressCompanyUtils;
import app.util.RequestHeaders;
import app.util.SpeechInput;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the waybill input screen.
 */
public class ExpressInputPresenter extends BasePresenterImpl<InformationView, CompanyModel> implements
        ExpressCompanyPresenter<InformationView> {
    /**
     * While true, loadInformation refuses a lookup with a busy toast and sends no request.
     */
    private boolean verifying = false;

    public ExpressInputPresenter(Context context) {
        super(context);
    }

    @Override
    public void startSpeechInput() {
        // The context is cast to Activity, so a presenter built with any other context throws
        // ClassCastException here. Recognized text goes to the view only if one is present, while
        // errors are toasted regardless.
        SpeechInput.getInstance().start((Activity) mContext, new SpeechInput.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (getView() != null) {
                    getView().showSpeechText(result);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showMessage(msg);
            }
        });
    }

    @Override
    public void submitOrderEdit() {
        // getView is not null-checked here, so the submit must run while the view is attached. A
        // null map stops it before any request is made.
        Map<String, String> params = getView().getInfoParams();
        if (params == null) {
            return;
        }
        getModel().submitCompany(params, new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    // The server's own result flag and message are passed through, and the error
                    // path forces the flag to false with the error text.
                    getView().showInfoSaveResult(bean.isExcuteResult(), bean.getExcuteMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().showInfoSaveResult(false, msg);
                }
            }
        });
    }

    @Override
    public CompanyModel attachModel() {
        return new ExpressApiImpl(mContext);
    }

    @Override
    public void loadExpressCompanies() {
        // The account headers are the only parameters sent for the company list.
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        getModel().fetchExpressCompanies(params, new OnResultCallBack<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> companyList) {
                if (isViewAttached()) {
                    // 重置分类后保存到数据库
                    if (companyList != null && companyList.size() > 0) {
                        // Every company in the response is stamped with the send category. All
                        // except those that ExpressCompanyUtils.isSpecialExpress picks out are
                        // also marked as preparation, and special ones keep the flag they arrived
                        // with. For three companies with one special, all three get CATEGORY_SEND
                        // and two get isPreparation true.
                        for (int i = 0; i < companyList.size(); i++) {
                            companyList.get(i).setCategory(ExpressCompanyController.CATEGORY_SEND);
                            if (!ExpressCompanyUtils.isSpecialExpress(companyList.get(i))) {
                                companyList.get(i).setIsPreparation(true);
                            }
                        }
                        // The list is written with insert-or-replace and then read back by
                        // category, and that read is what the view shows.
                        ExpressCompanyController.insertOrReplaceExpressCompany(companyList);
                        List<ExpressCompany> result = ExpressCompanyController.getExpressCompanyByCategory();
                        getView().showCompanyChoices(result);
                    } else {
                        // A null or empty company list shows a toast and then finishes the screen,
                        // which again casts the context to Activity.
                        ToastUtil.showToast("请添加派件快递公司");
                        ((Activity) mContext).finish();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only logged, so the view gets no company list and no other signal.
                Log.e("error", code + "-----" + msg);
            }
        });
    }

    @Override
    public void selectFirstCompany(List<ExpressCompany> companyList) {
        // An empty list leaves the selection untouched. A null list throws here, because size is
        // read before any null check.
        if (companyList.size() > 0 && getView() != null) {
            getView().showSelectedCompany(companyList.get(0).getExpressId(), companyList.get(0).getExpressName());
        }
    }

    @Override
    public void loadInformation(String waybillNo) {
        // Null or short numbers are rejected before any request. "1234567" (7 characters) shows
        // the rule toast, while "12345678" goes on to the busy check.
        if (waybillNo == null || "".equals(waybillNo) || waybillNo.length() < 8) {
            getView().showToast(0, "单号不符合规则");
            return;
        }

        if (verifying) {
            getView().showToast(0, "校验中..");
            return;
        }

        // Without an attached model the call does nothing and shows no message.
        if (isModelAttached()) {
            // onInfoStart is paired with onInfoEnd on both success and error, but only if the view
            // is still attached when the result arrives.
            getView().onInfoStart();

            Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
            // The account header map gains the waybill number under ExpressNo.
            params.put("ExpressNo", waybillNo);

            getModel().fetchInformation(params, new OnResultCallBack<Information>() {
                @Override
                public void onSuccess(Information bean) {
                    if (isViewAttached()) {
                        getView().onInfoEnd();
                        // A successful call with a null bean shows a toast instead of details.
                        if (bean != null) {
                            getView().showInfoDetail(bean);
                        } else {
                            ToastUtil.showToast("运单未入库，请先入库");
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (isViewAttached()) {
                        getView().onInfoEnd();
                        ToastUtil.showToast(message);
                    }
                }
            });
        }
    }
}
