package app.contract

import com.lwb.framelibrary.view.base.BasePresenter

interface StationPresenter : BasePresenter<StationView> {

    fun loadStation()

    fun loadProvinces()

    fun submitStation()

    /**
     * Looks up the address mapping for a province, city and area.
     */
    fun loadAddressMapping(province: String?, city: String?, area: String?)
}
