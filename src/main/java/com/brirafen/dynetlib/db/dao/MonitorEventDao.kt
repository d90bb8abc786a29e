/*
 * Stores per-endpoint request statistics in the a_monitor_event table and individual request
 * samples in the a_monitor_sample table, and reads them back for upload. Both tables go through
 * one shared MySQLiteOpenHelper. Event rows are matched by eventId plus httpUrl for updates, while
 * samples and deletes match by eventId alone or by a startTime cutoff. Upload selection depends on
 * an upflag column: getNeedUploadMonitor(time) takes one row with upflag 0, lockMonitorUpfalg sets
 * an eventId's rows to 10 so that query skips them, and unlockMonitorUpfalg puts every 10 back to
 * 0.
 */
package com.brirafen.dynetlib.db.dao

import android.content.Context
import android.database.Cursor
import com.brirafen.dynetlib.bean.db.MonitorSampleVo
import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.bean.request.MonitorEvent
import com.brirafen.dynetlib.bean.request.MonitorSample
import com.brirafen.dynetlib.db.MySQLiteOpenHelper

class MonitorEventDao(mContext: Context) {

    /**
     * Every call below reaches the database through ?. on this helper, so a null helper turns
     * writes into no-ops and makes reads return an empty list or null. The helper gets the
     * application context rather than the context passed in.
     */
    private var helper: MySQLiteOpenHelper? =
        MySQLiteOpenHelper.getInstance(mContext.applicationContext)


    //insert
    fun insert(vo: MonitorVo) {
        // upflag is not in the column list, so a new row's upflag comes from the table definition,
        // not from this insert. Numbers are bound as their string forms.
        helper?.writableDatabase?.execSQL(
            "insert into a_monitor_event(eventId,httpUrl,requestNum,errorNum,costTime,maxTime,minTime,startTime,endTime)values(?,?,?,?,?,?,?,?,?)", arrayOf(
                vo.eventId, vo.httpUrl,
                vo.requestNum.toString(), vo.errorNum.toString(),
                vo.costTime.toString(), vo.maxTime.toString(),
                vo.minTime.toString(),
                vo.startTime.toString(), vo.endTime.toString(),
            )
        )
    }

    //insert
    fun insertSample(vo: MonitorSampleVo) {
        helper?.writableDatabase?.execSQL(
            "insert into a_monitor_sample(eventId,httpUrl,traceId,requestId,dataTag,errorMsg,startTime,endTime,type)values(?,?,?,?,?,?,?,?,?)", arrayOf(
                vo.eventId,
                vo.httpUrl,
                vo.traceId,
                vo.requestId,
                vo.dataTag,
                vo.errorMsg,
                vo.startTime.toString(),
                vo.endTime.toString(),
                vo.type.toString()
            )
        )
    }

    //update
    fun update(vo: MonitorVo) {
        // Only the counters and the min and max times change, matched on both eventId and httpUrl.
        // startTime and endTime keep their inserted values. If no row has that pair, zero rows
        // change and nothing is inserted.
        helper?.writableDatabase?.execSQL(
            "update a_monitor_event set requestNum=?,errorNum=?,costTime=?,maxTime=?,minTime=? where eventId=? and httpUrl=?", arrayOf(
                vo.requestNum.toString(),
                vo.errorNum.toString(), vo.costTime.toString(), vo.maxTime.toString(),
                vo.minTime.toString(), vo.eventId, vo.httpUrl
            )
        )
    }

    //delete
    fun delete(eventId: String?) {
        helper?.writableDatabase?.execSQL("delete from a_monitor_event where eventId = ?", arrayOf(eventId))
    }

    //delete
    fun deleteSample(eventId: String?) {
        helper?.writableDatabase?.execSQL("delete from a_monitor_sample where eventId = ?", arrayOf(eventId))
    }

    //delete
    fun delete(time: Long) {
        // Removes every event row starting at or before time, whatever its upflag. For example,
        // time 1000 removes rows with startTime 1000 or earlier.
        helper?.writableDatabase?.execSQL("delete from a_monitor_event where startTime <= ?", arrayOf(time.toString()))
    }

    //delete
    fun deleteSample(time: Long) {
        helper?.writableDatabase?.execSQL("delete from a_monitor_sample where startTime <= ?", arrayOf(time.toString()))
    }

    fun getMonitorVo(
        time: Long
    ): List<MonitorVo> {
        // Matches rows whose window contains time, inclusive at both ends. A row spanning 100..200
        // matches times 100, 150 and 200 but not 201.
        val cursor = helper?.readableDatabase?.rawQuery(
            "select * from a_monitor_event where startTime <= ? and endTime >= ?",
            arrayOf(time.toString(), time.toString())
        )
        val list = ArrayList<MonitorVo>()
        // On an empty result moveToFirst returns false, so the method returns an empty list, never
        // null.
        cursor?.apply {
            if (moveToFirst()) {
                do {
                    val monitorVo = parseMonitorVo(this)
                    list.add(monitorVo)
                } while (moveToNext())

            }
        }
        cursor?.close()
        return list
    }

    fun getNeedUpoadMonitorSample(
        eventId: String?
    ): List<MonitorSample> {
        // Each sample row for the eventId becomes a MonitorSample. The eventId itself is not
        // copied into the result.
        val cursor = helper?.readableDatabase?.rawQuery(
            "select * from a_monitor_sample where eventId = ?",
            arrayOf(eventId)
        )
        val list = ArrayList<MonitorSample>()
        cursor?.apply {
            if (moveToFirst()) {
                do {
                    val monitorSampleVo = parseMonitorSampleVo(this)
                    list.add(monitorSampleVo)
                } while (moveToNext())

            }
        }
        cursor?.close()
        return list
    }

    /**
     * Resets every locked row (upflag 10) to 0, so getNeedUploadMonitor(time) can select it again.
     */
    fun unlockMonitorUpfalg() {
        helper?.writableDatabase?.execSQL("update a_monitor_event set upflag = 0 where upflag = ?", arrayOf("10"))
    }

    fun lockMonitorUpfalg(eventId: String?) {
        // Locks all rows of the eventId, across every httpUrl, by setting upflag to 10. The upload
        // query then excludes them because it requires upflag=0.
        helper?.writableDatabase?.execSQL("update a_monitor_event set upflag = 10 where eventId = ?", arrayOf(eventId))
    }

    fun getNeedUploadMonitor(
        time: Long
    ): MonitorVo? {
        var monitorVo: MonitorVo? = null
        // Picks only rows whose window has fully ended (endTime <= time) and that are unlocked.
        // With limit 1 and no ORDER BY, this query does not fix which row is chosen among several
        // eligible ones. It returns null if none qualify.
        val cursor = helper?.readableDatabase?.rawQuery(
            "select * from a_monitor_event where  upflag=0 and endTime <= ? limit 1",
            arrayOf(time.toString())
        )
        if (cursor?.moveToFirst() == true) {
            monitorVo = parseMonitorVo(cursor)

        }
        cursor?.close()
        return monitorVo
    }

    fun getNeedUploadMonitor(
        eventId: String?
    ): List<MonitorEvent> {
        // Returns one MonitorEvent per stored row of the eventId, which means one per httpUrl
        // written through insert.
        val cursor = helper?.readableDatabase?.rawQuery(
            "select * from a_monitor_event where eventId = ?",
            arrayOf(eventId)
        )
        val list = ArrayList<MonitorEvent>()
        cursor?.apply {
            if (moveToFirst()) {
                do {
                    val monitorVo = parseWithMonitorEvent(this)
                    list.add(monitorVo)
                } while (moveToNext())

            }
        }
        cursor?.close()
        return list
    }

    /**
     * Columns are looked up by name, so the table's column order does not matter. startTime and
     * endTime are passed ahead of the counters to fit MonitorEvent's parameter order.
     */
    private fun parseWithMonitorEvent(cursor: Cursor): MonitorEvent {
        val eventId = cursor.getString(cursor.getColumnIndex("eventId"))
        val httpUrl = cursor.getString(cursor.getColumnIndex("httpUrl"))
        val requestNum = cursor.getInt(cursor.getColumnIndex("requestNum"))
        val errorNum = cursor.getInt(cursor.getColumnIndex("errorNum"))
        val costTime = cursor.getLong(cursor.getColumnIndex("costTime"))
        val maxTime = cursor.getLong(cursor.getColumnIndex("maxTime"))
        val minTime = cursor.getLong(cursor.getColumnIndex("minTime"))
        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        return MonitorEvent(
            eventId,
            httpUrl,
            startTime,
            endTime,
            requestNum,
            errorNum,
            costTime,
            maxTime,
            minTime
        )
    }

    private fun parseMonitorVo(cursor: Cursor): MonitorVo {
        val eventId = cursor.getString(cursor.getColumnIndex("eventId"))
        val httpUrl = cursor.getString(cursor.getColumnIndex("httpUrl"))
        val requestNum = cursor.getInt(cursor.getColumnIndex("requestNum"))
        val errorNum = cursor.getInt(cursor.getColumnIndex("errorNum"))
        val costTime = cursor.getLong(cursor.getColumnIndex("costTime"))
        val maxTime = cursor.getLong(cursor.getColumnIndex("maxTime"))
        val minTime = cursor.getLong(cursor.getColumnIndex("minTime"))

        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        val upflag = cursor.getInt(cursor.getColumnIndex("upflag"))

        // The three string slots are set to empty strings instead of being read from the row.
        // upflag is carried over so callers can see the lock state.
        return MonitorVo(
            eventId,
            httpUrl,
            "",
            "",
            requestNum,
            errorNum,
            costTime,
            maxTime,
            minTime,
            startTime,
            endTime,
            "",
            upflag
        )
    }

    /**
     * The third MonitorSample argument is an empty string. The row's eventId is not read.
     */
    private fun parseMonitorSampleVo(cursor: Cursor): MonitorSample {
        val httpUrl = cursor.getString(cursor.getColumnIndex("httpUrl"))
        val traceId = cursor.getString(cursor.getColumnIndex("traceId"))
        val requestId = cursor.getString(cursor.getColumnIndex("requestId"))
        val dataTag = cursor.getString(cursor.getColumnIndex("dataTag"))
        val errorMsg = cursor.getString(cursor.getColumnIndex("errorMsg"))
        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        val type = cursor.getInt(cursor.getColumnIndex("type"))
        val monitorSampleVo =
            MonitorSample(
                requestId,
                httpUrl,
                "",
                traceId,
                dataTag,
                errorMsg,
                startTime,
                endTime,
                type
            )
        return monitorSampleVo
    }
}
