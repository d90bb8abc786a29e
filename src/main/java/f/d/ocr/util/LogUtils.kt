/*
 * Forwards debug, warning and error messages to Android Log only while enabled is true;
 * OcrManager.init sets that flag.
 */
package f.d.ocr.util

import android.util.Log

object LogUtils {
    /**
     * Defaults to true, so logging stays on until it is changed.
     */
    var enabled = true
    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        if (enabled) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        if (enabled) {
            Log.w(tag, msg)
        }
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }
}
