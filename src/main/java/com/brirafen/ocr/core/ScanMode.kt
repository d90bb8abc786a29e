/*
 * The three OCR scan modes a scan controller can be given.
 */
package com.brirafen.ocr.core

/**
 * OCR扫描模式
 */
enum class ScanMode{
    SINGLE,
    DOUBLE,
    MULTI
}
