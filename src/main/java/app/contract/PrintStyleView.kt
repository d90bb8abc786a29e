package app.contract

import com.brirafen.stage.bean.ordinary.PrintStyleBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.view.base.BaseView

interface PrintStyleView : BaseView {

    fun showStyle(bean: PrintStyleBean)

    /**
     * Called when there is no style to show.
     */
    fun showEmpty()

    fun showResult(bean: ResponseBooleanBean?)
}
