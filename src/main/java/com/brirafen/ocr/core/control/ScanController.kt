package com.brirafen.ocr.core.control

import com.brirafen.ocr.core.ScanMode
import com.brirafen.ocr.core.ScanType
import com.brirafen.ocr.core.hehe.DetectCoverView
import com.brirafen.ocr.core.model.ScanRegion

/**
 * Controls a camera scan session: region per scan type, detection lifecycle, validation, mode and
 * result delivery.
 */
interface ScanController {
    //打开闪光灯
    fun turnTorchOn()

    //设置检测区域
    fun setScanRegion(region: ScanRegion, scanType: ScanType)

    /**
     * Returns the detection region configured for the given scan type.
     */
    fun getScanRegion(scanType: ScanType): ScanRegion


    fun pauseDetect()

    /**
     * 关闭闪光灯
     */
    fun turnTorchOff()

    /**
     * 释放并清除资源
     */
    fun release()

    /**
     * 设置检测结果回调
     */
    fun setResultCallback(callback: ScanResultCallback)

    /**
     * 开始检测
     */
    fun startDetect()

    /**
     * Pauses detection. On the first call it also adds the preview and cover views to the root
     * view and initialises the SDK.
     */
    fun attachPreview()

    //设置校验器
    fun setValidator(validator: ScanValidator)

    //设置模式
    fun setScanMode(scanMode: ScanMode)

    //设置识别目标
    fun setScanType(scanType: ScanType)

    /**
     * Returns the overlay view that draws the detection line and rectangle.
     */
    val coverView: DetectCoverView
}
