/*
 * Provides MD5 hex digests, either full or as a 16-character middle slice, plus random
 * lowercase-alphanumeric strings. The digest methods print any exception and return null.
 */
package f.d.a.util

import java.security.MessageDigest
import java.util.Random

object CryptoUtils {

    //md5获得摘要
    fun md5Hex(bytes: ByteArray): String? {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(bytes)
            val sb = StringBuffer()
            for (b in md5.digest()) {
                // Formats each signed byte as two lowercase hex digits (for example, -1 becomes
                // ff), so the 16-byte digest yields 32 characters.
                val s = String.format("%02x", b)
                sb.append(s)
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //取md5摘要中间的16位
    fun md5Hex16(bytes: ByteArray): String? {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(bytes)
            val sb = StringBuffer()
            for (b in md5.digest()) {
                val s = String.format("%02x", b)
                sb.append(s)
            }
            var s: String = sb.toString()
            // A 32-character digest always passes this check; substring(8, 24) keeps indices 8
            // through 23, the middle 16.
            if (s.length >= 25) {
                s = s.substring(8, 24)
            }

            return s
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun randomString(length: Int): String {
        val random = Random()
        val sb = StringBuffer()
        val str = "abcdefghijklmnopqrstuvwxyz0123456789"
        for (i in 0 until length) {
            // nextInt(36) gives 0 to 35, one index per character of str; a length of 0 or less
            // yields an empty string.
            val number = random.nextInt(36)
            sb.append(str.substring(number, number + 1))
        }

        return sb.toString()


    }
}
