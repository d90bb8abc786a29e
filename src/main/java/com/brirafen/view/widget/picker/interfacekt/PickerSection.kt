package com.brirafen.view.widget.picker.interfacekt

/**
 * 带分组标题的 PickerItem 数据接口规范
 *
 */
interface PickerSection : PickerItem {
    /**
     * Group title for the entry, kept alongside content() and child(); may be null.
     */
    fun getSection(): String?
}
