/*
 * Keeps one shared location fix for several screens and hands it to them over EventBus. Pages post
 * a RefreshLocationBean. If a request ran in the last 10 seconds and a latitude is cached, the
 * cached coordinates go straight back in a ResponeLocationBean. Otherwise the page name joins a
 * queue, permissions are requested through the top activity, and the Baidu LocationClient is
 * started or restarted. The listener's single result is then posted once to every queued page. The
 * service only hears events after onStartCommand registers it, so it must be started before pages
 * ask.
 */
package com.brirafen.stage.service.impl

import android.Manifest
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import app.callback.BooleanObserver
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.brirafen.stage.bean.ordinary.RefreshLocationBean
import com.brirafen.stage.bean.ordinary.ResponeLocationBean
import com.brirafen.stage.widget.dialog.MessageDialog2
import com.lwb.framelibrary.tool.AppManagerUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationService : Service() {

    /**
     * Stays null until the first startLocation builds it. The setter is private, so other classes
     * can only read it.
     */
    var locationClient: LocationClient? = null
        private set
    /**
     * Set when a new request begins, not when the fix arrives. For example, a request at t=0 s
     * followed by another at t=9 s gets the cached value, while one at t=11 s starts a new fix.
     */
    private var lastRefreshTime = 0L
    /**
     * True from startLocation until deliverLocation or an isLocation=false event. While set,
     * further startLocation calls return early and only add their page to the queue.
     */
    private var locating = false

    /**
     * 0.0 means no fix yet, so the first request always goes to the client. A failed fix leaves
     * the previous values in place.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0
    /**
     * Page names waiting for the next result; each one gets exactly one response and the list is
     * emptied afterwards.
     */
    private var pendingPages = ArrayList<String>()

    private var locationListener = LocationListener()

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationRefresh(event: RefreshLocationBean) {
        // Both conditions must hold for the cached reply. A recent request whose fix has not yet
        // set the latitude still falls through and queues the page.
        if (System.currentTimeMillis() - lastRefreshTime <= (10000) && latitude != 0.0) {
            EventBus.getDefault().post(ResponeLocationBean(latitude, longitude, event.pageName, true))
        } else {
            lastRefreshTime = System.currentTimeMillis()
            // The contains check keeps a page that asks twice before a result from being answered
            // twice.
            if (!pendingPages.contains(event.pageName)) pendingPages.add(event.pageName)
            if (event.isLocation) {
                requestLocationPermission()
            } else {
                // With isLocation false, stop() is called on the client instead of asking for
                // permission and the locating flag is cleared, so queued pages wait until a later
                // request starts a new fix.
                locationClient?.stop()
                locating = false
            }
        }
    }

    /**
     * With no top activity nothing happens, and the page stays queued until some later fix is
     * delivered.
     */
    private fun requestLocationPermission() {
        val activity = AppManagerUtils.getInstance().topActivity
        activity?.let {
            RxPermissions(it)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .subscribe(object : BooleanObserver() {
                    // RxPermissions emits true here only when both location permissions are
                    // granted.
                    override fun onNext(aBoolean: Boolean) {
                        if (aBoolean) {
                            startLocation()
                        } else {
                            showPermissionDialog()
                        }
                    }
                })
        }
    }

    /**
     * Queued pages get no response on denial. Confirm opens the app's settings page, and cancel
     * only closes the dialog.
     */
    private fun showPermissionDialog() {
        val activity = AppManagerUtils.getInstance().topActivity
        activity?.let {
            val dialog = MessageDialog2(activity)
            dialog.show()
            dialog.setTitle("您未开启定位权限，无法获取订单信息，是否立即开启")
            dialog.setEnterText("去设置")
            dialog.setCancelText("取消")
            dialog.setListener(object : MessageDialog2.ActionListener {
                override fun onConfirm() {
                    openAppSettings()
                }

                override fun onCancel() {
                    dialog.dismiss()
                }
            })
        }
    }

    private fun startLocation() {
        Log.e("LOC", "${locating}------------>startLocation")
        // Guards against building or restarting the client while a fix is still pending.
        if (locating) return
        locating = true
        // The client is built and the listener registered only once; later calls reuse it through
        // restart().
        if (locationClient == null) {
            locationClient = LocationClient(application)
            val option = LocationClientOption()
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            option.setCoorType("bd09ll")
            option.setScanSpan(0)
            option.setIsNeedAddress(true)
            option.setOpenGps(true)
            locationClient?.setLocOption(option)
            locationClient?.registerLocationListener(locationListener)
            locationClient?.start()
        } else {
            locationClient?.restart()
        }
    }

    /**
     * A null location means failure. The queued pages then receive the last cached coordinates
     * with the success flag false. On success the cache is updated first, so every queued page
     * gets the same new fix. Clearing locating lets the next request start the client again.
     */
    private fun deliverLocation(location: BDLocation?) {
        locating = false
        if (location == null) {
            pendingPages.forEach {
                EventBus.getDefault().post(ResponeLocationBean(latitude, longitude, it, false))
            }
            pendingPages.clear()
        } else {
            latitude = location.latitude
            longitude = location.longitude
            pendingPages.forEach {
                EventBus.getDefault().post(ResponeLocationBean(latitude, longitude, it, true))
            }
            pendingPages.clear()
        }
    }

    /**
     * Opens the system details screen for this package. FLAG_ACTIVITY_NEW_TASK lets the intent
     * start outside the activity's own task.
     */
    private fun openAppSettings() {
        val activity = AppManagerUtils.getInstance().topActivity
        activity?.let {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.action = "android.intent.action.VIEW"
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails")
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Binding is not supported; the service works only through startService and EventBus.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The isRegistered check in registerEventBus makes repeated starts harmless.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        registerEventBus()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters, calls stop() and removes the listener so no callback reaches this service
        // after destruction.
        EventBus.getDefault().unregister(this)
        locationClient?.stop()
        locationClient?.unRegisterLocationListener(locationListener)
    }

    private inner class LocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // Only these two locType values count as a usable fix; any other value, or a null
            // location, is delivered as a failure.
            if (location != null && (location.locType == 61 || location.locType == 161)) {
                // stop() is called before delivery, so each request produces one callback.
                locationClient?.stop()
                deliverLocation(location)
            } else {
                deliverLocation(null)
            }
        }
    }
}
