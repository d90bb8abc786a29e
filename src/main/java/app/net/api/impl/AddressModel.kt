/*
 * Implements the address contract's three remote calls, and all of them follow the same path. The
 * caller's parameter map and the current token from RequestHeaders are built into a request body,
 * the matching API service call is passed through HttpApiHelper.handleResponse, and the stream is
 * subscribed with an ApiObserver. Each observer hands its success value, or its error code and
 * message, unchanged to the caller's OnResultCallBack, so results reach the caller only through
 * that callback. No state is kept between calls, so they can be made in any order.
 */
package app.net.api.impl

import android.content.Context
import app.util.RequestHeaders
import com.brirafen.dynetlib.http.observer.ApiObserver
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean
import com.brirafen.stage.bean.ordinary.address.ProvinceBean
import com.brirafen.stage.net.HttpApiHelper
import com.brirafen.stage.net.signing.RequestBodyBuilder
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.view.base.BaseModelImpl

class AddressModel(context: Context) : BaseModelImpl(context), app.contract.AddressModel {

    override fun queryProvinces(
            params: MutableMap<String, String>,
            onResultCallBack: OnResultCallBack<List<ProvinceBean>>
    ) {
        // The token is read at call time, so a token that changes between calls is used by the
        // next request.
        val requestBody = RequestBodyBuilder.build(params, RequestHeaders.getToken())
        HttpApiHelper.handleResponse(HttpApiHelper.instance.getApiService().getProvinces(requestBody))
                .subscribe(object : ApiObserver<List<ProvinceBean>>() {
                    override fun onSuccess(provinceBeans: List<ProvinceBean>) {
                        onResultCallBack.onSuccess(provinceBeans)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        onResultCallBack.onError(code, errorMsg)
                    }
                })
    }

    override fun queryAddressMapping(
            params: MutableMap<String, String>,
            onResultCallBack: OnResultCallBack<BaiDuAddressMappingBean>
    ) {
        val requestBody = RequestBodyBuilder.build(params, RequestHeaders.getToken())
        // This uses the same build-and-subscribe path as queryProvinces; only the service method
        // and the result type differ.
        HttpApiHelper.handleResponse(HttpApiHelper.instance.getApiService().getAddressMapping(requestBody))
                .subscribe(object : ApiObserver<BaiDuAddressMappingBean>() {
                    override fun onSuccess(mappingBean: BaiDuAddressMappingBean) {
                        onResultCallBack.onSuccess(mappingBean)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        onResultCallBack.onError(code, errorMsg)
                    }
                })
    }

    override fun canCelRequest() {
    }

    override fun updateStatus(
            params: MutableMap<String, String>,
            onResultCallBack: OnResultCallBack<ResponseBooleanBean>
    ) {
        val requestBody =
                RequestBodyBuilder.build(params, RequestHeaders.getToken())
        // A failed status update reaches the caller as onError with the observer's code and
        // message; no retry is made here.
        HttpApiHelper.handleResponse(HttpApiHelper.instance.getApiService().updateAddressStatus(requestBody))
                .subscribe(object : ApiObserver<ResponseBooleanBean>() {
                    override fun onSuccess(responseBooleanBean: ResponseBooleanBean) {
                        onResultCallBack.onSuccess(responseBooleanBean)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        onResultCallBack.onError(code, errorMsg)
                    }
                })
    }
}
