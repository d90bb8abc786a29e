/*
 * Hook set on a ScanController to filter recognized text per ScanType.
 */
package com.brirafen.ocr.core.control

import com.brirafen.ocr.core.ScanType

interface ScanValidator {

    /**
     * 根据识别结果确定是否丢弃（返回true时丢弃）
     */
    fun shouldReject(text:String,scanType: ScanType):Boolean
}
