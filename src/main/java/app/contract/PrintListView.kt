package app.contract

import com.brirafen.stage.bean.ordinary.PrintBean
import com.lwb.framelibrary.view.base.BaseView

interface PrintListView : BaseView {
    /**
     * Four separate parameter maps for query, paging, sorting and filtering.
     */
    val queryParams: MutableMap<String, String>
    val pageParams: MutableMap<String, String>
    val sortParams: MutableMap<String, String>
    val filterParams: MutableMap<String, String>

    fun hideLoading()

    fun showEmpty()

    fun showPrint(bean: PrintBean)

    fun showMessage(msg: String?)
}
