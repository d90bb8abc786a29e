/*
 * Declares picker entries: optional display text and an optional untyped child list.
 */
package com.brirafen.view.widget.picker.interfacekt

/**
 * POS选择器的数据接口规范，用于接收需要哪些数据进行实例化的“灵魂拷问”
 *
 */
interface PickerItem {
    fun content():String?
    fun child():List<*>?
}
