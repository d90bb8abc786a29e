/*
 * Creates and caches the network service objects that models use, and forwards download and
 * response handling to DyRequestApi. A lazily built singleton holds a single CourierApi, created
 * on the first request with the base URL and interceptors. Download services are built fresh on
 * each call with a progress interceptor. The base URL is read from a system property on every
 * access, so a changed property reaches new download services but not an already cached
 * CourierApi.
 */
package com.brirafen.stage.net

import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.download.DownloadProgressInterceptor
import com.brirafen.dynetlib.http.download.FileDownloader
import com.brirafen.dynetlib.http.download.ProgressListener
import com.brirafen.stage.net.download.CourierApi
import com.brirafen.stage.net.download.FileDownloadApi
import com.lwb.framelibrary.net.interceptor.CustomInterceptor
import io.reactivex.Observable
import okhttp3.Interceptor
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

/**
 * API帮助类
 */
class HttpApiHelper {
    /**
     * Null until the first getApiService call; after that the same object is reused for the life
     * of the singleton.
     */
    private var apiService: CourierApi? = null

    companion object {
        /**
         * 帮助类单例实例
         */
        // 用lazy初始化单例
        val instance: HttpApiHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpApiHelper()
        }

        /**
         * 服务端地址：系统属性 stage.api.url，缺省 https://api.example
         */
        val baseUrl: String
            get() = System.getProperty("stage.api.url", "https://api.example")

        /**
         * 下载文件的方法
         */
        fun downloadFile(
            observable: Observable<ResponseBody>,
            destFileDir: String,
            destFileName: String,
            mListener: FileDownloader<File>
        ) {
            DyRequestApi.downloadFile(
                observable,
                destFileDir,
                destFileName,
                mListener
            )
        }

        fun <T> handleResponse(observable: Observable<HttpResponse<T>>?): Observable<T> {
            // The !! throws NullPointerException if applySchedulers yields null, so callers get
            // either an Observable or an exception, never null.
            return DyRequestApi.applySchedulers(observable)!!
        }
    }

    /**
     * 获取CourierApi这个接口的实例化对象
     */
    fun getApiService(): CourierApi {
        // Checked once without the lock for the common cached case and again inside it, so two
        // threads racing on the first call create only one service.
        if (null == this.apiService) {
            synchronized(HttpApiHelper::class.java) {
                if (null == this.apiService) {
                    val dyRequestApi: DyRequestApi = DyRequestApi.instance
                    // Every request gets CustomInterceptor first and then a logging interceptor,
                    // which is set to record nothing.
                    val interceptors = arrayOf<Interceptor>(
                        CustomInterceptor(),
                        HttpLoggingInterceptor().apply { setLevel(HttpLoggingInterceptor.Level.NONE) })
                    this.apiService = dyRequestApi.createDefaultService(
                        CourierApi::class.java, baseUrl, interceptors
                    ) as CourierApi
                }
            }
        }
        return this.apiService!!
    }

    /**
     * 文件下载专用API
     */
    fun createDownloadService(
        listener: ProgressListener
    ): FileDownloadApi {
        // Not cached: each call returns a new service bound to the given listener, so each
        // download reports progress to its own listener.
        return DyRequestApi.instance
            .createService(
                FileDownloadApi::class.java,
                baseUrl,
                120000L,
                arrayOf<Interceptor>(DownloadProgressInterceptor(listener))
            )
    }
}
