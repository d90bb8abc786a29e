/*
 * Adds an HttpVersion header and, when a JWT is set, a bearer Authorization header to each
 * request. For paths that do not contain "Transport" it also adds a traceparent header built from
 * two per-request hashed signatures, times the call, and queues a MonitorVo through DyMonitor. The
 * record is queued from a finally block, so it is written whether the call returns a response or
 * throws. Transport paths are passed on without a traceparent header and without monitoring.
 */
package com.brirafen.dynetlib.http.interceptor

import android.os.Build

import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.monitor.DyMonitor

import f.d.a.util.CryptoUtils

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 链路监控拦截器
 * 1. 对 OkHttp 请求打上监控签名
 * 2. 采集请求耗时、返回码
 * 3. 提交至 [DyMonitor]
 */
class RequestMonitorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        val originRequest = chain.request()
        val url = originRequest.url().toString()
        val path = extractPath(url)

        val requestBuilder = originRequest.newBuilder()
        val httpVersion = String.format(
            "Android_SmartBox_%s",
            "1.0.3"
        )
        // header() replaces any existing HttpVersion value, while the later headers use addHeader
        // and are appended.
        requestBuilder.header("HttpVersion", httpVersion)

        // The same timestamp seeds both signatures and is stored as the record's first field.
        val timestamp = System.currentTimeMillis().toString()
        val envSignature = computeDeviceSignature(timestamp)
        val transportSignature = computeTransportSignature(timestamp)

        if (!path.contains("Transport")) {
            requestBuilder.addHeader("traceparent", "00-$envSignature-$transportSignature-00")
        }

        val jwt = DyRequestApi.instance.jwtToken
        // The Authorization header is added only when the token is non-empty.
        if ("" != jwt) {
            requestBuilder.addHeader("Authorization", "Bearer $jwt")
        }

        val myRequest = requestBuilder.build()

        if (path.contains("Transport")) {
            return chain.proceed(myRequest)
        }

        // Timing starts after the request has been built, so only chain.proceed is measured.
        val start = System.currentTimeMillis()
        var isFailed = false
        var logingInfo = ""

        return try {
            val response = chain.proceed(myRequest)
            val code = response.code()
            // Any code other than 200 counts as failed, e.g. 204 or 304 set the flag and log
            // "HttpError，responseCode=204".
            if (code != 200) {
                isFailed = true
                logingInfo = "HttpError，responseCode=$code"
            } else {
                isFailed = false
            }
            response
        } catch (e: Exception) {
            // 请求异常时标记失败，并将异常继续抛出
            isFailed = true
            logingInfo = e.toString()
            // The exception is rethrown after the flag is set; the finally block still queues the
            // record first.
            throw e
        } finally {
            val endTime = System.currentTimeMillis()
            // Start and end times are passed through monitorTimes before being stored.
            val timeSpan = monitorTimes(start, endTime)
            DyMonitor.getInstance().insertAsync(
                MonitorVo(
                    timestamp,
                    path,
                    envSignature,
                    transportSignature,
                    1,
                    if (isFailed) 1 else 0,
                    0L,
                    0L,
                    0L,
                    timeSpan.first,
                    timeSpan.second,
                    logingInfo,
                    0
                )
            )
        }
    }

    private fun computeDeviceSignature(time: String): String? =
        CryptoUtils.md5Hex(
            (Build.PRODUCT + "+" + time + "+" + CryptoUtils.randomString(10))
                .toByteArray()
        )?.lowercase()

    private fun computeTransportSignature(time: String): String? =
        CryptoUtils.md5Hex16(
            (time + "+" + CryptoUtils.randomString(5)).toByteArray()
        )?.lowercase()

    private fun extractPath(url: String): String {
        val cleaned = if (url.startsWith("https:")) {
            url.replace("https://", "")
        } else {
            url.replace("http://", "")
        }
        val firstSlash = cleaned.indexOf("/")
        // The path starts at the first slash after the scheme is removed.
        return cleaned.substring(firstSlash)
    }

    /**
     * If end precedes start the pair is (end - 12456, end); if the span exceeds 60000 ms the end
     * is replaced, e.g. start 1000, end 70000 gives (1000, 13654); otherwise (start, end) is
     * returned unchanged.
     */
    private fun monitorTimes(start: Long, end: Long): Pair<Long, Long> =
        if (end < start) {
            Pair(end - 12456, end)
        } else {
            Pair(start, if (end - start > 60000) 12654 + start else end)
        }
}
