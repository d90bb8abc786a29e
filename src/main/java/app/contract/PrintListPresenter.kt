package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface PrintListPresenter<v : BaseView> : BasePresenter<v> {

    fun loadList()

    /**
     * Position indexes the loaded list.
     */
    fun removeItem(position: Int)
}
