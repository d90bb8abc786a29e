/*
 * Retrofit converter factory that only handles service methods returning String, converting the
 * raw response body to text; for any other type it returns null so Retrofit tries its next
 * factory.
 */
package com.brirafen.dynetlib.http.converter

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * 用于当 Retrofit service 方法返回 [String] 时，直接返回原始响应体字符串。
 */
class StringConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) StringResponseConverter.create() else null

    companion object {
        /**
         * One shared instance; getInstance and getConverter both return it.
         */
        private val INSTANCE: StringConverterFactory = StringConverterFactory()

        fun getInstance(): StringConverterFactory = INSTANCE

        fun getConverter(): StringConverterFactory = getInstance()
    }
}
