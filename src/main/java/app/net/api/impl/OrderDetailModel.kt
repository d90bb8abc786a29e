/*
 * Fetches sign-in information for an order detail. querySignInfo builds the read-only parameter
 * map and the current token into a request body, sends it through the BaseApiModel API service
 * with applyResponse, and forwards the resulting SignInfoBean, or the error code and message, to
 * the caller's callback. Nothing is stored on the model, so repeated queries are independent of
 * each other.
 */
package app.net.api.impl

import android.content.Context
import app.contract.SignInModel
import app.util.RequestHeaders
import com.brirafen.dynetlib.http.observer.ApiObserver
import com.brirafen.stage.bean.ordinary.SignInfoBean
import com.brirafen.stage.net.BaseApiModel
import com.brirafen.stage.net.signing.RequestBodyBuilder
import com.lwb.framelibrary.net.callback.OnResultCallBack

/**
 * 获取订单详情签收信息
 */
class OrderDetailModel(context: Context) : BaseApiModel(context), SignInModel {

    override fun querySignInfo(param: Map<String, String>, onResultCallBack: OnResultCallBack<SignInfoBean>) {
        val requestBody =
                RequestBodyBuilder.build(param, RequestHeaders.getToken())
        applyResponse(getApiService().getOrderDetails(requestBody)).subscribe(object : ApiObserver<SignInfoBean>() {
            override fun onSuccess(signInfoBean: SignInfoBean) {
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
