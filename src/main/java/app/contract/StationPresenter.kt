package app.contract

import com.lwb.framelibrary.view.base.BasePresenter

interface StationPresenter : BasePresenter<StationView> {

    fun loadStation()

    fun loadProvinces()

    fun submitStation()

    /**
     * Station name plus province and city codes.
     */
    fun saveStation(name: String?, provinceCode: String?, cityCode: String?)
}
