package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface PrintListPresenter<v : BaseView> : BasePresenter<v> {

    fun loadDefaultPrinter()

    /**
     * Prints the template at templateIndex (0 to 3 for templates 1 to 4).
     */
    fun printTemplate(templateIndex: Int)
}
