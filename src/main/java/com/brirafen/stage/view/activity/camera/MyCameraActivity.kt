/*
 * Shows a full-screen camera preview with a shutter and a back button, and returns one saved photo
 * to the caller. A tap takes a JPEG through the camera owned by the DySurfaceView's camera helper,
 * restarts the preview, and builds a file name from the user's accountId and the time in seconds.
 * savePicture decodes and rotates the image and writes the file on an IO thread. Back on the main
 * thread it either returns the path as the "pictureUrl" extra with RESULT_OK and finishes, or
 * shows a failure toast. The shutter stays disabled from the tap until the save fails or the
 * screen resumes.
 */
package com.brirafen.stage.view.activity.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.view.View
import android.view.WindowManager
import f.d.ocr.util.LogUtils
import com.brirafen.stage.R
import com.brirafen.stage.application.MyApplication
import com.brirafen.stage.view.base.BaseManyActivity
import com.lwb.framelibrary.utils.ToastUtil
import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class MyCameraActivity : BaseManyActivity<BaseView, BasePresenter<BaseView>>() {


    /**
     * These views are looked up on first use, so they must not be touched before the layout from
     * getLayoutId is in place.
     */
    private val dySurfaceView by lazy { findViewById<DySurfaceView>(R.id.dySurfaceView) }
    private val btnTakePicture by lazy { findViewById<View>(R.id.btnTakePicture) }
    private val ivBack by lazy { findViewById<View>(R.id.ivBack) }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_camera
    }

    /**
     * Returning null means this screen has no presenter.
     */
    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun getTitleText() = null

    override fun onResume() {
        super.onResume()
        // A capture cut off by leaving the screen never calls back, so the shutter is enabled
        // again here.
        btnTakePicture.isEnabled = true
    }

    private fun takePicture() {
        // If the helper has no open camera, the tap does nothing and the shutter stays enabled.
        val camera = dySurfaceView.cameraHelper.camera ?: return
        // Disabled until the capture and save end, so a second tap cannot start another capture.
        btnTakePicture.isEnabled = false
        camera.takePicture(null, null, Camera.PictureCallback { data, pictureCamera ->
            pictureCamera?.startPreview()
            val userInfo = MyApplication.getInstance().getUserInfo()
            // For example, accountId 7 at 1234567 ms gives "7-pretend-1234". If there is no user
            // info, the name starts with "null".
            val fileName = "${userInfo?.accountId}-pretend-${System.currentTimeMillis() / 1000}"
            savePicture(fileName, data)
        })
    }

    override fun initView() {
        val display = windowManager.defaultDisplay
        // The display's current rotation is handed to the surface view before any capture can
        // happen.
        dySurfaceView.setDisplayRotation(display.rotation)
        btnTakePicture.setOnClickListener {
            takePicture()
        }

        //view全面屏显示
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ivBack.setOnClickListener { finish() }
    }


    /**
     * 旋转图片
     * @param rawBitmap 图片
     * @param orientationDegree 旋转角度
     * @return 旋转之后的图片
     */
    fun rotateBitmap(rawBitmap: Bitmap, orientationDegree: Float): Bitmap {
        //矩阵处理图片
        val matrix: Matrix = Matrix()
        // createBitmap fits the output to the rotated bounds, so a 640x480 image turned by -90
        // comes out 480x640.
        matrix.postRotate(orientationDegree)
        //生成新的图片
        val finalBitmap: Bitmap = Bitmap.createBitmap(
            rawBitmap,
            0, 0,
            rawBitmap.width,
            rawBitmap.height,
            matrix, true
        )
        return finalBitmap
    }

    /**
     * 保存照片
     */
    fun savePicture(key: String, data: ByteArray) {
        showProgress("")
        ToastUtil.showMessage("拍摄照片保存中请稍后...")
        btnTakePicture.isEnabled = false
        val start = System.currentTimeMillis()
        Observable.create(ObservableOnSubscribe<String> {
            // The target is <app external files>/takePicture/<key>.jpg.
            val picturePath = mContext.getExternalFilesDir("takePicture")?.path + "/" + key + ".jpg"
            var bos: BufferedOutputStream? = null
            try {
                val mPictureFile = File(picturePath)
                val decodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.size)
                // Undecodable bytes end in onError, which re-enables the shutter.
                if (decodeByteArray == null) {
                    it.onError(NullPointerException("bitmap is null"))
                    return@ObservableOnSubscribe
                }
                // The rotation is the negative of the helper's displayOrientation; for example, 90
                // becomes -90.
                val finalBitmap1 = rotateBitmap(
                    decodeByteArray, -dySurfaceView.cameraHelper.displayOrientation.toFloat()
                )
                if (!mPictureFile.parentFile.exists()) {
                    mPictureFile.parentFile.mkdirs()
                }
                LogUtils.error("----", picturePath)
                bos = BufferedOutputStream(FileOutputStream(mPictureFile))
                finalBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
                bos.close()
                // Both the rotated copy and the decoded source are freed once the JPEG is written.
                finalBitmap1.recycle()
                decodeByteArray.recycle()
                it.onNext(picturePath)
            } catch (e: Exception) {
                it.onError(e)
            } finally {
                // Closes the stream when an exception skipped the close inside the try.
                bos?.close()
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {

                }

                // Success ends the screen, so the caller receives the saved path in
                // onActivityResult.
                override fun onNext(t: String) {
                    LogUtils.error("保存图片", "耗时${System.currentTimeMillis() - start}")
                    val intent = Intent()
                    intent.putExtra("pictureUrl", t)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onComplete() {
                    dismissProgress()
                    btnTakePicture.isEnabled = true
                }

                // On failure the activity stays open, and the user can shoot again.
                override fun onError(e: Throwable) {
                    ToastUtil.showMessage("保存照片失败了...")
                    dismissProgress()
                    btnTakePicture.isEnabled = true
                }

            })
    }
}
