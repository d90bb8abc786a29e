/*
 * Data class holding a device's serial, password and version, compared by value.
 */
package com.brirafen.dynetlib.bean.request

data class DeviceInfo(var DeviceSn: String, var DevicePassword: String, var Version: String) {
}
