package com.brirafen.ocr.core

/**
 * OCR识别的条码、电话
 */
enum class ScanType {
    //条码和电话都识别
    BAR_TEL,
    //只识别条码
    BAR,
    //只识别电话
    TEL
}
