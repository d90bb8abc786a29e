/*
 * Declares a station screen that supplies its request parameters as a mutable map and displays
 * provinces, an address mapping, a StationBean and a ResponseBooleanBean result.
 */
package app.contract

import com.brirafen.stage.bean.database.StationBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean
import com.brirafen.stage.bean.ordinary.address.ProvinceBean
import com.lwb.framelibrary.view.base.BaseView

interface StationView : BaseView {

    val stationParams: MutableMap<String, String>
    fun showProvinces(list: List<ProvinceBean>)
    fun showAddressMapping(bean: BaiDuAddressMappingBean)
    fun showStation(bean: StationBean)
    fun showResult(bean: ResponseBooleanBean)
}
