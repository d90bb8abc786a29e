// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location): a device locator over LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device's last known location (satellite only when the option opens GPS), looks up its
 * address with the platform geocoder when asked, and delivers the result on the main thread.
 * One result per start, or one every scan span (ms, at least 1000) until stopped.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            locate();
        }
    }

    public void restart() {
        stop();
        start();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void locate() {
        final LocationClientOption current = option;
        new Thread(() -> {
            final BDLocation location = readLocation(current);
            handler.post(() -> {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                if (started && current.scanSpan >= 1000) {
                    handler.postDelayed(this::locate, current.scanSpan);
                }
            });
        }).start();
    }

    private BDLocation readLocation(LocationClientOption current) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only cached last-known fixes of enabled providers are read here, so with none cached
            // the answer is type 62 at once, whereas the Baidu SDK requests a new fix from its own
            // positioning.
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.GPS_PROVIDER.equals(provider) && !current.openGps) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null);
        }
        android.location.Address place = null;
        if (current.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> places = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (places != null && !places.isEmpty()) {
                    place = places.get(0);
                }
            } catch (Exception e) {
                place = null;
            }
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, best.getLatitude(), best.getLongitude(), place);
    }
}
