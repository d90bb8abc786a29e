package com.brirafen.dynetlib.http.constants

/**
 * 网络配置
 */
object Constants {
    /**
     * PEM of the server certificate that useSsl pins.
     */
    var certificate: String = ""
    var useSsl: Boolean = false
    var useCache: Boolean = false
}
