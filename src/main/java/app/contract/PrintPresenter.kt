package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface PrintPresenter<V : BaseView> : BasePresenter<V> {

    fun checkPrinters()

    /**
     * Saves the chosen print style, sent as ExpressStyleApp.
     */
    fun updatePrintStyle(style: Int)

    fun loadPrintStyle()
}
