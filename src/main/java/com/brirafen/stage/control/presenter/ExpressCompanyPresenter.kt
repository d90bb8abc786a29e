package com.brirafen.stage.control.presenter

import android.content.Context
import app.contract.BasePresenterCompany
import app.contract.CompanyModel2
import app.contract.CompanyView
import app.net.api.impl.ExpressCompanyModel
import app.util.RequestHeaders
import app.util.StringUtils2
import com.brirafen.stage.bean.database.ExpressCompany
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.utils.ToastUtil
import com.lwb.framelibrary.view.base.BasePresenterImpl

/**
 * Presenter for the express company list, creating an ExpressCompanyModel for queries and
 * saves.
 */
class ExpressCompanyPresenter(context: Context) : BasePresenterImpl<CompanyView, CompanyModel2>(context),
    BasePresenterCompany<CompanyView> {
    override fun attachModel(): CompanyModel2 {
        return ExpressCompanyModel(mContext)
    }

    override fun loadCompanies() {
        view.showLoading()
        val accountQuery = RequestHeaders.getAccountHeaders(mContext)
        // The BeforeLogin key is only added when the view supplies a non-empty BeforeLogin flag;
        // otherwise the query carries just the base user parameters.
        if (StringUtils2.isNotEmpty(view.beforeLoginFlag)) {
            accountQuery["BeforeLogin"] = view.beforeLoginFlag
        }
        model.queryCompanies(accountQuery, object : OnResultCallBack<List<ExpressCompany>>() {
            override fun onSuccess(companyList: List<ExpressCompany>) {
                if (isViewAttached) {
                    view.hideLoading()
                    view.showCompanies(companyList)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view.hideLoading()
                    ToastUtil.showCenterToast(msg)
                }
            }
        })
    }

    /**
     * Saves (adds) the companies selected in the view and passes the server result back to the
     * view.
     */
    override fun saveSelectedCompanies() {
        view.showLoading()
        model.addCompanies(view.selectedCompaniesJson, object : OnResultCallBack<ResponseBooleanBean>() {
            override fun onSuccess(responseBooleanBean: ResponseBooleanBean?) {
                if (isViewAttached) {
                    view.hideLoading()
                    // The result is dereferenced without a null check, so a successful callback
                    // with no body would throw.
                    view.showResult(responseBooleanBean!!)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view.hideLoading()
                    ToastUtil.showCenterToast(msg)
                }
            }
        })
    }

}
