/*
 * Photo check dialog driven by a numbered view state (0 prompt to shoot, 1 review the captured
 * photo, 2 check succeeded, 3 check failed, 4 appeal) whose button labels double as the click
 * actions. The host takes the picture, hands its path in through setPicturePath and then calls
 * refresh. It reports check or appeal outcomes back through showResult. A 120-second countdown
 * starts on show and restarts on a check result: expiring before any result submits the photo for
 * review, expiring afterwards closes the dialog. Closing always cancels the timer, notifies the
 * listener and deletes the current photo file.
 */
package com.brirafen.stage.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.brirafen.stage.R
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.tool.image.ImageLoader
import com.brirafen.stage.view.activity.business.picture.PictureActivity
import com.lwb.framelibrary.utils.ToastUtil
import java.io.File

/**
 * 拍照检测对话框
 */
class PretendDetectDialog(context: Context, onOperationListener: OperationListener) : Dialog(context, R.style.Dialog),
    View.OnClickListener {

    /**
     * Current view state, 0 to 4; updateViewState falls back to it when called without an
     * argument.
     */
    private var pretendType = 0

    /**
     * Path of the photo file this dialog owns; the file is deleted when the path is replaced or
     * when the dialog closes.
     */
    private var picturePath: String? = null

    private var countDownTimer: CountDownTimer? = null

    //上次倒计时还剩多少毫秒
    private var remainingMillis: Long = 0

    //为 true 时可以拍照检测，显示检测结果后置为 false
    private var canCapture = true

    private var listener: OperationListener? = onOperationListener

    /**
     * Callbacks to the host: onTakePicture asks for a new photo, onReview and onAppeal submit the
     * current path (an empty string when none is set), and onDismiss fires on every close.
     */
    interface OperationListener {

        fun onTakePicture()

        fun onReview(picturePath: String)

        fun onAppeal(picturePath: String)

        fun onDismiss()

    }

    /**
     * 删除图片
     */
    private fun deletePicture() {
        try {
            // With no path set, the !! throws inside the try and is caught, so nothing is deleted.
            val file = File(picturePath!!)
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化倒计时
     */
    private fun initCountDownTimer() {
        // Counts down 120 seconds with a tick each second; show starts it and a check result
        // restarts it from the full 120.
        countDownTimer = object : CountDownTimer(120 * 1000L, 1000L) {
            override fun onFinish() {
                // Before any result, expiry submits the current photo for review as if submit had
                // been pressed; after a result, it just closes.
                if (canCapture) {
                    listener?.onReview(picturePath ?: "")
                } else {
                    dismiss()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                // Shows whole seconds left, so 119600 ms reads as 119.
                findViewById<TextView>(R.id.tvSecond).text = (millisUntilFinished / 1000).toString()
            }

        }
    }

    /**
     * The timer is cancelled so onFinish cannot fire on a closed dialog, and the photo file is
     * removed after the listener hears of the close.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        listener?.onDismiss()
        deletePicture()
    }

    /**
     * 显示结果
     */
    fun showResult(result: ResponseBooleanBean, type: Int) {
        // From here on, timer expiry closes the dialog instead of submitting, and refresh keeps
        // the state set here.
        canCapture = false
        findViewById<TextView>(R.id.tvContent).text = result.excuteMsg
        // Type 1 is a check result: the countdown restarts and the view moves to 2 on success, or
        // to 3 (which offers an appeal) on failure. Type 2 is an appeal result: success shows the
        // message and closes, while failure shows it and leaves state 4 so the user can retry.
        if (type == 1) {
            countDownTimer?.cancel()
            countDownTimer?.start()
            if (result.isExcuteResult) {
                updateViewState(2)
            } else {
                updateViewState(3)
            }
        } else if (type == 2) {
            if (result.isExcuteResult) {
                ToastUtil.showMessage(result.excuteMsg)
                dismiss()
            } else {
                ToastUtil.showMessage(result.excuteMsg)
            }
        }
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Until a result has arrived, a fresh photo moves the view to review state 1. Afterwards
        // the current state is redrawn, e.g. state 4 reloading a retaken photo for an appeal.
        if (canCapture) {
            updateViewState(1)
        } else {
            updateViewState()
        }
    }

    fun setPicturePath(path: String?) {
        // The previous photo is deleted first, so each retake leaves only the newest file on disk.
        deletePicture()
        this.picturePath = path
    }

    /**
     * 更新样式
     */
    fun updateViewState(type: Int = pretendType) {
        pretendType = type
        // Reloads the photo on every call so a new path shows up; an empty path shows the
        // placeholder.
        ImageLoader.loadPlaceholderImage(context, picturePath ?: "", findViewById(R.id.ivPicture), R.drawable.ic_default_image)
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.tvPretendDetectTitle).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPicture).visibility = View.GONE
                findViewById<TextView>(R.id.tvContent).visibility = View.GONE
                findViewById<TextView>(R.id.tvTakePictureHint).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnLeft).visibility = View.GONE
                // The button labels set in these branches are the exact strings onClick matches,
                // so changing one here needs the same change there.
                findViewById<Button>(R.id.btnRight).text = "点击拍照"
            }
            1 -> {
                findViewById<TextView>(R.id.tvPretendDetectTitle).visibility = View.GONE
                findViewById<ImageView>(R.id.ivPicture).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTakePictureHint).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTakePictureHint).visibility = View.GONE
                findViewById<Button>(R.id.btnLeft).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnLeft).text = "重新拍照"
                findViewById<Button>(R.id.btnRight).text = "提交审核"
            }
            2 -> {
                findViewById<ImageView>(R.id.ivPicture).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTakePictureHint).visibility = View.GONE
                findViewById<Button>(R.id.btnLeft).visibility = View.GONE
                findViewById<Button>(R.id.btnRight).text = "我知道了"
            }
            3 -> {
                findViewById<ImageView>(R.id.ivPicture).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTakePictureHint).visibility = View.GONE
                findViewById<Button>(R.id.btnLeft).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnLeft).text = "立即申诉"
                findViewById<Button>(R.id.btnRight).text = "我知道了"
            }
            4 -> {
                findViewById<ImageView>(R.id.ivPicture).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                // State 4 replaces the result message with fixed appeal instructions.
                findViewById<TextView>(R.id.tvContent).text = "请重新拍照或上传原照片进行申诉,申诉结果将在3个工作日内通过用户消息发送给您"
                findViewById<TextView>(R.id.tvTakePictureHint).visibility = View.GONE
                findViewById<Button>(R.id.btnLeft).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnLeft).text = "重新拍照"
                findViewById<Button>(R.id.btnRight).text = "提交申诉"
            }
        }
    }

    override fun onClick(v: View?) {
        // Actions are chosen by the pressed button's current label rather than its id, so each
        // button's role follows the view state.
        if (v is Button) {
            val text = v.text
            if (text == "点击拍照") {
                listener?.onTakePicture()
            } else if (text == "重新拍照") {
                listener?.onTakePicture()
            } else if (text == "提交审核") {
                listener?.onReview(picturePath ?: "")
            } else if (text == "我知道了") {
                dismiss()
            } else if (text == "立即申诉") {
                // Only switches to the appeal layout; nothing is sent until "提交申诉" is pressed.
                updateViewState(4)
            } else if (text == "提交申诉") {
                listener?.onAppeal(picturePath ?: "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pretend_detect)
        // Widens the window to the full screen width while keeping its height to the content.
        val params = WindowManager.LayoutParams()
        params.copyFrom(window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        // Back presses and outside taps cannot close it, so only the buttons or the timer do.
        setCancelable(false)
        // Draws the current state, which is 0 on a fresh dialog.
        updateViewState()
        findViewById<Button>(R.id.btnLeft).setOnClickListener(this)
        findViewById<Button>(R.id.btnRight).setOnClickListener(this)
        // Created after the layout is set because onTick writes into tvSecond.
        initCountDownTimer()
        // Tapping the photo opens it full size, passing the path under "DATA_KEY".
        findViewById<ImageView>(R.id.ivPicture).setOnClickListener {
            val intent = Intent(context, PictureActivity::class.java)
            intent.putExtra("DATA_KEY", picturePath)
            context.startActivity(intent)
        }
    }

    override fun show() {
        super.show()
        // Dialog.show runs onCreate on the first show, so the timer already exists when it is
        // started here.
        countDownTimer?.start()
    }

}
