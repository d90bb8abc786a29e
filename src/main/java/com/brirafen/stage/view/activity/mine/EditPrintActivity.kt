/*
 * Edits one cloud printer whose name, number, id and default flag arrive as intent extras. The
 * user can rename it, toggle whether it is the default, save it, or delete it after a confirm
 * dialog. The presenter makes the requests, takes its parameters from getPrintParams, and reports
 * back through showUpdateResult, showPrintResult or showMessage. Every path in those callbacks
 * that closes the screen sets canExit, sets result code 1002 and finishes. Leaving by the back key
 * or the back icon compares the current name and toggle with the starting values, and any change
 * makes the overridden finish ask whether to save instead of closing.
 */
package com.brirafen.stage.view.activity.mine

import android.text.InputFilter
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.contract.PrintStylePresenter
import app.contract.PrintView
import app.util.RequestHeaders
import app.util.StringUtils2
import com.brirafen.stage.R
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.control.presenter.PrintUpPresenter
import com.brirafen.stage.view.base.BaseManyActivity
import com.brirafen.stage.widget.dialog.MessageDialog2
import com.brirafen.stage.widget.view.ToggleButton
import com.lwb.framelibrary.utils.ToastUtil
import java.util.regex.Pattern

class EditPrintActivity : BaseManyActivity<PrintView, PrintStylePresenter<PrintView>>(), PrintView, View.OnClickListener {

    private var printName = ""
    private var printNo = ""
    private var printCloudId = 0
    private var initialDefault: Int = 0
    /**
     * Follows the toggle: 1 when on, 0 when off. It is compared with initialDefault to detect an
     * edit.
     */
    private var currentDefault: Int = 0

    /**
     * One dialog is shared by the delete prompt and the unsaved-changes prompt. Each use sets the
     * title, text and listener again.
     */
    private var confirmDialog: MessageDialog2? = null

    private var nameFilter: InputFilter? = null//汉字，英文，数字过虑器
    private var lengthFilter: InputFilter? = null//长度过虑器
    /**
     * Only updateExitState sets this to false. Each save, delete or message callback and the "不保存"
     * choice set it back to true before finishing.
     */
    private var canExit: Boolean = true
    private val print_name by lazy { findViewById<EditText>(R.id.print_name) }
    private val tv_print_no by lazy { findViewById<TextView>(R.id.tv_print_no) }
    private val tb_print_default by lazy { findViewById<ToggleButton>(R.id.tb_print_default) }
    private val iv_back_set by lazy { findViewById<View>(R.id.iv_back_set) }
    private val tv_right_delete by lazy { findViewById<View>(R.id.tv_right_delete) }
    private val btn_save by lazy { findViewById<View>(R.id.btn_save) }


    override fun getLayoutId(): Int {
        return R.layout.activity_edit_print
    }

    override fun getTitleText(): String {
        return ""
    }


    /**
     * Closes with 1002 whatever the result says.
     */
    override fun showUpdateResult(result: ResponseBooleanBean?) {
        ToastUtil.showToast(result?.excuteMsg)
        canExit = true
        setResult(1002)
        finish()
    }


    /**
     * The screen closes only when the request succeeded; the message toast shows either way.
     */
    override fun showPrintResult(result: ResponseBooleanBean?) {
        if (result!!.isExcuteResult) {
            canExit = true
            setResult(1002)
            finish()
        }
        ToastUtil.showToast(result.excuteMsg)
    }


    /**
     * 需要结束自己，并且返回上一个界面
     */
    override fun showMessage(message: String?) {
        ToastUtil.showMessage(message)

        canExit = true
        setResult(1002)
        finish()
    }


    override fun onClick(view: View?) {
        super.onClick(view)

        when (view!!.id) {
            R.id.tv_right_delete -> {//删除
                if (confirmDialog == null) {
                    confirmDialog = MessageDialog2(mContext)
                }
                confirmDialog?.let {
                    it.show()
                    it.setTitle("提示")
                    it.setContent("确定要删除这台打印设备吗?")
                    it.setEnterText("确定")

                    it.setListener(object : MessageDialog2.ActionListener {
                        override fun onConfirm() {
                            // The printer id from the intent goes to the presenter.
                            presenter!!.deletePrinter(printCloudId)
                        }

                        override fun onCancel() {
                        }
                    })
                }
            }
            R.id.iv_back_set -> {
                // The exit state has to be marked before finish, or finish cannot stop an exit
                // that has unsaved edits.
                updateExitState()
                finish()
            }
        }
    }


    override fun initView() {
        // initView reads the fields filled by initData, so initData must run first.
        if (StringUtils2.isNotEmpty(printName)) {
            print_name.setText(printName)
            print_name.setSelection(printName.length)
        }

        tv_print_no.text = printNo

        // Any non-zero isDefaultPrinter shows the toggle as on.
        if (initialDefault == 0) {
            tb_print_default.setToggleOff()
        } else {
            tb_print_default.setToggleOn()
        }

        tb_print_default.setOnToggleChanged(ToggleButton.ToggleListener {
            currentDefault = if (it) {
                1
            } else {
                0
            }
        })

        iv_back_set.setOnClickListener(this)
        tv_right_delete.setOnClickListener(this)
    }


    override fun initData() {
        super.initData()
        val bundle = intent
        printName = bundle.getStringExtra("printName")
        printNo = bundle.getStringExtra("printNo")
        printCloudId = bundle.getIntExtra("printCloudId", 0)
        initialDefault = bundle.getIntExtra("isDefaultPrinter", 0)
        // Starting equal means that leaving without touching the toggle raises no prompt.
        currentDefault = initialDefault
    }

    override fun afterViews() {
        super.afterViews()

        btn_save.setOnClickListener {
            presenter!!.updatePrinter()
        }
        nameFilter = AlphaNumericFilter()

        lengthFilter = InputFilter.LengthFilter(10)
        // The name filter runs first and then the length limit, so at most 10 allowed characters
        // are kept.
        print_name.setFilters(arrayOf(nameFilter!!, lengthFilter as InputFilter.LengthFilter))

    }

    /**
     * Name and number are always sent. For actionType 2, the id and the current default flag (0 or
     * 1) are added.
     */
    override fun getPrintParams(actionType: Int): MutableMap<String, String> {
        val params = RequestHeaders.getAccountHeaders(mContext)
        params["EquipmentNo"] = printNo
        params["EquipmentName"] = print_name.text.toString()
        if (actionType == 2) { // 需要传递的参数
            params["PrintCloudId"] = printCloudId.toString()
            params["IsDefaultPrinter"] = currentDefault.toString()
        }
        return params
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown goes on to finish, which may show the save prompt instead of
            // closing.
            updateExitState()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * With unsaved changes, closing is turned into a save-or-discard choice: saving waits for a
     * presenter callback to close the screen, and discarding closes it at once.
     */
    override fun finish() {
        if (canExit) {
            super.finish()
        } else {
            if (confirmDialog == null) {
                confirmDialog = MessageDialog2(mContext)
            }
            confirmDialog?.let {
                it.show()
                it.setTitle("提示")
                it.setContent("是否保存本次编辑结果？")
                it.setEnterText("保存")
                it.setCancelText("不保存")

                it.setListener(object : MessageDialog2.ActionListener {
                    override fun onConfirm() {
                        presenter!!.updatePrinter()
                    }

                    override fun onCancel() {
                        // canExit has to be set first; otherwise this finish call would show the
                        // prompt again.
                        canExit = true
                        finish()
                    }
                })
            }
        }
    }


    private fun updateExitState() {
        //默认打印机或打印机名称有改动时，退出前需要确认是否保存
        if (currentDefault != initialDefault || printName != print_name.text.toString()) {
            canExit = false
        }
    }

    override fun createPresenter(): PrintStylePresenter<PrintView> {
        return PrintUpPresenter(mContext)
    }


    /**
     * 汉字，英文，数字过虑器
     */
    private class AlphaNumericFilter : InputFilter {
        /**
         * Every character of the source is tested on its own, and only matches are kept. The
         * result always replaces the input, even when nothing was dropped; for example, "HP 01!"
         * becomes "HP01".
         */
        override fun filter(
                source: CharSequence, start: Int, end: Int,
                dest: Spanned?, dstart: Int, dend: Int
        ): StringBuilder {
            val temp = source.toString()
            val result = StringBuilder()
            for (i in 0 until temp.length) {
                val letter = temp[i]
                val regex = "[a-zA-Z0-9-\u4e00-\u9fa5]" // 正则表达式 英文，数字，中文，-
                val p = Pattern.compile(regex)
                val m = p.matcher(letter.toString() + "")
                if (m.matches()) {
                    result.append(letter)
                }
            }
            return result
        }
    }


}
