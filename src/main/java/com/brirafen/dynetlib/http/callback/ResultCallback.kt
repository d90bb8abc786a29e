package com.brirafen.dynetlib.http.callback

/**
 * 请求结果回调（成功或失败）.
 */
interface ResultCallback<T> {
    /**
     * Called with the decoded result when the request succeeds.
     */
    fun onSuccess(data: T)
    /**
     * The message may be null, so callers must handle its absence.
     */
    fun onError(code: Int, message: String?)
}
