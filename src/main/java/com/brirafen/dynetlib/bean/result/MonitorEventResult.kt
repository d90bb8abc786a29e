package com.brirafen.dynetlib.bean.result

/**
 * Reply to a monitor report: the next upload period in seconds and the sample limits.
 */
class MonitorEventResult(
    var period: Int,
    var maxSamples: Int,
    var maxErrors: Int
)
