/*
 * Variant of the OCR test screen in which one validator checks both barcode and phone values, the
 * overlay shows both the line and the rectangle, and the scanner starts in SINGLE mode.
 * onScanResult vibrates, plays a success sound, logs and shows the values, then calls startDetect
 * again, so detection resumes right after each result instead of waiting for the start button.
 * Lifecycle handling matches the other test screen: start in onResume, pause in onPause, release
 * in onDestroy.
 */
package com.brirafen.stage.scan

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import f.d.ocr.util.LogUtils
import app.contract.AccountPresenter2
import app.contract.JdPackageView3
import app.util.SoundPlayer
import app.util.StringUtils2
import com.brirafen.ocr.core.ScanMode
import com.brirafen.ocr.core.ScanType
import com.brirafen.ocr.core.control.ScanValidator
import com.brirafen.ocr.core.model.ScanRegion
import com.brirafen.ocr.core.model.ScanResult
import com.brirafen.stage.R
import com.brirafen.stage.control.presenter.ExpressPackagePresenter

class OCRScanTestByHeHeActivity : BusinessOCRScanActivity<JdPackageView3, AccountPresenter2<JdPackageView3>>() {

    /**
     * Checks by type: BAR values must pass the waybill test and TEL values the phone test; any
     * other type, or a value that passes its test, returns false and is kept.
     */
    class BarAndPhoneFilter : ScanValidator {
        override fun shouldReject(value: String, scanType: ScanType): Boolean {
            if (scanType == ScanType.BAR) {
                if (!StringUtils2.isWaybillNumber(value)) {
                    LogUtils.debug("addFilter", "单号不支持录入：${value}")
                    return true
                }
            }

            if (scanType == ScanType.TEL) {
                if (!StringUtils2.isPhoneNumber(value)){
                    LogUtils.debug("addFilter", "手机号码不合法：${value}")
                    return true
                }
            }

            return false
        }
    }

    private var singleScanMode = true

    override fun createPresenter(): AccountPresenter2<JdPackageView3>{
        return ExpressPackagePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        scanner.attachPreview()
        // Regions are set before the overlay reads them back below, so the line and rectangle
        // match what the scanner uses.
        scanner.setScanRegion(ScanRegion(100f, 400f, 5f, 5f), ScanType.BAR)
        scanner.setScanRegion(ScanRegion(160f, 204f, 12f, 12f), ScanType.TEL)

        val drawContent = scanner.coverView.drawContent
        drawContent.withShowLine(true)
        drawContent.withShowRect(true)

        val telRegion = scanner.getScanRegion(ScanType.TEL)
        scanner.coverView.setLineRegion(telRegion)

        val barRegion = scanner.getScanRegion(ScanType.BAR)
        scanner.coverView.setRectRegion(barRegion)

        // Starting in SINGLE agrees with singleScanMode = true, so the first mode-button press
        // switches to DOUBLE and the label 双扫.
        scanner.setScanMode(ScanMode.SINGLE)
        scanner.setScanType(ScanType.BAR_TEL)

        scanner.setValidator(BarAndPhoneFilter())

        findViewById<Button>(R.id.btnStartScan).setOnClickListener {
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

        vibrateOnScan()
        SoundPlayer.getInstance().play(R.raw.success);

        LogUtils.debug("onScanResult", scanResult.toString())

        // Only non-empty values overwrite their view, so earlier text stays when a result lacks
        // that field.
        if (!scanResult.bar.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvBarCode).text = "一维码:${scanResult.bar}"
        }

        if (!scanResult.phone.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvPhone).text = "手机号:${scanResult.phone}"
        }

        // Detection is restarted after every handled result, so scanning continues until the pause
        // button or onPause stops it.
        scanner.startDetect()
    }

    override fun onPause() {
        super.onPause()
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

    override fun getLayoutResId(): Int = R.layout.activity_ocr_scan_test_by_hehe
}
