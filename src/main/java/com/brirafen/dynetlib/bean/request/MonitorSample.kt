package com.brirafen.dynetlib.bean.request

/**
 * A sample request uploaded with its MonitorEvent; name is the request path, like MonitorEvent.Name.
 */
class MonitorSample(
    var requestId: String?,
    var name: String?,
    var method: String?,
    var traceId: String?,
    var dataTag: String?,
    var errorMsg: String?,
    var startTime: Long,
    var endTime: Long,
    var type: Int
)
