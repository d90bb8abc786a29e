/*
 * Runs barcode and phone-number OCR over camera preview frames shown inside a given FrameLayout.
 * Callers first call attachPreview, which adds the preview and overlay views and starts SDK
 * initialisation. Then startDetect creates and resumes one or both background recognition threads.
 * onPreviewFrame hands each frame to a thread chosen by the scan type. Each recognizer callback
 * re-requests a single preview frame after 100 ms, so frames keep arriving one at a time. A value
 * is reported only after the same string is read a set number of times in a row. release stops the
 * threads, cancels pending frame requests, and frees the camera and recognizer.
 */
package com.brirafen.ocr.core.impl

import android.annotation.SuppressLint
import android.hardware.Camera
import android.view.ViewGroup
import android.widget.FrameLayout
import com.brirafen.ocr.core.CameraScanner
import com.brirafen.ocr.core.ScanMode
import com.brirafen.ocr.core.ScanType
import com.brirafen.ocr.core.control.ScanController
import com.brirafen.ocr.core.control.ScanResultCallback
import com.brirafen.ocr.core.control.ScanValidator
import com.brirafen.ocr.core.hehe.CardScanner
import com.brirafen.ocr.core.hehe.DetectCoverView
import com.brirafen.ocr.core.hehe.HeHeSurfaceView
import com.brirafen.ocr.core.hehe.RecognizeListener
import com.brirafen.ocr.core.hehe.RecognizeThread
import com.brirafen.ocr.core.model.ScanRegion
import com.brirafen.ocr.core.model.ScanResult
import f.d.ocr.util.applyDimensionDIP
import f.d.ocr.util.LogUtils
import com.intsig.exp.sdk.ExpScannerCardUtil
import f.d.ocr.OcrManager

class HeHeOCRImpl(private val rootView: FrameLayout) : ScanController,
    CameraScanner.FrameListener {
    private val tag = "HeHeOCRImpl"
    private var scanType = ScanType.BAR_TEL
    private var scanMode: ScanMode = ScanMode.SINGLE
    /**
     * getScanRegion and setScanRegion map BAR_TEL onto index 0 for reads, and write both entries
     * for it.
     */
    private val scanRegions =
        arrayListOf(
            ScanRegion(0f, 0f),
            ScanRegion(0f, 0f)
        )//0-bar,1-tel
    private val validators = mutableListOf<ScanValidator>()

    /**
     * One shared instance is reused for every posted result, so the listener always receives the
     * same object with its fields overwritten on the UI thread.
     */
    private val workResult = ScanResult(null, null)

    /**
     * Because a new value clears the list, all entries are always equal, and the list's size is
     * the current run length.
     */
    private val bars = mutableListOf<String>()
    private val tels = mutableListOf<String>()
    /**
     * This is the number of identical consecutive reads needed before a result is posted. With 2,
     * reading "A" then "A" posts "A", but "A", "B", "B" posts "B" only after the second "B".
     */
    private var continueBarCount = 2
    private var continueTelCount = 2
    private var surfaceView = HeHeSurfaceView(rootView.context)

    /**
     * Registers this object as the frame listener so onPreviewFrame receives preview frames. It
     * relies on surfaceView being initialised above.
     */
    init {
        surfaceView.getCameraProxy()?.setFrameListener(this)
    }

    override val coverView = DetectCoverView(rootView.context)
    /**
     * The next preview request is scheduled before any checks, so scanning continues even when the
     * result is empty or rejected. The tel argument is ignored here.
     */
    private var barCallback = object : RecognizeListener {
        override fun onResult(bar: String?, tel: String?) {
            scheduleRestartDetecting()
            if (bar == null || bar.isEmpty()) return
            if (isFiltered(bar, ScanType.BAR)) return
            addBarResult(bar)
            // When the run is complete, the bar thread is paused so later frames are dropped. The
            // run is then cleared, and startDetect must resume detection.
            if (bars.size == continueBarCount) {
                barDetect?.pause()
                postResult(bars.last(), null)
                bars.clear()
            }
        }

        // An error also re-arms the preview, so a failed recognition does not stop the frame loop.
        override fun onRecognizeError(code: Int) {
            scheduleRestartDetecting()
        }
    }
    private var barDetect: RecognizeThread? = null
    /**
     * Mirrors barCallback for phone numbers, using tels, continueTelCount and telDetect.
     */
    private var telCallback = object : RecognizeListener {
        override fun onResult(bar: String?, tel: String?) {
            scheduleRestartDetecting()
            if (tel == null || tel.isEmpty()) return
            if (isFiltered(tel, ScanType.TEL)) return
            addTelResult(tel)
            if (tels.size == continueTelCount) {
                telDetect?.pause()
                postResult(null, tels.last())
                tels.clear()
            }
        }

        override fun onRecognizeError(code: Int) {
            scheduleRestartDetecting()
        }
    }
    private var telDetect: RecognizeThread? = null

    /**
     * Re-read from the surface view on every access, and may be null.
     */
    private val cameraHelper: CameraScanner?
        get() = surfaceView.getCameraProxy()


    private var cardUtil: ExpScannerCardUtil? = null
    private var listener: ScanResultCallback? = null
    private var restartDetecting: Runnable? = null
    /**
     * Flips on every BAR_TEL frame to choose which thread gets first claim on the next frame.
     */
    private var toggle = true

    /**
     * Recognizer initialisation runs on its own thread so attachPreview does not block. A non-zero
     * return code is only logged.
     */
    private fun initSdk() {
        cardUtil = CardScanner()
        Thread {
            val result = cardUtil?.initRecognizer(OcrManager.application, "YOUR_SDK_KEY")
            if (result != 0) {
                LogUtils.error(tag, "初始化SDK失败")
            }
        }.start()

    }

    /**
     * The fields and listener are updated inside rootView.post, so the callback runs on the view's
     * UI thread. If no listener is set, the result is dropped.
     */
    private fun postResult(bar: String?, tel: String?) {
        LogUtils.error("businessOcrResult", "bar:${bar},phone:${tel}")
        rootView.post {
            workResult.bar = bar
            workResult.phone = tel
            listener?.onScanResult(workResult)
        }
    }

    /**
     * Each thread is created at most once until release nulls it. A later change of scan type adds
     * any missing thread but does not stop the existing one.
     */
    private fun startDetectThread() {
        when (scanType) {
            ScanType.BAR -> {
                if (barDetect == null) {
                    barDetect =
                        RecognizeThread(cardUtil, barCallback, "BarCodeDetect")
                    barDetect?.start()
                }
            }
            ScanType.TEL -> {
                if (telDetect == null) {
                    telDetect =
                        RecognizeThread(cardUtil, telCallback, "PhoneDetect")
                    telDetect?.start()
                }
            }
            else -> {
                if (barDetect == null) {
                    barDetect =
                        RecognizeThread(cardUtil, barCallback, "BarCodeDetect")
                    barDetect?.start()
                }
                if (telDetect == null) {
                    telDetect =
                        RecognizeThread(cardUtil, telCallback, "PhoneDetect")
                    telDetect?.start()
                }
            }
        }

    }

    /**
     * A repeat of the current value extends the run, up to continueTelCount. A different value
     * restarts the run. For example, [A] plus B gives [B], then B again gives [B, B].
     */
    private fun addTelResult(tel: String) {
        if (tel.isEmpty()) return
        if (tels.contains(tel)) {
            if (tels.size < continueTelCount) tels.add(tel)
        } else tels.apply {
            clear()
            add(tel)
        }
    }

    private fun addBarResult(bar: String) {
        if (bar.isEmpty()) return
        if (bars.contains(bar)) {
            if (bars.size < continueBarCount) bars.add(bar)
        } else bars.apply {
            clear()
            add(bar)
        }
    }

    /**
     * One Runnable is created lazily and reused, so release can cancel every pending post with a
     * single removeCallbacks. Each call queues another post, so overlapping calls request several
     * frames.
     */
    private fun scheduleRestartDetecting(delay: Long = 100L) {
        if (restartDetecting == null) {
            restartDetecting = Runnable {
                cameraHelper?.requestOneShotPreview()
            }
        }
        rootView.postDelayed(restartDetecting, delay)
    }

    /**
     * Partial runs are cleared so reads from an earlier session cannot complete a new result. Only
     * the threads that match the current scan type are resumed.
     */
    override fun startDetect() {
        scheduleRestartDetecting()
        bars.clear()
        tels.clear()
        startDetectThread()
        when (scanType) {
            ScanType.BAR_TEL -> {
                barDetect?.resumeRecognition()
                telDetect?.resumeRecognition()
            }
            ScanType.BAR -> barDetect?.resumeRecognition()
            ScanType.TEL -> telDetect?.resumeRecognition()
        }
    }

    /**
     * Detection is paused on every call. The views are added and the SDK is initialised only while
     * the surface view has no parent, so repeated calls do not duplicate them.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun attachPreview() {
        barDetect?.pause()
        telDetect?.pause()
        if (surfaceView.parent != null) return
        rootView.addView(
            surfaceView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        rootView.addView(
            coverView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        initSdk()
    }

    override fun setResultCallback(callback: ScanResultCallback) {
        listener = callback
    }

    /**
     * Reads the camera parameters, changes the flash mode, and writes them back. When there is no
     * camera, both steps do nothing.
     */
    override fun turnTorchOn() {
        val parameter = getCamera()?.parameters
        parameter?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        getCamera()?.parameters = parameter
    }

    /**
     * Validators accumulate and are never replaced. isFiltered rejects a result if any one of them
     * rejects it.
     */
    override fun setValidator(filter: ScanValidator) {
        validators.add(filter)
    }

    override fun getScanRegion(scanType: ScanType): ScanRegion {
        return when (scanType) {
            ScanType.BAR_TEL -> scanRegions[0]
            ScanType.BAR -> scanRegions[0]
            ScanType.TEL -> scanRegions[1]
        }
    }

    override fun setScanType(scanType: ScanType) {
        this.scanType = scanType
    }

    override fun setScanMode(scanMode: ScanMode) {
        this.scanMode = scanMode
    }

    override fun pauseDetect() {
        barDetect?.pause()
        telDetect?.pause()
    }

    override fun turnTorchOff() {
        val parameter = getCamera()?.parameters
        parameter?.flashMode = Camera.Parameters.FLASH_MODE_OFF
        getCamera()?.parameters = parameter
    }

    /**
     * Incoming values are converted from dp to pixels before they are stored. BAR_TEL writes both
     * regions, and TEL also turns on the overlay's line and sets it to the phone region.
     */
    override fun setScanRegion(scanRegion: ScanRegion, scanType: ScanType) {
        val scanTop = scanRegion.scanTop.applyDimensionDIP()
        val scanBottom = scanRegion.scanBottom.applyDimensionDIP()
        val leftMargin = scanRegion.leftMargin.applyDimensionDIP()
        val rightMargin = scanRegion.rightMargin.applyDimensionDIP()
        when (scanType) {
            ScanType.BAR_TEL -> {
                scanRegions[0] = ScanRegion(scanTop, scanBottom, leftMargin, rightMargin)
                scanRegions[1] = ScanRegion(scanTop, scanBottom, leftMargin, rightMargin)
            }
            ScanType.BAR -> {
                scanRegions[0] = ScanRegion(scanTop, scanBottom, leftMargin, rightMargin)
            }
            ScanType.TEL -> {
                scanRegions[1] = ScanRegion(scanTop, scanBottom, leftMargin, rightMargin)
                coverView.drawContent?.withShowLine(true)
                coverView.setLineRegion(scanRegions[1])
            }
        }
    }

    /**
     * Null when the surface view has no camera proxy or the proxy has no camera.
     */
    fun getCamera() = cameraHelper?.camera

    /**
     * The buffer is returned to the camera's callback queue before any early return, so the queue
     * keeps its buffers. When data is null, a new buffer of width*height*3/2 bytes is added, for
     * example 460800 bytes for 640x480.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        try {
            val parameters = getCamera()?.parameters
            val previewSize = parameters?.previewSize
            if (data == null) //data为null时按预览尺寸补一块缓冲区
            {
                camera?.addCallbackBuffer(ByteArray((previewSize!!.width * previewSize.height * 3) / 2))
            } else camera?.addCallbackBuffer(data)
            coverView.setPreviewSize(previewSize?.width ?: 0, previewSize?.height ?: 0)
            val previewWidth  =previewSize?.width ?: 0
            val previewHeight  =previewSize?.height ?: 0
            val coverViewWidth = coverView.screenWidth
            val coverViewHeight = coverView.screenHeight
            when (scanType) {
                ScanType.TEL -> {
                    // A paused thread's frame is dropped, and nothing re-requests a preview here.
                    // The next request comes from a later callback or from startDetect.
                    if (telDetect?.isPaused == true) return
                    telDetect?.offerFrame(
                        data,
                        previewWidth,
                        previewHeight,
                        coverViewWidth,
                        coverViewHeight,
                        coverView.phoneDetectRegionRect
                    )
                }
                ScanType.BAR -> {
                    if (barDetect?.isPaused == true) return
                    barDetect?.offerFrame(
                        data,
                        previewWidth,
                        previewHeight,
                        coverViewWidth,
                        coverViewHeight,
                        coverView.barDetectRegionRect
                    )
                }
                // The preferred thread, chosen by toggle, gets the frame unless it is paused; in
                // that case the other thread gets it. If both are paused, the preview is only
                // re-armed. A null thread counts as not paused, so its offerFrame call silently
                // does nothing.
                ScanType.BAR_TEL -> {
                    if (toggle){
                        if (barDetect?.isPaused == true) {
                            if (telDetect?.isPaused == true) {
                                scheduleRestartDetecting()
                            } else telDetect?.offerFrame(data, previewWidth, previewHeight, coverViewWidth, coverViewHeight, coverView.phoneDetectRegionRect)
                        } else barDetect?.offerFrame(data, previewWidth, previewHeight, coverViewWidth, coverViewHeight, coverView.barDetectRegionRect)
                    }
                    else {
                        if (telDetect?.isPaused == true) {
                            if (barDetect?.isPaused == true) {
                                scheduleRestartDetecting()
                            } else barDetect?.offerFrame(data, previewWidth, previewHeight, coverViewWidth, coverViewHeight, coverView.barDetectRegionRect)
                        } else telDetect?.offerFrame(data, previewWidth, previewHeight, coverViewWidth, coverViewHeight, coverView.phoneDetectRegionRect)
                    }
                    // Alternates preference, so with both threads running, frames go bar, tel,
                    // bar, tel.
                    toggle = !toggle
                }

            }

        } catch (e: Exception) {
            // Any exception is printed, including one from a missing preview size when data is
            // null. The preview is then re-armed so the single-frame loop does not stall.
            e.printStackTrace()
            scheduleRestartDetecting()
        }
    }

    /**
     * Threads are stopped and nulled so the next startDetect creates fresh ones. Pending frame
     * requests are then cancelled before the camera and recognizer are freed.
     */
    override fun release() {
        barDetect?.stopRecognition()
        barDetect = null
        telDetect?.stopRecognition()
        telDetect = null
        rootView.removeCallbacks(restartDetecting)
        cameraHelper?.releaseCamera()
        cardUtil?.releaseExpRecognizer()
    }

    /**
     * Returns true at the first validator that rejects the result, and false when there are no
     * validators.
     */
    private fun isFiltered(result: String, type: ScanType): Boolean {
        validators.forEach {
            if (it.shouldReject(result, type)) {
                return true
            }
        }
        return false
    }
}
