/*
 * Mutable row of one URL's timing totals within a time window, which MonitorController writes to
 * and reads back from the monitor database.
 */
package com.brirafen.dynetlib.bean.db

class MonitorVo(
    var eventId: String?,
    var httpUrl: String?,
    var traceId: String?,
    var requestId: String?,
    var requestNum: Int,
    var errorNum: Int,
    var costTime: Long,
    var maxTime: Long,
    var minTime: Long,
    var startTime: Long,
    var endTime: Long,
    errorMsg: String,
    var upflag: Int
) {
    var errorMsg: String = ""
        get() = field
        set(value) {
            field = value
        }

    init {
        this.errorMsg = errorMsg
    }

    /**
     * Leaves out traceId, requestId, errorNum, minTime, errorMsg and upflag, and prints costTime
     * under the label perTime.
     */
    override fun toString(): String {
        return "eventId=" + eventId +
                ",httpUrl=" + httpUrl +
                ",requestNum=" + requestNum +
                ",perTime=" + costTime +
                ",maxTime=" + maxTime +
                ",startTime=" + startTime +
                ",endTime=" + endTime
    }
}
