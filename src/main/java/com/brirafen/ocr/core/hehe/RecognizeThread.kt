/*
 * Background recognizer: offerFrame keeps only the newest preview frame with its sizes and crop
 * rectangle, and run takes it, maps the crop into frame coordinates and hands both to
 * ExpScannerCardUtil with this object as status listener. The thread starts paused, so after
 * start() resumeRecognition is needed before frames are accepted; stopRecognition ends the loop
 * and releases the recognizer.
 */
package com.brirafen.ocr.core.hehe

import android.graphics.Rect
import com.intsig.exp.sdk.ExpScannerCardUtil
import com.intsig.exp.sdk.IRecogStatusListener
import f.d.ocr.util.LogUtils
import java.util.concurrent.ArrayBlockingQueue

class RecognizeThread(
    private var scanner:ExpScannerCardUtil?,
    detectListener: RecognizeListener,
    name: String
) : Thread(name),IRecogStatusListener{

    private var frameWidth: Int = 0
    private var frameHeight: Int = 0
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var cropRect: Rect? = null

    /**
     * Capacity one: offerFrame clears before adding, so an unprocessed older frame is replaced by
     * the newest.
     */
    private val frameQueue = ArrayBlockingQueue<ByteArray>(1)
    private var paused = true

    private var running = true
    private var listener: RecognizeListener? = detectListener

    val isPaused: Boolean
        get() = this.paused

    /**
     * 提供吐数据的方法，检测到预览回调时候调用
     */
    fun offerFrame(
        data: ByteArray?,
        frameWidth: Int,
        frameHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        cropRect: Rect?
    ) {
        if (paused || data == null) return
        this.cropRect = cropRect
        try {
            if (frameQueue.size > 0) {
                frameQueue.clear()
            }
            frameQueue.add(data)
        }catch (e: Exception){
            e.printStackTrace()
        }
        this.frameWidth = frameWidth
        this.frameHeight = frameHeight
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
    }

    fun pause() {
        paused = true
        // Clearing drops a waiting frame so nothing stale is recognized after resumeRecognition.
        frameQueue.clear()
    }

    fun resumeRecognition() {
        paused = false
    }

    /**
     * 停止识别
     */
    fun stopRecognition() {
        this.pause()
        this.running = false
        // Interrupt wakes the thread from take or sleep so the loop can exit. The recognizer is
        // released only once the thread has ended, so no recognition is still using it.
        this.interrupt()
        // join blocks until run returns, so this has to be called from a thread other than the
        // recognizer itself.
        this.join()
        scanner?.releaseExpRecognizer()
        this.listener = null
    }

    override fun run() {
        while (!this.isInterrupted && this.running) {
            try {
                // While paused the loop polls every 100 ms instead of blocking on take.
                if (paused) {
                    Thread.sleep(100)
                    continue
                }

                // take blocks until a frame arrives; an interrupt makes it throw
                // InterruptedException, which clears the interrupted flag, so the loop actually
                // ends through running being false.
                val data = frameQueue.take()
                if (data.size > 1) {
                    if (viewWidth <= 0 || viewHeight <= 0) {
                        listener?.onRecognizeError(-1)
                        continue
                    }
                    val cropRect = this.cropRect
                    if (cropRect == null) {
                        listener?.onRecognizeError(-1)
                        continue
                    }
                    // Example: frame 1920x1080, view 1080x1920 and crop (40,200)-(1040,400) give
                    // both rates 1 and rcGlobal [200, 40, 400, 1040]; the view's top and bottom
                    // scale into the first and third values, and its right and left edges are
                    // subtracted from frameHeight for the second and fourth.
                    val rotateRight = frameHeight
                    val rotateDown = frameWidth
                    val heightRate = rotateDown.toFloat() / viewHeight
                    val widthRate = rotateRight.toFloat() / viewWidth
                    val rcGlobal = intArrayOf(
                        (cropRect.top * heightRate).toInt(),
                        (rotateRight - cropRect.right * widthRate).toInt(),
                        (cropRect.bottom * heightRate).toInt(),
                        (rotateRight - cropRect.left * widthRate).toInt()
                    )
                 scanner?.recognizeExp(data, frameWidth, frameHeight, rcGlobal,this)
                    // continue skips the 30 ms sleep, so the loop goes straight back to take.
                    continue
                } else {
                    LogUtils.error(this.name, "data is null")
                }
                Thread.sleep(30)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LogUtils.error(this.name, "线程被终止了...")
    }

    override fun onRecognizeError(errorCode: Int) {
        LogUtils.warn("${Thread.currentThread().name}-onRecognizeError","error$errorCode")
        listener?.onRecognizeError(errorCode)
    }

    override fun onRecognizeExp(result: String?, type: Int) {
        result?.let {
            if(result.isNotEmpty()){
                // Type 1 is reported as phone text, any other type as bar text; null or empty
                // results become error -1.
                if (type == 1){
                    LogUtils.error("${Thread.currentThread().name}-扫描结果","手机号：$result")
                    listener?.onResult(null,result)
                }else{
                    LogUtils.error("${Thread.currentThread().name}-扫描结果","单号：$result")
                    listener?.onResult(result,null)
                }
            }else{
                //结果为空
                listener?.onRecognizeError(-1)
            }
        }?:run {
            listener?.onRecognizeError(-1)
        }
    }
}
