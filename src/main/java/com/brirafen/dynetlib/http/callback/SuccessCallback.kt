package com.brirafen.dynetlib.http.callback

/**
 * 通用成功回调（不要求错误回调）.
 */
interface SuccessCallback<T> {
    /**
     * For callers that only care about success and handle no error path.
     */
    fun onSuccess(data: T)
}
