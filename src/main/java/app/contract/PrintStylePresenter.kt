package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface PrintStylePresenter<V : BaseView> : BasePresenter<V> {

    fun updatePrinter()

    /**
     * Deletes the printer with this cloud id.
     */
    fun deletePrinter(printCloudId: Int)
}
