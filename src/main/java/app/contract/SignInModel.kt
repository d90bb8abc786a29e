/*
 * Declares one request that takes read-only string parameters and delivers a SignInfoBean through
 * a callback.
 */
package app.contract

import com.brirafen.stage.bean.ordinary.SignInfoBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.view.base.BaseModel

interface SignInModel :BaseModel {
    fun querySignInfo(params: Map<String, String>,resultCallBack: OnResultCallBack<SignInfoBean>)
}
