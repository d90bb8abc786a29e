/*
 * Acts as a singleton networking entry point. It builds service instances through create2 from a
 * base URL, a connect time and extra OkHttp interceptors. It keeps a JWT token string and an
 * optional ClientConfig that reset() cancels. Static helpers run a ResponseBody download on IO
 * threads and report the result to a FileDownloader on the Android main thread. Another static
 * helper chains RxSchedulers transformers onto HttpResponse streams.
 */
package com.brirafen.dynetlib.http

import android.content.Context
import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.dynetlib.http.config.ClientConfig
import com.brirafen.dynetlib.http.download.FileDownloader
import com.brirafen.dynetlib.http.observer.PlainObserver
import com.brirafen.dynetlib.http.retrofit.RxSchedulers
import com.brirafen.dynetlib.http.retrofit.create2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import okhttp3.Interceptor
import okhttp3.ResponseBody

class DyRequestApi {

    private var canceller: ClientConfig? = null

    /**
     * Exposed to Java as a plain public field. setJwtToken also writes it, and reset() clears it
     * to an empty string.
     */
    @JvmField
    var jwtToken: String = ""

    companion object {
        val instance: DyRequestApi
            get() {
                return instanceLazy.value
            }
        /**
         * SYNCHRONIZED makes concurrent first accesses share one constructed instance. The
         * constructor stays public, though, so other instances can still be created directly.
         */
        private val instanceLazy: Lazy<DyRequestApi> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DyRequestApi() }

        fun downloadFile(
            observable: Observable<ResponseBody>,
            destFileDir: String,
            destFileName: String,
            mListener: FileDownloader<File>
        ) {
            // Subscribing and mapping on Schedulers.io() keeps saveToFile's disk writes off the
            // main thread. The later observeOn moves DownloadObserver's callbacks to the main
            // thread. An IOException thrown by saveToFile arrives as onError.
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(
                DownloadFileMapper(
                    mListener,
                    destFileDir,
                    destFileName
                )
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(DownloadObserver(mListener))
        }

        private class DownloadFileMapper(
            private val mListener: FileDownloader<File>,
            private val destFileDir: String,
            private val destFileName: String
        ) : Function<ResponseBody, File> {
            @Throws(IOException::class)
            override fun apply(responseBody: ResponseBody): File {
                return mListener.saveToFile(responseBody, destFileDir, destFileName)
            }

        }

        private class DownloadObserver(private val mListener: FileDownloader<File>) :
            PlainObserver<File>() {

            /**
             * Receives the File that saveToFile returned in DownloadFileMapper.
             */
            override fun onSuccess(file: File) {
                mListener.computeProgress(file)
            }

            /**
             * super runs first, then the listener is reset. The error path calls onFailure but
             * does not call reset.
             */
            override fun onComplete() {
                super.onComplete()
                mListener.reset()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mListener.onFailure(e)
            }

        }

        /**
         * A null observable gives null. Otherwise RxSchedulers.compose is applied first and then
         * handleResult, which turns the HttpResponse<T> stream into a T stream.
         */
        fun <T> applySchedulers(observable: Observable<HttpResponse<T>>?): Observable<T>? {
            return observable?.compose(RxSchedulers.compose<HttpResponse<T>>())?.compose(
                RxSchedulers.handleResult<T>()
            )
        }

    }


    fun <T> createService(
        service: Class<T>, baseUrl: String, connectTime: Long,
        childInterceptor: Array<out Interceptor?>, logEnable: Boolean = false
    ): T {
        return create2(service, baseUrl, connectTime, childInterceptor.toList(), logEnable)
    }

    fun <T> createDefaultService(
        service: Class<T>, baseUrl: String, childInterceptor: Array<out Interceptor?>, logEnable: Boolean = false
    ): T {
        // Same as createService but with the connect time fixed at 20000L. Its unit is whatever
        // create2 uses.
        return create2(service, baseUrl, 20000L, childInterceptor.toList(), logEnable)
    }

    /**
     * Replaces any stored ClientConfig without cancelling the previous one, and returns this for
     * chaining.
     */
    fun withCanceller(mContext: Context, canceller: ClientConfig?): DyRequestApi {
        this.canceller = canceller
        return this
    }

    /**
     * After cancel(), the same ClientConfig stays stored, so a later reset() cancels it again.
     */
    fun reset() {
        jwtToken = ""
        canceller?.cancel()
    }

    fun setJwtToken(jwtToken: String) {
        this.jwtToken = jwtToken
    }

}
