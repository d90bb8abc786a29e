/*
 * Drives a station-address screen: loads the station and the provinces, submits station
 * parameters, and looks up an address mapping for a province, city and area. loadStation does not
 * use the model. It sends a body built from account headers and the token through HttpApiHelper
 * and receives the reply in an ApiObserver. It replaces the station stored through
 * StationController on success and shows the stored one on failure. The other three methods go
 * through the AddressModel with OnResultCallBack and act only while isViewAttached holds.
 */
package com.brirafen.stage.control.presenter

import android.content.Context
import app.contract.AddressModel
import app.contract.StationPresenter
import app.contract.StationView
import app.net.api.impl.AddressModel as AddressModelImpl
import app.util.RequestHeaders
import com.brirafen.dynetlib.http.observer.ApiObserver
import com.brirafen.stage.bean.database.StationBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean
import com.brirafen.stage.bean.ordinary.address.ProvinceBean
import com.brirafen.stage.db.controller.StationController
import com.brirafen.stage.net.HttpApiHelper
import com.brirafen.stage.net.signing.RequestBodyBuilder
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.utils.ToastUtil
import com.lwb.framelibrary.view.base.BasePresenterImpl

class StationAddressPresenter(context: Context) : BasePresenterImpl<StationView, AddressModel>(context),
    StationPresenter {
    /**
     * The alias AddressModelImpl keeps the implementation apart from the AddressModel contract
     * type it returns as.
     */
    override fun attachModel(): AddressModel {
        return AddressModelImpl(mContext)
    }

    override fun loadStation() {
        view?.showProgress("")
        // RequestBodyBuilder.build combines the account headers and the token into the single
        // argument that queryStation takes.
        val accountQuery =
            RequestBodyBuilder.build(RequestHeaders.getAccountHeaders(mContext), RequestHeaders.getToken())
        HttpApiHelper.handleResponse(HttpApiHelper.instance.getApiService().queryStation(accountQuery))
                .subscribe(object : ApiObserver<StationBean>() {
                    override fun onSuccess(t: StationBean) {
                        // Null-safe calls are used here instead of isViewAttached, so the store
                        // below is still updated when no view is present.
                        view?.dismissProgress()
                        // removeAll runs before insertStation, so the fetched station replaces the
                        // stored data instead of being added alongside it.
                        StationController.removeAll()
                        StationController.insertStation(t)
                        view?.showStation(t)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        view?.dismissProgress()
                        // The error text is shown as a toast whether or not a view is attached.
                        ToastUtil.showMessage(errorMsg)
                        // the cached station is only read while a view is attached
                        view?.showStation(StationController.findStation())
                    }
                })
    }

    override fun loadProvinces() {
        // Progress is started with a null message, whereas loadStation and loadAddressMapping pass
        // an empty string.
        view.showProgress(null)
        model.queryProvinces(RequestHeaders.getAccountHeaders(mContext), object : OnResultCallBack<List<ProvinceBean>>() {
            override fun onSuccess(provinceList: List<ProvinceBean>?) {
                if (isViewAttached) {
                    view.dismissProgress()
                    // Provinces are passed to the view as a non-null list.
                    view.showProvinces(provinceList!!)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view.dismissProgress()
                    ToastUtil.showCenterToast(msg)
                }
            }
        })
    }

    override fun submitStation() {
        view.showProgress(null)
        // The view's stationParams are read at the moment of the call, so the form fields must
        // already be filled in when submitStation runs.
        model.updateStatus(view.stationParams, object : OnResultCallBack<ResponseBooleanBean>() {
            override fun onSuccess(responseBooleanBean: ResponseBooleanBean?) {
                if (isViewAttached) {
                    view.dismissProgress()
                    // The server result goes to the view unchecked, and the view decides how to
                    // present success or failure.
                    view.showResult(responseBooleanBean!!)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view.dismissProgress()
                    ToastUtil.showCenterToast(msg)
                }
            }
        })
    }

    override fun loadAddressMapping(province: String?, city: String?, area: String?) {
        view.showProgress("")
        val accountQuery = RequestHeaders.getAccountHeaders(mContext)
        // Missing parts are sent as empty strings, so all three keys are always present. For
        // example, loadAddressMapping("A", null, null) sends Province="A", City="" and Area="".
        accountQuery["Province"] = province ?: ""
        accountQuery["City"] = city ?: ""
        accountQuery["Area"] = area ?: ""
        model.queryAddressMapping(accountQuery,object : OnResultCallBack<BaiDuAddressMappingBean>() {
            override fun onSuccess(baiDuAddressMappingBean: BaiDuAddressMappingBean?) {
                if (isViewAttached) {
                    view.dismissProgress()
                    // The mapping result is handed to the view; a null body would throw.
                    view.showAddressMapping(baiDuAddressMappingBean!!)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view.dismissProgress()
                    // A failed lookup only shows a toast and leaves the view's current mapping
                    // unchanged.
                    ToastUtil.showCenterToast(msg)
                }
            }
        })
    }

}
