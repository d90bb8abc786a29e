package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface PrintStylePresenter<V : BaseView> : BasePresenter<V> {

    fun loadStyle()

    /**
     * Position is an index into the loaded styles.
     */
    fun selectStyle(position: Int)
}
