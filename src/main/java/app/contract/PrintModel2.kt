package app.contract

import com.brirafen.stage.bean.ordinary.PrintUpBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.view.base.BaseModel
import java.util.ArrayList

interface PrintModel2 : BaseModel {

    /**
     * Deletes the listed printers (each a PrintUpBean holding a cloud id).
     */
    fun deletePrinters(
        params: MutableMap<String, String>,
        printers: ArrayList<PrintUpBean>,
        token: String,
        responseCallBack: OnResultCallBack<ResponseBooleanBean>
    )

    /**
     * The body is built from params and signed with token.
     */
    fun updatePrinter(
        params: MutableMap<String, String>,
        token: String,
        responseCallBack: OnResultCallBack<ResponseBooleanBean>
    )
}
