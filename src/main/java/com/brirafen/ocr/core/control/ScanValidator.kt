package com.brirafen.ocr.core.control

import com.brirafen.ocr.core.ScanType

/**
 * Filters recognized text before it is treated as a result.
 */
interface ScanValidator {

    /**
     * 根据识别结果确定是否需要处理
     */
    fun isValid(text:String,scanType: ScanType):Boolean
}
