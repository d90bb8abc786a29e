/*
 * Converts a response body to String via ResponseBody.string(), which reads the whole body into
 * memory.
 */
package com.brirafen.dynetlib.http.converter

import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * ResponseBody → String.
 */
class StringResponseConverter : Converter<ResponseBody, String> {
    override fun convert(value: ResponseBody): String = value.string()

    companion object {
        fun create(): StringResponseConverter = StringResponseConverter()
    }
}
