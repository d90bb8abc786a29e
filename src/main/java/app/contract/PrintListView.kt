/*
 * Declares what a print-list screen supplies and shows: four template parameter maps, loading
 * indicators, a single PrintBean and an optional message.
 */
package app.contract

import com.brirafen.stage.bean.ordinary.PrintBean
import com.lwb.framelibrary.view.base.BaseView

interface PrintListView : BaseView {
    /**
     * The request parameters for print templates 1 to 4.
     */
    val template1Params: MutableMap<String, String>
    val template2Params: MutableMap<String, String>
    /**
     * Template 4 is declared before template 3, so implementations must match these by name.
     */
    val template4Params: MutableMap<String, String>
    val template3Params: MutableMap<String, String>

    fun hideLoading()

    fun showLoading()

    fun showPrint(bean: PrintBean)

    fun showMessage(msg: String?)
}
