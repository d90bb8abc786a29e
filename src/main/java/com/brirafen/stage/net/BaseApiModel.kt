/*
 * Base class for models that need the shared CourierApi client; both helpers delegate to
 * HttpApiHelper, so every subclass uses one cached service instance and one response-unwrapping
 * path.
 */
package com.brirafen.stage.net

import android.content.Context
import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.stage.net.download.CourierApi
import com.lwb.framelibrary.view.base.BaseModelImpl
import io.reactivex.Observable

/**
 * 基础Model
 */
abstract class BaseApiModel : BaseModelImpl {

    /**
     * 创建请求接口管理对象
     */
    fun getApiService(): CourierApi {
        return HttpApiHelper.instance.getApiService()
    }

    constructor(mContext: Context) : super(mContext)

    fun <T> applyResponse(observable: Observable<HttpResponse<T>>): Observable<T> {
        return HttpApiHelper.handleResponse(observable)
    }
}
