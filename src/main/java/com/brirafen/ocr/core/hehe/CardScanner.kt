package com.brirafen.ocr.core.hehe

import com.intsig.exp.sdk.ExpScannerCardUtil

/**
 * 合合快递面单识别器
 */
class CardScanner : ExpScannerCardUtil()
