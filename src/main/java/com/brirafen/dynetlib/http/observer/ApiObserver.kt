/*
 * Adapts an RxJava Observer to ResultCallback. Each emitted item goes to onSuccess, and any stream
 * error is mapped to a numeric code and a user-facing message that are passed to onError(Int,
 * String). A CompositeException is unpacked, and each inner cause is dispatched on its own.
 */
package com.brirafen.dynetlib.http.observer

import android.net.ParseException
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.callback.ResultCallback
import com.brirafen.dynetlib.http.execption.ApiException
import com.google.gson.JsonParseException
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import java.io.EOFException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import org.json.JSONException

abstract class ApiObserver<T> : Observer<T>, ResultCallback<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onComplete() {}

    /**
     * 错误分发
     */
    private fun dispatchError(e: Throwable) {
        // Branches are tested in order, so a subclass takes the first listed parent's code. For
        // example, SocketTimeoutException is an InterruptedIOException and yields 5003, while
        // ConnectException, though a SocketException, is listed earlier and yields 5002.
        when (e) {
            is ApiException -> {
                onError(e.resultCode, e.message ?: "")
                // The callback runs before the reset, so the caller receives the 4001 code first.
                if (e.resultCode == 4001) {    //token过期
                    DyRequestApi.instance.reset()
                }
            }

            is HttpException -> {
                val stateCode = e.code()
                // HTTP 401 is reported with the same 4001 code as an API token expiry and also
                // triggers the reset. Any other HTTP status becomes 5002.
                if (stateCode == 401) { //登入状态过期
                    this.onError(4001, "登录状态过期,请重新登录")
                    DyRequestApi.instance.reset()
                } else {
                    this.onError(5002, "请求失败,请检查您的网络状态")
                }

            }
            is ConnectException,
            is UnknownHostException -> onError(5002, "请求失败,请检查您的网络状态")
            is InterruptedIOException -> onError(5003, "请求超时,请稍后重试")
            is SocketException -> onError(5003, "请求超时,请稍后重试")
            is JsonParseException,
            is JSONException,
            is ParseException -> onError(5004, "请求数据出错,请稍后重试")
            is EOFException -> onError(5004, "请求异常,请稍后重试")
            is IllegalStateException -> onError(5004, "请求数据出错,请稍后重试")
            else -> {
                onError(5004, "请求异常,请稍后重试")
            }
        }
    }

    override fun onError(e: Throwable) {
        // Each inner exception produces its own onError callback, so one failing stream can call
        // onError several times.
        if (e is CompositeException) {
            e.exceptions.forEach { ex -> dispatchError(ex) }
        } else {
            dispatchError(e)
        }
    }
}
