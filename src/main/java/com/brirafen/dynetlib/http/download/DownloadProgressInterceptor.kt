/*
 * Replaces each response's body with a ProgressResponseBody so that reading it reports progress to
 * the listener.
 */
package com.brirafen.dynetlib.http.download

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/** 下载进度拦截器。 */
class DownloadProgressInterceptor(private val listener: ProgressListener) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request proceeds first, so progress covers only reading the body, not sending the
        // request or waiting for headers.
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(ProgressResponseBody(originalResponse.body(), listener))
            .build()
    }
}
