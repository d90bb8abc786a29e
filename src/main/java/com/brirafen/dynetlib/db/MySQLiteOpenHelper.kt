package com.brirafen.dynetlib.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * 监控数据库：a_monitor_event 按时间窗汇总的请求，a_monitor_sample 其中的样本请求
 */
class MySQLiteOpenHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "dy_monitor.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "create table if not exists a_monitor_event(eventId text, httpUrl text, requestNum integer," +
                    " errorNum integer, costTime integer, maxTime integer, minTime integer," +
                    " startTime integer, endTime integer, upflag integer default 0)"
        )
        db.execSQL(
            "create table if not exists a_monitor_sample(eventId text, httpUrl text, traceId text," +
                    " requestId text, dataTag text, errorMsg text, startTime integer, endTime integer, type integer)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        @Volatile
        private var instance: MySQLiteOpenHelper? = null

        @JvmStatic
        fun getInstance(context: Context): MySQLiteOpenHelper {
            return instance ?: synchronized(this) {
                instance ?: MySQLiteOpenHelper(context.applicationContext).also { instance = it }
            }
        }
    }
}
