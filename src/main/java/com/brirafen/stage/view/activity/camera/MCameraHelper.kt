/*
 * Wraps the legacy android.hardware.Camera for a front-facing preview. openCamera opens a camera
 * on a new thread and reports the result to CameraStateListener. The caller then configures
 * preview size, focus mode and orientation, starts preview, and calls release when done. Focus
 * runs either as a continuous camera mode or as a scheduled autoFocus every focusIntervalMs, and
 * taps add a one-off area focus. isFocusing guards both focus paths, and onAutoFocus clears it.
 */
package com.brirafen.stage.view.activity.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.os.Build
import android.text.TextUtils
import android.view.Surface
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/***
 * 摄像头的帮助类
 * 1、显示缩放的尺寸
 * 2、自动聚焦/点击聚焦
 * 3、设置屏幕方向
 */
class MCameraHelper(private var stateListener: CameraStateListener?) : Camera.PreviewCallback, Camera.AutoFocusCallback {

    // 预览宽度
    var previewWidth = 0
        /**
         * Holds the chosen preview width from configurePreviewSize, or 0 when no size matched.
         */
        private set

    // 预览高度
    var previewHeight = 0
        private set

    // 当前屏幕方向
    var displayOrientation = 0
        private set

    // 当前使用摄像头ID
    private var cameraId = -1

    // 摄像头对象
    var camera: Camera? = null
        private set

    // 控件宽度
    private var viewWidth = 0

    // 控件高度
    private var viewHeight = 0

    // 当前摄像头状态
    var isCameraOpened = false
        get() = camera != null && field
        /**
         * This reads true only while a camera object exists and the flag is set, so nulling camera
         * makes it false.
         */
        private set

    // 自动聚焦频率
    private var focusIntervalMs = 1500L

    // 是否使用单次自动聚焦
    private var autoFocusOnly = false

    // 自动聚焦控制器
    private var focusScheduler: ScheduledExecutorService? = null

    // 是否正在聚焦
    private var isFocusing = false

    private var previewFrameListener: PreviewFrameListener? = null

    private var focusTouchListener: FocusTouchListener? = null
    /**
     * Acts only on focus runs this class started. After a tap has switched the camera to auto
     * mode, continuous picture focus is restored unless single focus is in use. The success flag
     * is ignored, and the listener always gets EVENT_FOCUS_RESULT with no rectangle.
     */
    override fun onAutoFocus(success: Boolean, camera: Camera?) {
        if (isFocusing) {
            isFocusing = false
            //非单次聚焦时恢复连续聚焦
            if (!autoFocusOnly)
                try {
                    this.camera?.let {
                        val parameters = it.getParameters()
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        it.parameters = parameters
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            //聚焦结束,外部可以做一些提示操作
            focusTouchListener?.onFocusArea(FocusTouchListener.EVENT_FOCUS_RESULT, null)
        }
    }

    /**
     * Camera sizes are landscape and the view is taken as portrait, so widths are compared with
     * view height. An exact swapped match wins at once. Otherwise the last size within 0.3 of the
     * view ratio is kept, and the search stops at a size narrower than the view height once one is
     * held. For a 700x1200 view with sizes 1920x1080, 1280x720 and 640x480, the ratio is 1.714 and
     * the first two qualify. The search stops at 640, so 1280x720 is returned, or null if none
     * qualify.
     */
    private fun findBestPreviewSize(
        viewWidth: Int,
        viewHeight: Int,
        sizes: List<Camera.Size>,
    ): Camera.Size? {
        for (size in sizes) {
            //完全匹配
            if (size.width == viewHeight && size.height == viewWidth) {
                return size
            }
        }
        var bestPreviewSize: Camera.Size? = null
        val viewRatio = 1.0f * viewHeight / viewWidth
        for (size in sizes) {
            val ratio = 1.0f * size.width / size.height
            //匹配分辨率
            val bias = Math.abs(viewRatio - ratio)
            //比例差小于0.3即可选用
            if (bias < 0.3) {
                bestPreviewSize = size
            }
            //宽度小于控件高度且已选中时结束
            if (size.width < viewHeight && null != bestPreviewSize) break
        }
        return bestPreviewSize
    }

    /**
     * Returns the buffer to the camera's callback-buffer queue, then forwards the bytes, which are
     * NV21 as set in configurePreviewSize.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        this.camera?.addCallbackBuffer(data)
        //数据回调
        previewFrameListener?.onFrameAvailable(data)
    }

    /**
     * 初始化摄像头，当前使用前置摄像头
     */
    fun openCamera() {
        // Runs on a new thread, so the listener is notified off the UI thread. The first
        // front-facing camera is used; with none, id 0 is recorded and Camera.open() picks the
        // default. Any failure reports false to the listener.
        thread {
            try {
                // 开启前置摄像头
                val numberOfCameras = Camera.getNumberOfCameras()
                val cameraInfo = Camera.CameraInfo()
                for (i in 0 until numberOfCameras) {
                    Camera.getCameraInfo(i, cameraInfo)
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i
                        break
                    }
                }
                camera = if (cameraId >= 0) {
                    Camera.open(cameraId)
                } else {
                    cameraId = 0
                    Camera.open()
                }
                // The flag is set before notifying, so the listener already sees isCameraOpened as
                // true.
                isCameraOpened = true
                stateListener?.onCameraStateChanged(true)
            } catch (e: Exception) {
                e.printStackTrace()
                isCameraOpened = false
                stateListener?.onCameraStateChanged(false)
            }
        }
    }

    /**
     * 释放摄像头
     */
    fun release() {
        // Callbacks and preview are stopped before release, and the scheduler is shut down so that
        // no timed autoFocus reaches the released camera.
        camera?.setOneShotPreviewCallback(null)
        camera?.stopPreview()
        camera?.release()
        focusScheduler?.shutdownNow()
        isCameraOpened = false
        camera = null
    }

    /**
     * 更新屏幕的方向
     */
    fun updateDisplayOrientation(displayOrientation: Int) {
        // Any rotation other than 0, 90 or 180 counts as 270. For a back camera with sensor 90 at
        // ROTATION_90, (90-90+360)%360 gives 0. With no camera, nothing changes.
        try {
            if (camera != null) {
                // 设置预览照片时的屏幕方向
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(cameraId, info)
                var degrees = 0
                when (displayOrientation) {
                    Surface.ROTATION_0 -> degrees = 0
                    Surface.ROTATION_90 -> degrees = 90
                    Surface.ROTATION_180 -> degrees = 180
                    else -> degrees = 270
                }
                var result: Int
                // This branch runs when the camera faces front. For example, sensor
                // 270 at ROTATION_0 gives 270, then (360-270)%360 = 90.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (info.orientation + degrees) % 360
                    result = (360 - result) % 360 // compensate the mirror
                } else { // back-facing
                    result = (info.orientation - degrees + 360) % 360
                }
                this.displayOrientation = result
                camera!!.setDisplayOrientation(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置自动聚焦
     */
    fun configureFocusMode() {
        // Starts from single auto focus and walks every supported mode, so a later continuous mode
        // in the list overrides an earlier one. Matching checks whether the name contains the
        // mode. One manufacturer is forced back to single focus. When single focus remains,
        // startContinuousFocus schedules repeated autoFocus calls.
        try {
            if (camera != null) {
                val parameters = camera!!.getParameters()
                val focusModes = parameters.getSupportedFocusModes()
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                autoFocusOnly = true
                for (focusMode in focusModes) {
                    if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        autoFocusOnly = false
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                    } else if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        autoFocusOnly = false
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    }
                }
                //三星设备用单次自动聚焦
                if (!autoFocusOnly && TextUtils.equals(Build.MANUFACTURER, "samsung")) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    autoFocusOnly = true
                }
                camera!!.setParameters(parameters)
                if (autoFocusOnly) {
                    startContinuousFocus()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开启预览帧数据流传输
     */
    fun requestOneShotPreview() {
        // The camera delivers a single frame to onPreviewFrame and then drops the callback, so
        // each call yields one frame.
        if (isCameraOpened) {
            camera?.setOneShotPreviewCallback(this)
        }
    }

    /**
     * 开始预览
     */
    fun startPreview() {
        camera?.startPreview()
    }

    /**
     * 更新预览分辨率
     */
    fun configurePreviewSize(viewWidth: Int, viewHeight: Int) {
        // The view size is kept for focusAtPoint's mapping. With no suitable size, the camera
        // keeps its current preview size but previewWidth and previewHeight become 0.
        try {
            if (camera != null) {
                this.viewWidth = viewWidth
                this.viewHeight = viewHeight
                val parameters = camera!!.getParameters()
                val sizes = parameters.getSupportedPreviewSizes()
                val previewSize = findBestPreviewSize(viewWidth, viewHeight, sizes)
                parameters.setPreviewSize(
                    previewSize?.width ?: parameters.getPreviewSize().width,
                    previewSize?.height ?: parameters.getPreviewSize().height
                )
                parameters.previewFormat = ImageFormat.NV21
                camera!!.parameters = parameters
                previewWidth = previewSize?.width ?: 0
                previewHeight = previewSize?.height ?: 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击后焦点区域
     */
    fun focusAtPoint(x: Int, y: Int) {
        try {
            if (camera != null) {
                // 以点击位置为中心的正方形区域
                val pointWidth = 100
                val focusRect = Rect(
                    x - pointWidth,
                    y - pointWidth,
                    x + pointWidth,
                    y + pointWidth
                )
                //聚焦区域开始
                focusTouchListener?.onFocusArea(FocusTouchListener.EVENT_FOCUS_START, focusRect)
                // Maps view pixels to the camera's -1000..1000 area space with integer division,
                // then clamps only the outer edges. For a 720 px wide view and x = 360, left is
                // 260*2000/720-1000 = -278 and right is 460*2000/720-1000 = 277.
                val left = focusRect.left * 2000 / viewWidth - 1000
                val top = focusRect.top * 2000 / viewHeight - 1000
                val right = focusRect.right * 2000 / viewWidth - 1000
                val bottom = focusRect.bottom * 2000 / viewHeight - 1000
                val focusLeft = if (left < -1000) -1000 else left
                val focusTop = if (top < -1000) -1000 else top
                val focusRight = if (right > 1000) 1000 else right
                val focusBottom = if (bottom > 1000) 1000 else bottom
                val focusRectF = Rect(focusLeft, focusTop, focusRight, focusBottom)
                val parameters = camera!!.getParameters()
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                // Areas are set only when the camera supports metering areas; focus and metering
                // share one rectangle at weight 1000.
                if (parameters.maxNumMeteringAreas > 0) {
                    val areas1 = ArrayList<Camera.Area>()
                    val areas2 = ArrayList<Camera.Area>()
                    areas2.add(Camera.Area(focusRectF, 1000))
                    areas1.add(Camera.Area(focusRectF, 1000))
                    parameters.focusAreas = areas2
                    parameters.meteringAreas = areas1
                }
                // Set before autoFocus so that scheduled focus skips while a tap focus runs. On
                // failure the flag is cleared and the outer catch prints the error.
                isFocusing = true
                try {
                    camera!!.cancelAutoFocus()
                    camera!!.parameters = parameters
                    camera!!.autoFocus(this)
                } catch (e: Exception) {
                    isFocusing = false
                    throw e
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 单次自动聚焦
     */
    private fun startAutoFocus() {
        // Skipped while a focus is in progress; a failure only resets the flag.
        if (!isFocusing) {
            try {
                isFocusing = true
                camera?.autoFocus(this)
            } catch (e: Exception) {
                isFocusing = false
            }
        }
    }

    /**
     * 定时自动聚焦
     */
    fun startContinuousFocus() {
        // Creates a scheduler only in single-focus mode and only when none is running, so repeated
        // calls don't stack timers. Focus starts immediately and then repeats every 1500 ms, and a
        // call after release builds a fresh scheduler.
        if (autoFocusOnly && (null == focusScheduler || focusScheduler!!.isShutdown || focusScheduler!!.isTerminated)) {
            focusScheduler = Executors.newScheduledThreadPool(1)
            focusScheduler?.scheduleAtFixedRate(
                { startAutoFocus() },
                0,
                focusIntervalMs,
                TimeUnit.MILLISECONDS
            )
        }
    }

    fun setCameraPreviewListener(mCameraPreviewListener: PreviewFrameListener) {
        previewFrameListener = mCameraPreviewListener
    }

    fun setOnFocusTouchListener(mOnFocusTouchListener: FocusTouchListener) {
        focusTouchListener = mOnFocusTouchListener
    }

    /**
     * 摄像头状态监听
     */
    interface CameraStateListener {
        fun onCameraStateChanged(isOpen: Boolean)
    }

    /**
     * 摄像头预览数据监听
     */
    interface PreviewFrameListener {
        fun onFrameAvailable(data: ByteArray?)
    }

    /**
     * 焦点聚焦更新
     */
    interface FocusTouchListener {
        /**
         * eventAction is EVENT_FOCUS_START with the tapped rectangle in view pixels, or
         * EVENT_FOCUS_RESULT with null when focus finishes.
         */
        fun onFocusArea(eventAction: Int, focusRect : Rect?)

        companion object {
            const val EVENT_FOCUS_START = 0
            const val EVENT_FOCUS_RESULT = 1
        }
    }

}
