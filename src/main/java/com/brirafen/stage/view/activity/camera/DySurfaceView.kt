/*
 * A mirrored camera preview surface that drives an MCameraHelper through the surface lifecycle.
 * Creating the surface opens the camera on a background thread. The helper then calls
 * onCameraStateChanged, which attaches this holder, picks preview size, focus mode and
 * orientation, and starts preview; half a second later it resizes the view height to the preview's
 * aspect ratio. Touches request focus at the touched point, size changes reconfigure the preview,
 * and destroying the surface releases the camera.
 */
package com.brirafen.stage.view.activity.camera

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import f.d.ocr.util.LogUtils

/**
 * 相机
 *
 */
class DySurfaceView : SurfaceView, SurfaceHolder.Callback, MCameraHelper.CameraStateListener, View.OnTouchListener {
    /** 相机操作类  **/
    val cameraHelper: MCameraHelper = MCameraHelper(this)

    constructor(context: Context?) : super(context) {
        initSurface()
    }

    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        initSurface()
    }

    constructor(context: Context?, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        initSurface()
    }

    private fun initSurface() {
        holder.addCallback(this)
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // A negative horizontal scale mirrors the preview left to right.
        scaleX = -1f
    }

    /**
     * 调整显示画面的大小,保持和预览分辨率的比例一致
     */
    private fun adjustSurfaceHeight() {
        LogUtils.error("高度", cameraHelper.previewWidth.toString() + "")
        LogUtils.error("宽度", cameraHelper.previewHeight.toString() + "")
        // The new height is the view width scaled by the preview ratio. For example, 1280x720 on a
        // 720 px wide view gives 1280 px. With no chosen size, both values are 0 and the height becomes 0.
        val bl = 1.0f * cameraHelper.previewWidth / cameraHelper.previewHeight
        val height: Float = width * bl
        LogUtils.error("old高度", "${layoutParams.height}")
        LogUtils.error("new高度", height.toString() + "")
        val layoutParams: ViewGroup.LayoutParams = layoutParams
        layoutParams.height = height.toInt()
        setLayoutParams(layoutParams)
    }

    /**
     * This runs on the helper's open thread rather than the UI thread. The height change is posted
     * so that it runs on the view's thread after the preview size has been chosen. When opened is
     * false, nothing happens.
     */
    override fun onCameraStateChanged(opened: Boolean) {
        if (opened) {
            val camera = cameraHelper.camera
            camera?.setPreviewDisplay(holder)

            cameraHelper.configurePreviewSize(width, height)
            cameraHelper.configureFocusMode()
            //根据系统获取
            val display = (context as Activity).windowManager.defaultDisplay
            cameraHelper.updateDisplayOrientation(display.rotation)
            cameraHelper.startPreview()
            cameraHelper.requestOneShotPreview()
            postDelayed({ adjustSurfaceHeight() }, 500)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            cameraHelper.focusAtPoint(event.x.toInt(), event.y.toInt())
        }
        // Returning false leaves the touch event unconsumed, so other handlers still receive it.
        return false
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        if (cameraHelper.isCameraOpened) {
            cameraHelper.configurePreviewSize(getWidth(), getHeight())
            cameraHelper.startPreview()
        }
    }

    /**
     * 创建surface
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        if (!cameraHelper.isCameraOpened) {
            cameraHelper.openCamera()
        }
        //设置可触摸
        setOnTouchListener(this)
    }

    /**
     * 释放surface
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        cameraHelper.release()
    }

    fun setDisplayRotation(rotation: Int) {
    }
}
