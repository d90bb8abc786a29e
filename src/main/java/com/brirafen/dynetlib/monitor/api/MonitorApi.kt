package com.brirafen.dynetlib.monitor.api

import com.brirafen.dynetlib.bean.result.MonitorEventResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 监控上报接口
 */
interface MonitorApi {
    /** The path holds "Transport", so RequestMonitorInterceptor does not monitor the report itself. */
    @POST("Transport/reportEvents")
    fun reportEvents(@Body body: RequestBody): Observable<MonitorEventResult>?
}
