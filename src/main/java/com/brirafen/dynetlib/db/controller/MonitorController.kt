/*
 * Stores per-request timing in a local database and returns it grouped for upload. insertMonitorVo
 * folds each request into a per-URL row of a time window, starts a new window when none is found,
 * and writes capped raw samples beside it. getNeedUploadMonitorEvents picks one pending event id
 * and attaches that id's samples to its events. Every method gets its DAO through monitorDao and
 * does nothing, or returns an empty list, when DyMonitor has no context.
 */
package com.brirafen.dynetlib.db.controller

import com.brirafen.dynetlib.bean.db.MonitorSampleVo
import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.bean.request.MonitorEvent
import com.brirafen.dynetlib.db.dao.MonitorEventDao
import com.brirafen.dynetlib.monitor.DyMonitor
import java.util.Random

/**
 * 监控
 */
object MonitorController {
    /**
     * 获取数据库对象
     */
    private val monitorDao: MonitorEventDao?
        get() {
            // A new DAO is built on each read, so each method below reads it once into a local and
            // reuses it.
            val context = DyMonitor.getInstance().context ?: return null
            return MonitorEventDao(context)
        }

    /**
     * 删除记录
     */
    fun delete(eventId: String?) {
        val dao = monitorDao
        dao?.delete(eventId)
        dao?.deleteSample(eventId)
    }

    /**
     * 删除记录
     */
    fun delete(time: Long) {
        val dao = monitorDao
        dao?.delete(time)
    }

    /**
     * 获取需要上传的监控信息
     */
    fun getNeedUploadMonitorEvents(): List<MonitorEvent> {
        val dao = monitorDao
        // Passes the current time plus 10000 ms; with no DAO or no pending row, the method returns
        // an empty list.
        val needUpoadMonitor = dao?.getNeedUploadMonitor(System.currentTimeMillis() + 10000) ?: return emptyList()
        val monitors = dao.getNeedUploadMonitor(needUpoadMonitor.eventId)
        val samples = dao.getNeedUpoadMonitorSample(needUpoadMonitor.eventId)
        // Each sample goes to every event with the same Name: type 0 into Samples, type 1 into
        // ErrorSamples, and any other type is dropped.
        for (sample in samples) {
            for (i in monitors.indices) {
                if (monitors[i].Name == sample.name && sample.type == 0) {
                    monitors[i].Samples.add(sample)
                } else if (monitors[i].Name == sample.name && sample.type == 1) {
                    monitors[i].ErrorSamples.add(sample)
                }
            }
        }
        return monitors
    }

    /**
     * 锁定上传列
     */
    fun lockMonitorUpfalg(eventId: String?) {
        val dao = monitorDao
        dao?.lockMonitorUpfalg(eventId)
    }

    /**
     * 解锁上传列
     */
    fun unlockMonitorUpfalg() {
        val dao = monitorDao
        dao?.unlockMonitorUpfalg()
    }

    /**
     * 生成指定长度的随机字符串
     */
    fun getRandomStringByLength(length: Int): String {
        val base = "abcdefghijklmnopqrstuvwxyz0123456789"
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            // nextInt(36) gives 0..35, one index per character of base; a length of zero or less
            // gives an empty string.
            val number = random.nextInt(36)
            sb.append(base[number])
        }
        return sb.toString()
    }

    /**
     * 插入请求数据
     */
    fun insertMonitorVo(vo: MonitorVo, extraTime: Int) {
        val dao = monitorDao
        if (dao != null) {
            // Existing rows are fetched by this request's end time; an empty result means a new
            // row and window are started.
            val vos = dao.getMonitorVo(vo.endTime)
            if (vos.isEmpty()) {
                // The raw sample is written before vo is changed, so it keeps the request's own
                // start and end.
                dao.insertSample(MonitorSampleVo(vo.eventId,
                    vo.httpUrl,
                    vo.traceId,
                    vo.requestId,
                    vo.startTime,
                    vo.endTime,
                    "",
                    vo.errorMsg,
                    vo.errorNum,
                    0))
                // With start 1000, end 1250 and extraTime 60000, cost, max and min become 250 and
                // the window runs from 1250 to 61250.
                vo.costTime = vo.endTime - vo.startTime
                vo.maxTime = vo.costTime
                vo.minTime = vo.costTime
                vo.startTime = vo.endTime
                vo.endTime = vo.endTime + extraTime
                dao.insert(vo)
            } else {
                var index = -1
                val len = vos.size
                for (i in 0 until len) {
                    if (vos[i].httpUrl == vo.httpUrl) {
                        index = i
                    }
                }
                if (index >= 0) {
                    var type = -1
                    // Samples are capped at 10 stored successes (requestNum minus errorNum) or 10
                    // errors; 12 requests with 3 errors still keep one more success.
                    if (vo.errorNum == 0) {
                        if (vos[index].requestNum - vos[index].errorNum < 10) {
                            type = 0
                        }
                    } else {
                        if (vos[index].errorNum < 10) {
                            type = 1
                        }
                    }
                    if (type >= 0) {
                        dao.insertSample(MonitorSampleVo(vos[index].eventId,
                            vo.httpUrl,
                            vo.traceId,
                            vo.requestId,
                            vo.startTime,
                            vo.endTime,
                            "",
                            vo.errorMsg,
                            vo.errorNum,
                            0))
                    }
                    // costTime is a running total, errorNum adds this request's count, and max and
                    // min widen to take in this duration.
                    vos[index].costTime = vos[index].costTime + (vo.endTime - vo.startTime)
                    vos[index].requestNum = vos[index].requestNum + 1
                    vos[index].errorNum = vos[index].errorNum + vo.errorNum
                    vos[index].maxTime = if ((vo.endTime - vo.startTime >= vos[index].maxTime)) vo.endTime - vo.startTime
                    else vos[index].maxTime
                    vos[index].minTime = if (vo.endTime - vo.startTime <= vos[index].minTime) vo.endTime - vo.startTime
                    else vos[index].minTime
                    dao.update(vos[index])
                } else {
                    // No row for this URL: the request joins the first row's event id and window
                    // as a new row that holds only its own stats.
                    dao.insertSample(MonitorSampleVo(vos[0].eventId,
                        vo.httpUrl,
                        vo.traceId,
                        vo.requestId,
                        vo.startTime,
                        vo.endTime,
                        "",
                        vo.errorMsg,
                        vo.errorNum,
                        0))
                    vo.eventId = vos[0].eventId
                    vo.costTime = vo.endTime - vo.startTime
                    vo.maxTime = vo.costTime
                    vo.minTime = vo.costTime
                    vo.startTime = vos[0].startTime
                    vo.endTime = vos[0].endTime
                    dao.insert(vo)
                }
            }
        }
    }
}
