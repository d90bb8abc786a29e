/*
 * Observer that forwards each item to onSuccess and ignores subscription, completion and errors,
 * so a failing stream reports nothing.
 */
package com.brirafen.dynetlib.http.observer

import com.brirafen.dynetlib.http.callback.SuccessCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class PlainObserver<T> : Observer<T>, SuccessCallback<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}

}
