/*
 * Builds Retrofit instances on top of a configured OkHttp client. createRetrofit calls
 * buildClient, which applies one timeout to every phase and adds interceptors. Depending on
 * Constants flags, it also installs TLS with the custom certificate check and a disk cache. The
 * trust manager and hostname verifier are singletons shared by every client built here.
 */
package com.brirafen.dynetlib.http.retrofit

import com.brirafen.dynetlib.http.constants.Constants
import com.brirafen.dynetlib.http.converter.StringConverterFactory
import com.brirafen.dynetlib.http.interceptor.RequestMonitorInterceptor
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.ByteArrayInputStream
import java.io.File
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

    /**
     * ssl
     */
    private val certificateTrustManager = object : X509TrustManager {

        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        }

        // Parses the certificate text from Constants on every handshake. Each certificate in the
        // chain must be currently valid and signed by that certificate's public key. A validity
        // failure propagates as its original CertificateException, while any verify failure
        // becomes a SecurityException.
        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            //读取证书
            val cf = CertificateFactory.getInstance("X.509")
            val certificate = cf.generateCertificate(ByteArrayInputStream(Constants.certificate.toByteArray())) as X509Certificate
            for (cert in chain) {
                //Throws CertificateExpiredException
                //- 如果证书已经过期
                cert.checkValidity()
                try {
                    cert.verify(certificate.publicKey)
                } catch (e: Exception) {
                    throw SecurityException("证书错误！")
                }

            }
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return emptyArray()
        }
    }

    // 主机名使用默认方式校验，证书由 certificateTrustManager 校验
    private object DefaultHostnameVerifier : HostnameVerifier {
        /**
         * Delegates to the JDK default verifier, so hostname matching still happens alongside the
         * certificate check.
         */
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    /**
     * 构造client
     */
    private fun buildClient(timeout: Long,
                            interceptors: List<Interceptor?>?): OkHttpClient.Builder {
        val clientBuilder = OkHttpClient.Builder()
        // Failed connections are reported instead of silently retried. The timeout is in
        // milliseconds, so 15000 gives 15 s each for connect, read and write.
        clientBuilder.retryOnConnectionFailure(false) //是否重试
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .addInterceptor(RequestMonitorInterceptor())
        // Null entries are skipped, and the rest run after RequestMonitorInterceptor in list
        // order.
        interceptors?.forEach {
            if (it != null) {
                clientBuilder.addInterceptor(it)
            }
        }
        //ssl
        if (Constants.useSsl) {
            // If SSLContext setup throws, the error is only printed and sslSocketFactory stays
            // null. The client then keeps OkHttp's default TLS and hostname settings.
            var sslSocketFactory: SSLSocketFactory? = null
            try {
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf<TrustManager>(certificateTrustManager), SecureRandom())
                sslSocketFactory = sslContext.socketFactory
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }

            if (sslSocketFactory != null) {
                clientBuilder.hostnameVerifier(DefaultHostnameVerifier)
                // OkHttp needs the trust manager backing the factory passed alongside it.
                clientBuilder.sslSocketFactory(sslSocketFactory, certificateTrustManager)
            }
        }
        //使用缓存
        if (Constants.useCache) {
            // The cache folder sits under the JVM temp directory and is capped at 100 * 1024 *
            // 1024 = 104857600 bytes.
            val file = File(System.getProperty("java.io.tmpdir"), "cache")
            val cache = Cache(file, (100 * 1024 * 1024).toLong())
            clientBuilder.cache(cache)
        }
        return clientBuilder
    }

    /**
     * 创建 Retrofit
     */
    fun createRetrofit(baseUrl: String, timeout: Long,
                       list: List<Interceptor?>, skipCallAdapter: Boolean): Retrofit {
        val client = buildClient(timeout, list).build()
        // Retrofit uses the first converter that accepts a type, so StringConverterFactory is
        // tried before Gson.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(StringConverterFactory.getInstance())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .apply {
                    // With skipCallAdapter true, service methods must use a return type Retrofit
                    // supports without RxJava2, such as Call.
                    if (!skipCallAdapter) {
                        this.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    }
                }
                .build()
    }
}
