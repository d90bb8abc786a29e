/*
 * Reinterprets picker lists as ArrayLists of PickerItem or PickerSection by casting, and returns
 * the same list object.
 */
package com.brirafen.view.widget.picker.convert

import com.brirafen.view.widget.picker.interfacekt.PickerItem
import com.brirafen.view.widget.picker.interfacekt.PickerSection

/**
 * 泛型转换
 */
object PickerDataConverter {
    //数据的上下转型
    @SuppressWarnings("unchecked")
    fun toItems(data: List<*>): ArrayList<PickerItem> {
        // Fails with ClassCastException unless data is an ArrayList; element types go unchecked
        // until they are read.
        return data as ArrayList<PickerItem>
    }

//数据的上下转型
    @SuppressWarnings("unchecked")
     fun toSections(data: ArrayList<PickerItem>): ArrayList<PickerSection> {
        return data as ArrayList<PickerSection>
    }
}
