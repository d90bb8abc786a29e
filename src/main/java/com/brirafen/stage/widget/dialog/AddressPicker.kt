/*
 * Runs a four-level address picker over province, city, area and town data. showAddressPicker
 * wraps the data in a selection listener that follows the chosen indices down the levels. That
 * listener reports the deepest available level to the registered AddressSelectListener. When an
 * area has no towns, loadTowns fetches them, attaches them to the area in the dialog's own data
 * and moves to the next tab. showPicker builds the PickerDialog once and stores context, which
 * showLoading needs, so showPicker must run before any town request.
 */
package com.brirafen.stage.widget.dialog

import android.content.Context
import com.brirafen.dynetlib.http.observer.ApiObserver
import com.brirafen.stage.bean.ordinary.address.AddressAreaBean
import com.brirafen.stage.bean.ordinary.address.AddressAreasInfo
import com.brirafen.stage.bean.ordinary.address.AreaBean
import com.brirafen.stage.bean.ordinary.address.CityBean
import com.brirafen.stage.bean.ordinary.address.ProvinceBean
import com.brirafen.stage.net.HttpApiHelper
import com.brirafen.stage.net.signing.RequestBodyBuilder
import com.brirafen.view.widget.picker.PickerDialog
import com.brirafen.view.widget.picker.interfacekt.OnPickerSelectListener
import com.lwb.framelibrary.utils.ToastUtil
import app.util.RequestHeaders

class AddressPicker {
    private var pickerDialog: PickerDialog? = null
    /**
     * Section keys per level; an empty string marks the level after the last known key.
     */
    private var pickerData: ArrayList<String>? = null
    /**
     * Assigned in showPicker and read by showLoading; using it earlier throws because it is
     * lateinit.
     */
    private lateinit var context: Context
    private var loadingDialog: LoadingDialog? = null
    private var listener: AddressSelectListener? = null

    /**
     * 显示地址选择器
     */
    fun showAddressPicker(context: Context, data: List<ProvinceBean>) {
        val listener = object : OnPickerSelectListener {
            override fun onSelected(dialog: PickerDialog, vararg indices: Int) {
                // indices holds one position per tab. For example, (2, 0, 5) picks data[2], its
                // first city and that city's sixth area.
                val province = data[indices[0]]
                if (province.city != null && province.city.isNotEmpty()) {
                    val city = province.city[indices[1]]
                    if (city.area != null && city.area.isNotEmpty()) {
                        val area = city.area[indices[2]]
                        // 第四级条目为空时，向服务器获取数据
                        if (area == null) {
                            dialog.dismiss()
                            this@AddressPicker.listener?.onAddressSelected(province, city, area, null)
                        } else {
                            // An area with no towns keeps the picker open while towns are fetched
                            // for its id.
                            if (area?.town == null || area.town.isEmpty()) {
                                loadTowns(province, city, area, area.id, dialog, *indices)
                            } else {
                                // Towns are already present, either from the source data or from
                                // an earlier loadTowns, so the fourth index selects one and the
                                // dialog closes.
                                val town = area.town[indices[3]]
                                this@AddressPicker.listener?.onAddressSelected(province, city, area, town)
                                dialog.dismiss()
                            }
                        }
                    } else {
                        // 选择到城市但无下一级数据时
                        dialog.dismiss()
                        this@AddressPicker.listener?.onAddressSelected(province, city, null, null)
                    }
                } else {
                    // 选择到省份但无下一级数据时
                    dialog.dismiss()
                    this@AddressPicker.listener?.onAddressSelected(province, null, null, null)
                }
            }
        }

        showPicker(context, data, listener)
    }

    /**
     * 加载乡镇信息
     */
    fun loadTowns(
        currProvince: ProvinceBean, currCity: CityBean?,
        currArea: AreaBean?, areaId: Int,
        dialog: PickerDialog, vararg indices: Int
    ) {
        // The parent area id is added to the account headers, and the body is built from these
        // headers plus the token.
        val headers = RequestHeaders.getAccountHeaders(dialog.context).apply {
            put("AreaPid", areaId.toString())
        }
        showLoading()
        val body = RequestBodyBuilder.build(headers, RequestHeaders.getToken())
        HttpApiHelper.handleResponse(HttpApiHelper.instance.getApiService().getAddressAreas(body))
            .subscribe(object : ApiObserver<AddressAreasInfo>() {
                override fun onSuccess(data: AddressAreasInfo) {
                    val areas = data.areas
                    if (areas == null || areas.isEmpty()) {
                        // Empty towns report the area as final and close both the loading dialog
                        // and the picker.
                        dismissLoading()
                        dialog.dismiss()
                        listener?.onAddressSelected(currProvince, currCity, currArea, null)
                        return
                    }
                    // The province, city and area are looked up again in the dialog's source data,
                    // so the towns attach to the objects the dialog displays; the cast relies on
                    // showPicker having passed an ArrayList.
                    val sourceData = dialog.getSourceData() as ArrayList<ProvinceBean>
                    val currProvince = sourceData[indices[0]]
                    val currCity = currProvince.city[indices[1]]
                    val currArea = currCity.area[indices[2]]
                    // With towns attached, the next selection in this area takes the branch that
                    // picks a town instead of fetching again.
                    currArea.town = data.areas
                    dialog.selectNextTab()
                    dismissLoading()
                }

                // On error the picker stays open on the area tab, so the user can select again to
                // retry.
                override fun onError(code: Int, errorMsg: String) {
                    dismissLoading()
                    ToastUtil.showMessage(errorMsg)
                }
            })
    }

    /**
     * 显示自定义后的菜单界面
     */
    fun showPicker(
        context: Context, data: List<ProvinceBean>,
        listener: OnPickerSelectListener
    ) {
        this.context = context
        // The dialog is built only once. Later calls reuse it with its first data and listener and
        // ignore the ones passed in.
        if (pickerDialog == null) {
            pickerDialog = PickerDialog(context).apply {
                setDialogTitle("请选择所在地区")
                // Four tabs match the province, city, area and town levels walked by the selection
                // listener.
                setTabCount(4)
                setData(data as ArrayList<ProvinceBean>)
            }
            pickerDialog?.setPickerSelectListener(listener)
            // Keys stored by updatePickerData before the first show are applied here; after that,
            // updatePickerData pushes them itself.
            if (pickerData?.isNotEmpty() == true) {
                pickerDialog?.setSectionKeys(pickerData!!)
            }
            pickerDialog?.build()
        }
        pickerDialog?.show()
    }


    /**
     * For example, ("P", "C", null, null) stores ["P", "C", ""] and returns before reaching the
     * dialog. Only a call with an area key updates an already built dialog.
     */
    fun updatePickerData(provKey: String?, cityKey: String?, areaKey: String?, townKey: String?) {
        if (provKey.isNullOrEmpty()) return
        pickerData = arrayListOf(provKey, "")
        if (cityKey.isNullOrEmpty()) return
        pickerData = arrayListOf(provKey, cityKey, "")
        if (areaKey.isNullOrEmpty()) return
        pickerData = arrayListOf(provKey, cityKey, areaKey, townKey ?: "")
        pickerDialog?.setSectionKeys(pickerData!!)
    }

    fun setOnAddressSelectListener(onAddressSelectListener: AddressSelectListener) {
        this.listener = onAddressSelectListener
    }

    fun showLoading() {
        // The loading dialog is created lazily and shown only if not already showing, so
        // overlapping requests do not stack dialogs.
        if (loadingDialog == null) loadingDialog = LoadingDialog(context)
        if (loadingDialog != null && !loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    interface AddressSelectListener {
        fun onAddressSelected(
            selectedProvince: ProvinceBean?,
            selectedCity: CityBean?,
            selectedArea: AreaBean?,
            selectedTown: AddressAreaBean?
        )
    }
}
