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
     * Called with the error code and its message when the request fails.
     */
    fun onError(code: Int, message: String)
}
