/*
 * Shows intercept orders one at a time in a non-cancelable message dialog, taking them from a
 * queue filled by setInterceptOrders. showNotice displays the head of the queue and plays a sound.
 * Confirming removes that head and calls showNotice again, so the dialog steps through the queue
 * until it is empty. showDialog creates a dialog only when none is held.
 */
package com.brirafen.stage.widget.dialog.intercept

import android.content.Context
import app.util.SoundPlayer
import com.brirafen.stage.R
import com.brirafen.stage.widget.dialog.MessageDialog2

/**
 * <p>
 * 拦截通知管理类，按顺序管理弹窗内容
 * </p>
 */
class InterceptNoticeManager(private val context: Context) {

    private var dialog: MessageDialog2? = null

    private val interceptOrders = ArrayList<String>()

    private fun showDialog() {
        // Reuses a held dialog, so repeated notices update its text instead of stacking windows.
        if (dialog != null) return
        dialog = MessageDialog2(context)
        dialog?.show()
        dialog?.setCancelable(false)
        dialog?.setContent("您有一条拦截单,\n请及时处理\n\n")
        dialog?.setTitle("拦截通知")
        dialog?.setCancelVisible(false)
        dialog?.setEnterText("我知道了")
        dialog?.setListener(object : MessageDialog2.ActionListener {
            override fun onConfirm() {
                dialog?.dismiss()
                dialog = null
                // Pops the entry just acknowledged; cancelling keeps it in the queue.
                if (interceptOrders.isNotEmpty()) interceptOrders.removeAt(0)
                showNotice()
            }

            override fun onCancel() {
                dialog?.dismiss()
                dialog = null
            }

        })

    }

    /**
     * 取消弹窗
     */
    fun dismissDialog() {
        if (dialog != null && dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        dialog = null
    }

    fun getDialog(): MessageDialog2? {
        return dialog
    }

    /**
     * 设置拦截数据
     */
    fun setInterceptOrders(interceptOrders: List<String>) {
        // Replaces the whole queue; the change shows on the next showNotice.
        this.interceptOrders.clear()
        this.interceptOrders.addAll(interceptOrders)
    }

    fun setDialog(dialog: MessageDialog2?) {
        this.dialog = dialog
    }

    fun showNotice() {
        if (interceptOrders.isNotEmpty()) {
            showDialog()
            // Plays on every notice, including each one reached by confirming.
            SoundPlayer.getInstance().playSoundId(R.raw.new_intercept_order_notice, true)
            dialog?.setContent("您有一条拦截单,\n请及时处理\n\n${interceptOrders.first()}")
            dialog?.show()
        } else {
            // With an empty queue the reference is dropped, so the next notice builds a new
            // dialog.
            dialog = null
        }
    }

}
