/*
 * Builds a Retrofit instance from the URL, timeout, interceptors and call-adapter flag, then
 * returns a service proxy for cls.
 */
@file:JvmName("ServiceFactory")

package com.brirafen.dynetlib.http.retrofit

import okhttp3.Interceptor

fun <T> create2(cls: Class<T>, baseUrl: String,
                timeout: Long, list: List<Interceptor?>, skipCallAdapter: Boolean): T {
    val retrofit = RetrofitProvider.createRetrofit(baseUrl, timeout, list, skipCallAdapter)
    return retrofit.create(cls)
}
