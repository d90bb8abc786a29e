package com.brirafen.ocr.core

import android.content.Context
import android.hardware.Camera

/**
 * 扫描摄像头：打开后置摄像头，按控件尺寸选预览分辨率，每次请求交出一帧预览数据
 */
class CameraScanner(context: Context) {

    var camera: Camera? = null
        private set

    private var frameListener: FrameListener? = null

    interface FrameListener {
        fun onPreviewFrame(data: ByteArray?, camera: Camera?)
    }

    fun setFrameListener(listener: FrameListener) {
        frameListener = listener
    }

    /**
     * The preview is turned 90 degrees for a portrait screen; null when the camera can't be opened.
     */
    fun openCamera(): Camera? {
        camera = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        }
        camera?.setDisplayOrientation(90)
        return camera
    }

    /**
     * Camera sizes are landscape and the view portrait: the size nearest to height x width is chosen.
     */
    fun setPreviewSize(width: Int, height: Int) {
        val camera = camera ?: return
        val parameters = camera.parameters
        val best = parameters.supportedPreviewSizes?.minByOrNull { Math.abs(it.width - height) + Math.abs(it.height - width) }
        best?.let { parameters.setPreviewSize(it.width, it.height) }
        camera.parameters = parameters
    }

    fun requestOneShotPreview() {
        camera?.setOneShotPreviewCallback { data, camera -> frameListener?.onPreviewFrame(data, camera) }
    }

    fun releaseCamera() {
        camera?.setOneShotPreviewCallback(null)
        camera?.stopPreview()
        camera?.release()
        camera = null
    }
}
