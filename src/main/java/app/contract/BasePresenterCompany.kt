package app.contract

import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

interface BasePresenterCompany<V : BaseView> : BasePresenter<V> {

    fun loadCompanies()

    /**
     * Saves the companies the view reports (its selectedCompaniesJson).
     */
    fun saveSelectedCompanies()
}
