/*
 * Test screen that runs the OCR scanner for waybill barcodes and phone numbers together and shows
 * each recognised value in its own text view. onCreate sets up the preview, overlay, per-type
 * regions, mode, type and validators. Detection then follows the lifecycle: it starts in onResume,
 * pauses in onPause and is released in onDestroy. Buttons clear the results and restart detection,
 * pause it, or toggle between single and double scan mode, and singleScanMode records the last
 * choice.
 */
package com.brirafen.stage.scan

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import f.d.ocr.util.LogUtils
import app.contract.AccountPresenter2
import app.contract.JdPackageView3
import app.util.StringUtils2
import com.brirafen.ocr.core.ScanMode
import com.brirafen.ocr.core.ScanType
import com.brirafen.ocr.core.control.ScanValidator
import com.brirafen.ocr.core.model.ScanRegion
import com.brirafen.ocr.core.model.ScanResult
import com.brirafen.stage.R
import com.brirafen.stage.control.presenter.ExpressPackagePresenter

class OCRScanTestActivity : BusinessOCRScanActivity<JdPackageView3, AccountPresenter2<JdPackageView3>>() {
    /**
     * Rejects only BAR values that fail the waybill check; every other scan type passes through
     * untouched, so this filter never blocks phone numbers.
     */
    class BarCodeFilter : ScanValidator {
        override fun shouldReject(value: String, scanType: ScanType): Boolean {
            if (scanType != ScanType.BAR) {
                return false
            }
            // 校验扫描值是否为有效单号
            return if (!StringUtils2.isWaybillNumber(value)) {
                LogUtils.debug("addFilter", "单号不支持录入：$value")
                true
            } else {
                false
            }
        }
    }

    /**
     * Counterpart of BarCodeFilter for TEL values: only phone scans are checked, and anything else
     * is accepted.
     */
    class PhoneFilter : ScanValidator {
        override fun shouldReject(value: String, scanType: ScanType): Boolean {
            if (scanType != ScanType.TEL) {
                return false
            }
            // 校验扫描值是否为有效手机号
            return if (!StringUtils2.isPhoneNumber(value)) {
                LogUtils.debug("addFilter", "手机号码不合法：$value")
                true
            } else {
                false
            }
        }
    }

    /**
     * Flipped before each use by the mode button; true means SINGLE mode with the button label 单扫.
     */
    private var singleScanMode = true

    override fun createPresenter(): AccountPresenter2<JdPackageView3>{
        return ExpressPackagePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        scanner.attachPreview()

        val drawContent = scanner.coverView.drawContent
        drawContent.withShowLine(true)
        drawContent.withShowRect(false)

        // 设置扫描区域
        scanner.setScanRegion(ScanRegion(0f, -1f), ScanType.BAR)
        scanner.setScanRegion(ScanRegion(100f, 150f), ScanType.TEL)

        scanner.setScanMode(ScanMode.DOUBLE)
        scanner.setScanType(ScanType.BAR_TEL)

        val telRegion = scanner.getScanRegion(ScanType.TEL)
        // Regions are read back from the scanner after being set, so the overlay draws whatever
        // the scanner stored for each type.
        scanner.coverView.setLineRegion(telRegion)

        val barRegion = scanner.getScanRegion(ScanType.BAR)
        scanner.coverView.setRectRegion(barRegion)

        scanner.setValidator(BarCodeFilter())
        scanner.setValidator(PhoneFilter())

        findViewById<Button>(R.id.btnStartScan).setOnClickListener {
            // Both result views are cleared before detection restarts, so stale values from an
            // earlier scan are not shown beside new ones.
            findViewById<TextView>(R.id.tvBarCode).text = ""
            findViewById<TextView>(R.id.tvPhone).text = ""
            scanner.startDetect()
        }

        findViewById<Button>(R.id.btnStartStop).setOnClickListener {
            scanner.pauseDetect()
        }

        findViewById<Button>(R.id.btnScanMode).setOnClickListener {
            singleScanMode = !singleScanMode

            if (singleScanMode) {
                scanner.setScanMode(ScanMode.SINGLE)
                findViewById<Button>(R.id.btnScanMode).text = "单扫"
            } else {
                scanner.setScanMode(ScanMode.DOUBLE)
                findViewById<Button>(R.id.btnScanMode).text = "双扫"
            }
        }
    }

    override fun onScanResult(scanResult: ScanResult) {
        super.onScanResult(scanResult)
        // Each view is updated only when its value is non-empty, so a result carrying just one of
        // the two leaves the other view's previous text in place.
        if (!scanResult.bar.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvBarCode).text = "一维码:${scanResult.bar}"
        }

        if (!scanResult.phone.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvPhone).text = "手机号:${scanResult.phone}"
        }
    }

    override fun onPause() {
        super.onPause()
        // The scanner is stopped whenever the screen leaves the foreground.
        scanner.pauseDetect()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanner.release()
    }

    override fun onResume() {
        super.onResume()
        scanner.startDetect()
    }

    /**
     * Always returns 1, via scanCount.
     */
    override fun getScanMode(): Int? {
        return this.scanCount
    }


    override fun getLayoutResId(): Int = R.layout.activity_ocr_scan_test_by_hehe

    val scanCount: Int
        get(){
            return 1
        }
}
