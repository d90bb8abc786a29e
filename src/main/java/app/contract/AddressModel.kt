/*
 * Declares three asynchronous address requests; each takes a mutable string map of parameters and
 * hands its typed result to an OnResultCallBack instead of returning it.
 */
package app.contract

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean
import com.brirafen.stage.bean.ordinary.address.ProvinceBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.view.base.BaseModel

interface AddressModel : BaseModel {
    fun queryProvinces(params: MutableMap<String, String>, resultCallBack: OnResultCallBack<List<ProvinceBean>>)
    fun queryAddressMapping(params: MutableMap<String, String>, resultCallBack: OnResultCallBack<BaiDuAddressMappingBean>)
    /**
     * Unlike the other two, this call reports only a ResponseBooleanBean outcome rather than data.
     */
    fun updateStatus(params: MutableMap<String, String>, resultCallBack: OnResultCallBack<ResponseBooleanBean>)
}
