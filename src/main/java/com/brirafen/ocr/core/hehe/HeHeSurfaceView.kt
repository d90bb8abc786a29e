/*
 * Camera preview surface: each constructor creates a CameraScanner and registers the view as its
 * own SurfaceHolder callback, so the camera follows the surface's life. surfaceCreated opens the
 * camera and binds it to the holder, surfaceChanged passes the new size and starts the preview,
 * and surfaceDestroyed releases the camera.
 */
package com.brirafen.ocr.core.hehe

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.brirafen.ocr.core.CameraScanner

class HeHeSurfaceView : SurfaceView, SurfaceHolder.Callback {

    private var cameraProxy: CameraScanner? = null

    constructor(context: Context?) : super(context) {
        initCamera()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initCamera()
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        initCamera()
    }

    private fun initCamera() {
        cameraProxy = CameraScanner(context)
        holder.addCallback(this)
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        cameraProxy?.setPreviewSize(width, height)
        cameraProxy?.camera?.startPreview()
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        // If openCamera yields null, the safe call skips binding the display.
        val openCamera = cameraProxy?.openCamera()
        openCamera?.setPreviewDisplay(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        cameraProxy?.releaseCamera()
    }

    fun getCameraProxy(): CameraScanner? {
        return cameraProxy
    }
}
