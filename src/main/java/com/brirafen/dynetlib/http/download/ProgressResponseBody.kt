/*
 * Wraps a response body so that each read from its source reports the running byte count to the
 * listener.
 */
package com.brirafen.dynetlib.http.download

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody(
    private val responseBody: ResponseBody?,
    private val progressListener: ProgressListener?
) : ResponseBody() {

    /**
     * The wrapped source is built once and cached, so repeated source() calls share one byte
     * counter.
     */
    private var bufferedSource: BufferedSource? = null

    // 不透传原响应体的类型
    override fun contentType(): MediaType? = null

    // 不透传原响应体的长度
    override fun contentLength(): Long = 0

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody!!.source()))
        }
        return bufferedSource!!
    }

    private fun source(source: Source): Source = object : ForwardingSource(source) {
        private var totalBytesRead = 0L
        // Example: a 3000-byte body read as 2048, 952, then -1 produces (2048,3000,false),
        // (3000,3000,false), (3000,3000,true).
        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // The final -1 read adds nothing, so the total stays at the real byte count.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0
            // The total passed is the wrapped body's length, not this body's, and can be -1 when
            // the length is unknown.
            progressListener?.onProgress(totalBytesRead, responseBody!!.contentLength(), bytesRead == -1L)
            return bytesRead
        }
    }
}
