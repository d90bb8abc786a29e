/*
 * Declares two print requests, both taking string parameter maps and answering through callbacks:
 * one yields a list of PrintBean, the other a ResponseBooleanBean.
 */
package app.contract

import com.brirafen.stage.bean.ordinary.PrintBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.view.base.BaseModel

interface PrintDataModel : BaseModel {

    fun queryPrints(params: MutableMap<String, String>, callBack: OnResultCallBack<List<PrintBean>>)

    fun savePrint(params: MutableMap<String, String>, callBack: OnResultCallBack<ResponseBooleanBean>)
}
