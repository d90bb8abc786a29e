/*
 * Declares the callbacks a print-style screen receives: a PrintStyleBean to display, a
 * printer-list-loaded notice, and a nullable ResponseBooleanBean result.
 */
package app.contract

import com.brirafen.stage.bean.ordinary.PrintStyleBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.view.base.BaseView

interface PrintStyleView : BaseView {

    fun showStyle(bean: PrintStyleBean)

    /**
     * Called when the printer list has loaded.
     */
    fun onPrintersLoaded()

    fun showResult(bean: ResponseBooleanBean?)
}
