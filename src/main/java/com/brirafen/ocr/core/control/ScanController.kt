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
    //打开摄像头
    fun openCamera()

    //设置检测区域
    fun setScanRegion(region: ScanRegion, scanType: ScanType)

    /**
     * Returns the detection region configured for the given scan type.
     */
    fun getScanRegion(scanType: ScanType): ScanRegion


    fun pauseDetect()

    /**
     * 恢复检测
     */
    fun resumeDetect()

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
     * 停止检测
     */
    fun stopDetect()

    //设置校验器
    fun setValidator(ScanValidator: ScanValidator)

    //设置模式
    fun setScanMode(scanMode: ScanMode)

    //设置识别目标
    fun setScanType(scanType: ScanType)

    /**
     * Returns the overlay view that draws the detection line and rectangle.
     */
    val coverView: DetectCoverView
}
