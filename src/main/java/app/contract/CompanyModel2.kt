package app.contract

import com.brirafen.stage.bean.database.ExpressCompany
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.view.base.BaseModel

interface CompanyModel2 : BaseModel {

    /**
     * Adds the companies listed in the JSON body; the result comes back as ResponseBooleanBean.
     */
    fun addCompanies(json: String , responseCallBack: OnResultCallBack<ResponseBooleanBean>)

    fun  queryCompanies(map: MutableMap<String, String>, responseCallBack: OnResultCallBack<List<ExpressCompany>>)
}
