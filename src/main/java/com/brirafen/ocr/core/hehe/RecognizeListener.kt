/*
 * Receives RecognizeThread output: barcode or phone text, or an error code.
 */
package com.brirafen.ocr.core.hehe

interface RecognizeListener {
    fun onResult(bar: String?, phone:String?)
    fun onRecognizeError(errCode: Int)
}
