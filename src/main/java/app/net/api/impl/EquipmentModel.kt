/*
 * Sends printer equipment removals and updates through the API service that BaseApiModel provides,
 * and passes each result or error to the caller's callback through an ApiObserver. The two calls
 * build their bodies differently. Removal builds a DeletePrintOutBean by hand from the account
 * headers, the serialized printer list and an MD5 signature, while update uses RequestBodyBuilder
 * with the caller's token.
 */
package app.net.api.impl

import android.content.Context
import app.contract.PrintModel2
import app.util.RequestHeaders
import com.brirafen.dynetlib.http.observer.ApiObserver
import com.brirafen.stage.bean.ordinary.DeletePrintOutBean
import com.brirafen.stage.bean.ordinary.PrintUpBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.net.BaseApiModel
import com.brirafen.stage.net.signing.RequestBodyBuilder
import com.google.gson.Gson
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.net.params.CreateRequest
import com.lwb.framelibrary.net.params.DiyiSignUtils

/**
 * 描述：设备
 */

class EquipmentModel(context: Context) : BaseApiModel(context), PrintModel2 {
  /**
   * Params and token are not used; the body comes from the account headers, the list and the
   * current token.
   */
  override fun deletePrinters(params: MutableMap<String, String>, printers: ArrayList<PrintUpBean>, token: String, back: OnResultCallBack<ResponseBooleanBean>) {
    val map = RequestHeaders.getAccountHeaders(mContext)
    // AccountID and StationId come from the same header map that is signed later, so the bean
    // fields and the signature see the same values.
    val bean = DeletePrintOutBean(map, map["AccountID"], map["StationId"])
    bean.setDataToString(printers)
    // Data must be in the map before signing, because the signature is computed over the whole
    // map, serialized list included.
    map["Data"] = bean.dataToString
    bean.signature = DiyiSignUtils.createRequestSignToMD5(map, RequestHeaders.getToken())
    // The bean is serialized only after its signature is set, so the JSON carries the signature.
    val json = Gson().toJson(bean)
    val requestBody = CreateRequest.createRequestBody(json)
    applyResponse(getApiService().removeEquipment(requestBody)).subscribe(object : ApiObserver<ResponseBooleanBean>() {
      override fun onSuccess(result: ResponseBooleanBean) {
        if (null != back) {
          back.onSuccess(result)
        }
      }

      override fun onError(code: Int, errorMsg: String) {
        if (null != back) {
          back.onError(code, errorMsg)
        }
      }

    })
  }

  override fun updatePrinter(params: MutableMap<String, String>, token: String, back: OnResultCallBack<ResponseBooleanBean>) {
    // Unlike the other calls, the body is built with the passed token instead of the current one.
    val requestBody = RequestBodyBuilder.build(params, token)
      applyResponse(getApiService().updateEquipment(requestBody)).subscribe(object : ApiObserver<ResponseBooleanBean>() {
        override fun onSuccess(result: ResponseBooleanBean) {
          back!!.onSuccess(result)
        }

        override fun onError(code: Int, errorMsg: String) {
          back!!.onError(code, errorMsg)
        }
      })
  }

  override fun canCelRequest() {
  }
}
