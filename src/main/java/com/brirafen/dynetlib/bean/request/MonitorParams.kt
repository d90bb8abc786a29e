package com.brirafen.dynetlib.bean.request

/**
 * Body of a monitor report: the events of one upload.
 */
class MonitorParams {
    var list: List<MonitorEvent>? = null
}
