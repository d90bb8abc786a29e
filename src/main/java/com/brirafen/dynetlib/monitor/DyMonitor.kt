/*
 * Stores monitoring events in a local database and uploads them periodically. init builds the
 * MonitorApi service, opens the database helper, creates a single-thread executor for inserts, and
 * starts one scheduled thread that runs cleanup and then uploadEvents. A successful upload adopts
 * the server's period and sample limits and deletes by the first event's id. A failed upload locks
 * by that id. The instance is a lazily created singleton.
 */
package com.brirafen.dynetlib.monitor

import android.app.Application
import android.content.Context
import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.bean.request.MonitorParams
import com.brirafen.dynetlib.bean.result.MonitorEventResult
import com.brirafen.dynetlib.db.MySQLiteOpenHelper
import com.brirafen.dynetlib.db.controller.MonitorController
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.config.ClientConfig
import com.brirafen.dynetlib.http.observer.ApiObserver
import com.brirafen.dynetlib.http.retrofit.RxSchedulers
import com.brirafen.dynetlib.monitor.api.MonitorApi
import com.google.gson.Gson
import f.d.a.util.JsonRequestBodies
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor

class DyMonitor {
    private var scheduler: ScheduledExecutorService? = null
    var context: Context? = null
        private set
    private var apiService: MonitorApi? = null
    private var baseParams: MonitorParams? = null
    private var debug: Boolean = false
    /**
     * Milliseconds. It is replaced by the server value after each successful upload and is passed
     * to every insert.
     */
    var period = 60000 // 毫秒
    private var lastUnlockTime: Long = 0
    private var lastDeleteTime: Long = 0
    private var executor: ExecutorService? = null


    private fun cleanup() {
        val current = System.currentTimeMillis()
        // This check only runs on the 20 s schedule, so the real interval is the first run after
        // 600000 ms has passed. Both timestamps start at 0, so the first run does this unlock and
        // the delete below.
        if (current - lastUnlockTime > 600000) // 10分钟unlock一次
        {
            lastUnlockTime = current
            MonitorController.unlockMonitorUpfalg()
        }
        if (current - lastDeleteTime > 3600000) // 每小时清除一次100小时之前的监控事件
        {
            lastDeleteTime = current
            // The cutoff is 360000000 ms (100 hours) before now.
            MonitorController.delete(current - 360000000L)
        }
    }

    private fun uploadEvents() {
        val monitorEvents = MonitorController.getNeedUploadMonitorEvents()
        if (monitorEvents.isNotEmpty()) {
            // baseParams is shared state, and its list is overwritten with this batch before
            // serialising.
            baseParams?.list = monitorEvents
            val jsonStr = Gson().toJson(baseParams)
            val body = JsonRequestBodies.createJsonBody(jsonStr)
            // subscribe returns at once and the request runs on the IO scheduler, so the next
            // scheduled run can begin before this upload answers.
            apiService?.let {
                it.reportEvents(body)
                        ?.subscribeOn(RxSchedulers.io())
                        ?.subscribe(object : ApiObserver<MonitorEventResult>() {
                            override fun onSuccess(t: MonitorEventResult) {
                                // The server sends seconds; for example, 30 becomes 30000 ms.
                                period = t.period * 1000
                                setMaxSamples(t.maxSamples)
                                setMaxErrors(t.maxErrors)
                                MonitorController.delete(monitorEvents[0].EventId)
                            }

                            override fun onError(resultCode: Int, errorMsg: String) {
                                MonitorController.lockMonitorUpfalg(monitorEvents[0].EventId)
                            }

                        })
            }
        }
    }


    fun init(mContext: Application, mBaseUrl: String, params: MonitorParams, clientConfig: ClientConfig?) {
        context = mContext
        // Both branches set up the canceller and create the service; debug only adds a body-level
        // logging interceptor.
        apiService = if (debug) {
            DyRequestApi.instance.withCanceller(mContext, clientConfig)
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            DyRequestApi.instance.createDefaultService(MonitorApi::class.java, mBaseUrl, arrayOf(loggingInterceptor))
        } else {
            DyRequestApi.instance.withCanceller(mContext, clientConfig)
            DyRequestApi.instance.createDefaultService(MonitorApi::class.java, mBaseUrl, arrayOf())
        }
        MySQLiteOpenHelper.getInstance(mContext)
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor()
        }
        this.baseParams = params
        // A live scheduler means init already ran. Context, service and params are still replaced,
        // but no second upload loop is started.
        if (scheduler != null && !scheduler!!.isShutdown && scheduler != null && !this.scheduler!!.isTerminated) {
            return
        }

        this.scheduler = Executors.newScheduledThreadPool(1)


        // This is a fixed delay: the first run starts at once, and each later run starts 20000 ms
        // after the previous one returns.
        this.scheduler?.scheduleWithFixedDelay({
            cleanup()
            uploadEvents()
        }, 0, (20 * 1000).toLong(), TimeUnit.MILLISECONDS)

    }

    fun insertAsync(vo: MonitorVo) {
        // Does nothing before init because executor is still null. The single thread keeps inserts
        // in submission order.
        executor?.submit(InsertTask(vo))
    }

    fun setMaxErrors(maxErrors: Int) {

    }

    fun setMaxSamples(maxSamples: Int) {

    }


    /**
     * period is read when the task runs, not when it is submitted.
     */
    inner class InsertTask(private var monitorVo: MonitorVo?) : Runnable {
        override fun run() {
            monitorVo?.let {
                MonitorController.insertMonitorVo(it, period)
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls share one instance.
         */
        private val instanceLazy: Lazy<DyMonitor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DyMonitor() }
        fun getInstance(): DyMonitor {
            return instanceLazy.value
        }
    }


}
