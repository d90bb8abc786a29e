/*
 * Handles express company requests. Each method builds a request body, sends it through the shared
 * HttpApiHelper service with handleResponse, and passes the observer's success value or error code
 * and message unchanged to the caller's OnResultCallBack.
 */
package app.net.api.impl

import android.content.Context
import app.contract.CompanyModel2
import f.d.a.util.JsonRequestBodies
import com.brirafen.stage.bean.database.ExpressCompany
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.net.HttpApiHelper
import com.brirafen.stage.net.signing.RequestBodyBuilder
import app.util.RequestHeaders
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.view.base.BaseModelImpl
import com.brirafen.dynetlib.http.observer.ApiObserver

class ExpressCompanyModel(context: Context) : BaseModelImpl(context), CompanyModel2 {

  override fun addCompanies(json: String, onResultCallBack: OnResultCallBack<ResponseBooleanBean>) {
    // Adding sends json as a raw JSON string body, without the token-based request builder used
    // by queryCompanies.
    val requestBody = JsonRequestBodies.createJsonBody(json)
    HttpApiHelper.handleResponse(HttpApiHelper.instance.getApiService().deleteExpressCompany(requestBody))
      .subscribe(object : ApiObserver<ResponseBooleanBean>() {
        override fun onSuccess(responseBooleanBean: ResponseBooleanBean) {
          onResultCallBack.onSuccess(responseBooleanBean)
        }

        // Errors are forwarded without mapping, so the caller sees the same code and message the
        // observer received.
        override fun onError(code: Int, errorMsg: String) {
          onResultCallBack.onError(code, errorMsg)
        }
      })
  }

  override fun queryCompanies(params: MutableMap<String, String>, onResultCallBack: OnResultCallBack<List<ExpressCompany>>) {
    // The current token is fetched on each call, so a query made after a token change uses the new
    // token.
    val requestBody = RequestBodyBuilder.build(params, RequestHeaders.getToken())
    HttpApiHelper.handleResponse(HttpApiHelper.instance.getApiService().getExpressCompanies(requestBody))
      .subscribe(object : ApiObserver<List<ExpressCompany>>() {
        // The list is passed on exactly as the observer delivers it, with no filtering or sorting.
        override fun onSuccess(expressCompanies: List<ExpressCompany>) {
          onResultCallBack.onSuccess(expressCompanies)
        }

        override fun onError(code: Int, errorMsg: String) {
          onResultCallBack.onError(code, errorMsg)
        }
      })
  }

  override fun canCelRequest() {

  }
}
