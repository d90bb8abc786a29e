/*
 * Wraps a bottom-sheet dialog with a title, content text and two buttons inflated from one layout.
 * The setters fill these views before show. Button clicks only call the listener with this wrapper
 * and never close the sheet themselves, so the listener must call dismiss.
 */
package com.brirafen.stage.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.brirafen.stage.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Inflating with a null parent is intended, since the view is handed directly to setContentView.
 */
@SuppressLint("InflateParams")
class NoticeDialog(private val context: Context) {

    private val dialog: BottomSheetDialog
    private val titleView: TextView
    private val contentView: TextView
    private val negativeButton: TextView
    private val positiveButton: TextView

    init {
        dialog = BottomSheetDialog(context, R.style.BottomDialogStyle)
        // 初始化视图并添加到Dialog
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_notice_dialog, null)
        titleView = view.findViewById(R.id.tvTitle)
        contentView = view.findViewById(R.id.tvContent)
        negativeButton = view.findViewById(R.id.btnNegative)
        positiveButton = view.findViewById(R.id.btnPositive)
        dialog.setContentView(view)
    }

    // 设置标题
    fun setTitle(title: String) {
        titleView.text = title
    }

    // 设置内容
    fun setContent(content: String) {
        contentView.text = content
    }

    fun setNegativeButton(
        buttonText: String,
        listener: NoticeButtonListener?
    ) {
        negativeButton.text = buttonText
        // A null listener leaves the button doing nothing when tapped.
        negativeButton.setOnClickListener {
            listener?.onClick2(this)
        }
    }

    fun setPositiveButton(
        buttonText: String,
        listener: NoticeButtonListener?
    ) {
        positiveButton.text = buttonText
        // Both buttons call the same onClick2, so one listener shared by both cannot tell which
        // button was pressed.
        positiveButton.setOnClickListener {
            listener?.onClick2(this)
        }
    }

    // 显示对话框
    fun show() {
        dialog.show()
    }

    // 关闭对话框
    fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing(): Boolean = dialog.isShowing


    interface NoticeButtonListener {
        fun onClick2(dialog: NoticeDialog)
    }
}
