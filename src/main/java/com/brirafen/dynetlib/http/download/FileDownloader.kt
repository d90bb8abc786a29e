/*
 * Abstract base for downloads: subclasses supply failure handling and progress computation, and
 * saveToFile copies a response body into a file under a given directory, creating the directory
 * first.
 */
package com.brirafen.dynetlib.http.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

/**
 * 文件下载抽象类。
 */
abstract class FileDownloader<T> {

    /** 处理下载异常。 */
    abstract fun onFailure(throwable: Throwable)

    /** 计算下载进度。 */
    abstract fun computeProgress(value: T): Int

    /** 空实现。 */
    fun reset() = Unit

    /**
     * 读取响应体内容保存到 [destFileDir]/[destFileName]。
     */
    @Throws(IOException::class)
    fun saveToFile(responseBody: ResponseBody, destFileDir: String, destFileName: String): File {
        var inputStream: InputStream? = null
        // Copies in 2048-byte chunks rather than loading the whole body into memory.
        val buffer = ByteArray(2048)
        var length: Int
        var outputStream: FileOutputStream? = null

        try {
            inputStream = responseBody.byteStream()

            outputStream = null
            val dir = File(destFileDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, destFileName)
            // FileOutputStream truncates any existing file with the same name.
            outputStream = FileOutputStream(file)

            // Reads until read returns -1 at end of stream; length holds the actual count of each
            // read.
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            outputStream.flush()
            return file
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }
}
