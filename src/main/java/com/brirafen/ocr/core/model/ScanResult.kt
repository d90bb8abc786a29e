/*
 * One recognition result holding barcode text, phone text, or either null.
 */
package com.brirafen.ocr.core.model

data class ScanResult(
    var bar: String?,
    var phone: String?
) {
    override fun toString(): String {
        return "bar:$bar,phone:$phone"
    }
}
