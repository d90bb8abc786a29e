package app.contract

import com.brirafen.stage.bean.database.ExpressCompany
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.view.base.BaseView

interface CompanyView : BaseView {
    /**
     * BeforeLogin flag ("1" when the screen was opened before login) and the JSON of the selected
     * company ids.
     */
    val beforeLoginFlag: String
    val selectedCompaniesJson:String
    fun showLoading()

    fun hideLoading()

    fun showCompanies(list: List<ExpressCompany>?)

    fun showResult(bean: ResponseBooleanBean)
}
