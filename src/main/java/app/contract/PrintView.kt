/*
 * Declares a print screen that shows messages and nullable print and update results, and supplies
 * a nullable parameter map for each upload type.
 */
package app.contract

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.view.base.BaseView

interface PrintView : BaseView {

    fun showMessage(msg: String?)

    fun showPrintResult(bean: ResponseBooleanBean?)

    fun showUpdateResult(bean: ResponseBooleanBean?)

    fun getPrintParams(uploadType: Int): MutableMap<String, String>?
}
