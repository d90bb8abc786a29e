/*
 * Builds and shows an alert that the order is intercepted as soon as it is constructed, with only
 * a confirm button. Callers can swap in their own callbacks, which run after the dialog closes.
 * They can also update the message, which reshows the dialog if it was hidden.
 */
package com.brirafen.stage.widget.dialog.intercept

import android.content.Context
import com.brirafen.stage.widget.dialog.MessageDialog2

/**
 * <p>
 * 订单为拦截单的提醒弹窗
 * </p>
 */
class InterceptOrderAlert(private val context: Context) {

    private var dialog: MessageDialog2? = null

    init {
        dialog = MessageDialog2(context)
        dialog?.show()
        dialog?.setContent("此订单为拦截件")
        dialog?.setTitle("温馨提示")
        dialog?.setCancelVisible(false)
        dialog?.setEnterText("我知道了")
        dialog?.setListener(object : MessageDialog2.ActionListener {
            override fun onConfirm() {
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }

        })
    }

    /**
     * 设置回调
     */
    fun setDialogListener(listener: MessageDialog2.ActionListener?) {
        // Replaces the default listener; the dialog is dismissed before the caller's callback
        // runs, and with a null listener it only dismisses.
        dialog?.setListener(object : MessageDialog2.ActionListener {
            override fun onConfirm() {
                dialog?.dismiss()
                listener?.onConfirm()
            }

            override fun onCancel() {
                dialog?.dismiss()
                listener?.onCancel()
            }

        })
    }

    /**
     * 更新内容
     */
    fun updateMessage(msg: String?) {
        // Null or empty text falls back to the default intercept notice.
        dialog?.setContent(msg.takeUnless { it.isNullOrEmpty() } ?: "此订单为拦截件")
        // Reopens a dialog closed by an earlier confirm, so one instance can announce several
        // orders.
        if (dialog != null && !dialog?.isShowing!!) {
            dialog?.show()
        }
    }

}
