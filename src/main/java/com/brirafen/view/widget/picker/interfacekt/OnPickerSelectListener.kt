package com.brirafen.view.widget.picker.interfacekt

import com.brirafen.view.widget.picker.PickerDialog

/**
 * POS选择器回调接口
 *
 */
interface OnPickerSelectListener {

    /**
     * POS选择器的选择结果回调
     * @param picker 当前选择器实例对象
     * @param selectedIndexs 选择的POS索引值
     */
    fun onSelected(picker: PickerDialog, vararg selectedIndexs: Int)

}
