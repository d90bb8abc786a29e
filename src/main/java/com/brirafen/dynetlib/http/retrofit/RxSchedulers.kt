/*
 * Supplies RxJava transformers for network Observables. compose subscribes upstream on the io
 * scheduler and delivers items and errors on the Android main thread. handleResult turns each
 * HttpResponse into either its Data or an ApiException, and io hands out the io scheduler itself.
 */
package com.brirafen.dynetlib.http.retrofit

import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.dynetlib.http.execption.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 线程切换与响应解包
 */
object RxSchedulers {

    /**
     * Code of a successful HttpResponse; any other code is an ApiException.
     */
    const val SUCCESS_CODE = 200

    fun <T> compose(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> handleResult(): ObservableTransformer<HttpResponse<T>, T> {
        return ObservableTransformer { upstream ->
            upstream.flatMap { response ->
                val data = response.Data
                // Both checks must hold. Code 200 with null Data still gives ApiException(200,
                // Message), and Code 500 with Data present gives ApiException(500, Message).
                if (response.Code == SUCCESS_CODE && data != null) {
                    Observable.just(data)
                } else {
                    Observable.error(ApiException(response.Code, response.Message))
                }
            }
        }
    }

    fun io(): Scheduler = Schedulers.io()
}
