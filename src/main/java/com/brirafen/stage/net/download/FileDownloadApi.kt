package com.brirafen.stage.net.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 文件下载API
 */
interface FileDownloadApi {
    /**
     * 下载文件
     */
    @Streaming
    @GET
    fun downLoadFile(@Url fileUrl: String): Observable<ResponseBody>
}
