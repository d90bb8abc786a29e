/*
 * Generic response wrapper holding a status code, a message and an optional typed payload.
 */
package com.brirafen.dynetlib.bean.base

class HttpResponse<T>(
    var Code: Int,
    var Message: String,
    var Data: T?
) {

}
