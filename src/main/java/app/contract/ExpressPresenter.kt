package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface ExpressPresenter<V : BaseView> : BasePresenter<V> {

    /**
     * Loads the sign info of the send order with this id.
     */
    fun loadSignInfo(sendOrderId : String)
}
