package app.contract

import com.brirafen.stage.bean.database.ExpressCompany
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.view.base.BaseView

interface CompanyView : BaseView {
    /**
     * Name and code entered in the view.
     */
    val companyName: String
    val companyCode:String
    fun showLoading()

    fun hideLoading()

    fun showCompanies(list: List<ExpressCompany>?)

    fun showResult(bean: ResponseBooleanBean)
}
