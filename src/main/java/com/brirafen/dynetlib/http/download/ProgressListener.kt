/*
 * Receives bytes read so far, the expected total and whether the stream has ended.
 */
package com.brirafen.dynetlib.http.download

interface ProgressListener {
    fun onProgress(progress: Long, total: Long, done: Boolean)
}
