/*
 * Provides two requests over the BaseApiModel service: savePrint sends its parameters to the
 * printNumber endpoint, and queryPrints sends them to equipmentList and returns PrintBean items.
 * Both build the body from the caller's map and the current token, pass the call through
 * applyResponse, and hand the observer's result or error unchanged to the OnResultCallBack. No
 * state is held between calls.
 */
package app.net.api.impl

import android.content.Context
import app.contract.PrintDataModel
import com.brirafen.stage.bean.ordinary.PrintBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.net.BaseApiModel
import com.brirafen.stage.net.signing.RequestBodyBuilder
import app.util.RequestHeaders
import com.brirafen.dynetlib.http.observer.ApiObserver
import com.lwb.framelibrary.net.callback.OnResultCallBack

class PrintModel(context: Context) : BaseApiModel(context), PrintDataModel {

    override fun savePrint(
            param: MutableMap<String, String>,
            onResultCallBack: OnResultCallBack<ResponseBooleanBean>
    ) {
        val requestBody =
                RequestBodyBuilder.build(param, RequestHeaders.getToken())
        // Only a ResponseBooleanBean comes back here; the observer's parameter is named
        // signInfoBean but holds that response.
        applyResponse(getApiService().printNumber(requestBody)).subscribe(object : ApiObserver<ResponseBooleanBean>() {
            override fun onSuccess(signInfoBean: ResponseBooleanBean) {
                onResultCallBack.onSuccess(signInfoBean)
            }

            override fun onError(code: Int, errorMsg: String) {
                onResultCallBack.onError(code, errorMsg)
            }
        })
    }

    override fun queryPrints(
            param: MutableMap<String, String>,
            onResultCallBack: OnResultCallBack<List<PrintBean>>
    ) {
        val requestBody =
                RequestBodyBuilder.build(param, RequestHeaders.getToken())
        // The result is passed on as the List<PrintBean> the observer delivers, with no
        // conversion.
        applyResponse(getApiService().equipmentList(requestBody)).subscribe(object : ApiObserver<List<PrintBean>>() {
            override fun onSuccess(signInfoBean: List<PrintBean>) {
                onResultCallBack.onSuccess(signInfoBean)
            }

            override fun onError(code: Int, errorMsg: String) {
                onResultCallBack.onError(code, errorMsg)
            }
        })
    }


    override fun canCelRequest() {
    }

}
