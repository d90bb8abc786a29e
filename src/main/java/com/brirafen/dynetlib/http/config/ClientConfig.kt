/*
 * Single-method callback; implementers supply cancel, which takes no arguments and returns
 * nothing.
 */
package com.brirafen.dynetlib.http.config

/**
 * 登录失效时的回调
 */
interface ClientConfig {
    fun cancel()
}
