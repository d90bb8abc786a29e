package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface PrintPresenter<V : BaseView> : BasePresenter<V> {

    fun loadPrint()

    /**
     * Position is an index into the loaded print list.
     */
    fun selectPrint(position: Int)

    fun submitPrint()
}
