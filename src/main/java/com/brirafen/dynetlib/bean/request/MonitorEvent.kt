/*
 * Upload form of one monitored event; its counters stay private, while MonitorController fills the
 * two public sample lists, with error samples going to ErrorSamples.
 */
package com.brirafen.dynetlib.bean.request

class MonitorEvent(
    var EventId: String?,
    var Name: String?,
    private var StartTime: Long,
    private var EndTime: Long,
    private var Total: Int,
    private var Errors: Int,
    private var Cost: Long,
    private var MaxCost: Long,
    private var MinCost: Long
) {

    var Samples: MutableList<MonitorSample> = mutableListOf()

    var ErrorSamples: MutableList<MonitorSample> = mutableListOf()
}
