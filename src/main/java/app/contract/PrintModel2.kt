package app.contract

import com.brirafen.stage.bean.ordinary.PrintUpBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.view.base.BaseModel
import java.util.ArrayList

interface PrintModel2 : BaseModel {

    /**
     * Uploads the print codes for the given cabinet together with the extra request parameters.
     */
    fun uploadPrintData(
        params: MutableMap<String, String>,
        printCodes: ArrayList<PrintUpBean>,
        cabinetId: String,
        responseCallBack: OnResultCallBack<ResponseBooleanBean>
    )

    /**
     * printData is sent as a single string.
     */
    fun updatePrintData(
        params: MutableMap<String, String>,
        printData: String,
        responseCallBack: OnResultCallBack<ResponseBooleanBean>
    )
}
