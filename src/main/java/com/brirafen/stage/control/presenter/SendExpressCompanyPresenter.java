/*
 * Manages a list of express companies through the ExpressRequest model: toggling a company open or
 * closed, reporting one company's details, loading the list, adding a company and deleting the
 * selected ones. Each request is bracketed by the view's onProfileStart and onProfileEnd, and
 * every callback touches the view only while it is attached. Most requests start from the view's
 * getProfileParams map; addCompany and deleteSelectedCompanies send getProfileExtra and
 * getDeleteCompaniesJson instead. setCompanyOpen, addCompany and deleteSelectedCompanies both
 * update the view and toast the server's execute message.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.ExpressCompanyQueryModel;
import app.contract.ExpressCompanySelectPresenter;
import app.contract.UserProfileView;
import app.net.api.impl.ExpressRequest;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

public class SendExpressCompanyPresenter extends BasePresenterImpl<UserProfileView, ExpressCompanyQueryModel> implements ExpressCompanySelectPresenter<UserProfileView> {

    public SendExpressCompanyPresenter(Context context) {
        super(context);
    }

    @Override
    public void setCompanyOpen(String companyId, boolean isOpen) {
        getView().onProfileStart();
        Map<String, String> params = getView().getProfileParams();
        // The entries are written into the map the view returns, so each put replaces any entry of
        // the same name already there.
        params.put("ExpressCompanyId", companyId);
        // ExpressType is always "2" for this save, and the open flag is sent as "1" or "0".
        params.put("ExpressType", "2");
        params.put("IsOpen", isOpen ? "1" : "0");
        getModel().saveExpressRecord(params, RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    // On success the result goes to the view, and its execute message is also
                    // toasted.
                    getView().showProfileStatus(bean);
                    ToastUtil.showMessage(bean.getExcuteMsg());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    // Errors end the progress and toast the message without calling any show
                    // method on the view.
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void reportCompany(ExpressCompany entity, int position) {
        getView().onProfileStart();
        Map<String, String> params = getView().getProfileParams();
        // StationType is fixed at "1" for this report, and the numeric express id is sent as its
        // decimal text; for example, 12 becomes "12".
        params.put("StationType", "1");
        params.put("ExpressId", String.valueOf(entity.getExpressId()));
        params.put("ExpressName", entity.getExpressName());
        getModel().updateExpressInfo(params, RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    // The caller's position is passed back untouched with the result, which ties
                    // the response to the row it was reported for.
                    getView().showProfileResult(bean, position);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void loadCompanies() {
        getView().onProfileStart();
        // The list request sends the profile parameters as returned by the view, with no entries
        // added.
        getModel().loadExpressCompanies(getView().getProfileParams(), RequestHeaders.getToken(), new OnResultCallBack<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> bean) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    for (int i = 0; i < bean.size(); i++) {
                        // Every returned company is given the send category before it is shown; a null
                        // list would throw here after the progress has ended.
                        bean.get(i).setCategory(ExpressCompanyController.CATEGORY_SEND);
                    }
                    // The list is handed over only after every entry carries CATEGORY_SEND; an
                    // empty list is passed on as empty, with no changes.
                    getView().showProfileCompanies(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void addCompany() {
        getView().onProfileStart();
        getModel().postExpressOrder(getView().getProfileExtra(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    getView().showProfileStatus(bean);
                    // Adding uses the view's profile extra instead of the profile parameter map.
                    ToastUtil.showMessage(bean.getExcuteMsg());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void deleteSelectedCompanies() {
        getView().onProfileStart();
        // Deletes the companies selected in the view; the JSON body comes from getDeleteCompaniesJson.
        getModel().checkExpressCode(getView().getDeleteCompaniesJson(), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    getView().showProfileStatus(bean);
                    ToastUtil.showMessage(bean.getExcuteMsg());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().onProfileEnd();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public ExpressCompanyQueryModel attachModel() {
        return new ExpressRequest(mContext);
    }
}
