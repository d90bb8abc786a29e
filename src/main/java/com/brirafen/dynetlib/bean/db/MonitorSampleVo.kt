package com.brirafen.dynetlib.bean.db

/**
 * One request kept as a sample of its event; type 0 is a success sample, 1 an error sample.
 */
class MonitorSampleVo(
    var eventId: String?,
    var httpUrl: String?,
    var traceId: String?,
    var requestId: String?,
    var startTime: Long,
    var endTime: Long,
    var dataTag: String?,
    var errorMsg: String?,
    var type: Int,
    var upflag: Int
)
