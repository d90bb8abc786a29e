package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface ExpressPresenter<V : BaseView> : BasePresenter<V> {

    /**
     * Submits the entered value as one string.
     */
    fun submitExpress(value : String)
}
