package com.brirafen.dynetlib.http.execption

/**
 * 接口返回的业务错误
 */
class ApiException(val resultCode: Int, message: String?) : RuntimeException(message)
