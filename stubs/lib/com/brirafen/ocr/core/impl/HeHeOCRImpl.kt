// Stand-in for the HeHe (intsig) camera OCR engine behind ScanController: a device; no camera here, so it never delivers a scan by itself.
package com.brirafen.ocr.core.impl

import android.widget.FrameLayout
import com.brirafen.ocr.core.ScanMode
import com.brirafen.ocr.core.ScanType
import com.brirafen.ocr.core.control.ScanController
import com.brirafen.ocr.core.control.ScanResultCallback
import com.brirafen.ocr.core.control.ScanValidator
import com.brirafen.ocr.core.hehe.DetectCoverView
import com.brirafen.ocr.core.model.ScanRegion

class HeHeOCRImpl(rootView: FrameLayout) : ScanController {
    private val scanRegions = arrayListOf(ScanRegion(0f, 0f), ScanRegion(0f, 0f))
    private val validators = mutableListOf<ScanValidator>()
    private var callback: ScanResultCallback? = null
    private var scanType = ScanType.BAR_TEL
    private var scanMode = ScanMode.SINGLE
    private val coverView = DetectCoverView(rootView.context)

    override fun openCamera() {}
    override fun setScanRegion(region: ScanRegion, scanType: ScanType) {
        if (scanType != ScanType.TEL) scanRegions[0] = region
        if (scanType != ScanType.BAR) scanRegions[1] = region
    }
    override fun getScanRegion(scanType: ScanType) = if (scanType == ScanType.TEL) scanRegions[1] else scanRegions[0]
    override fun pauseDetect() {}
    override fun resumeDetect() {}
    override fun release() {}
    override fun setResultCallback(callback: ScanResultCallback) {
        this.callback = callback
    }
    override fun startDetect() {}
    override fun stopDetect() {}
    override fun setValidator(ScanValidator: ScanValidator) {
        validators.add(ScanValidator)
    }
    override fun setScanMode(scanMode: ScanMode) {
        this.scanMode = scanMode
    }
    override fun setScanType(scanType: ScanType) {
        this.scanType = scanType
    }
    override fun getCoverView() = coverView
}
