/*
 * Opens the device's first listed camera through the camera2 API when the activity is created and
 * closes it when the activity is destroyed. Nothing is opened if no camera exists or the CAMERA
 * permission is not already granted, and no permission is requested here. The device is stored in
 * cameraDevice only once onOpened runs. The state callbacks arrive on a CameraHandler created on
 * the main thread.
 */
package com.brirafen.stage.view.activity.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import f.d.ocr.util.LogUtils
import com.brirafen.stage.R

/**
 * 摄像头Activity
 */
class Camera2Activity : AppCompatActivity() {

    private var cameraDevice: CameraDevice? = null

    @SuppressLint("ServiceCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_camera)
        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
//        获取可用的相机设备
        val cameraIdList = cameraManager.getCameraIdList()
        if (cameraIdList.isEmpty()) {
            return
        }
//        获取指定相机的特性
        cameraManager.getCameraCharacteristics(cameraIdList.first())
//        打开指定的相机设备
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        cameraManager.openCamera(cameraIdList.first(), object : CameraDevice.StateCallback() {
            override fun onDisconnected(camera: CameraDevice) {
                LogUtils.error("Camera2Activity", "连接断开")
            }

            override fun onError(camera: CameraDevice, error: Int) {
                LogUtils.error("Camera2Activity", "打开相机错误")
            }

            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                LogUtils.error("Camera2Activity", "打开相机成功")

            }
        }, CameraHandler())

    }

    override fun onDestroy() {
        super.onDestroy()
        // cameraDevice stays null if the camera never opened, and then nothing is closed.
        cameraDevice?.close()
    }


}
