/*
 * Callback interface through which a ScanController delivers recognition results.
 */
package com.brirafen.ocr.core.control

import com.brirafen.ocr.core.model.ScanResult

interface ScanResultCallback {
    fun onScanResult(result: ScanResult)
}
