/*
 * Background service that runs a sync loop on its own thread while the service is alive. On each
 * pass with a logged-in account, the syncer runs seven sync steps in a fixed order, from checkout
 * orders through error pictures, then waits 3 s. With no account it checks again every 0.5 s.
 * onCreate starts the thread and onDestroy stops it, using the running flag and the thread's
 * interrupt as shared stop signals.
 */
package com.brirafen.stage.service.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import app.util.StringUtils2;

import com.brirafen.stage.application.MyApplication;

public class DataUpService extends Service {

    public DataUpService() {
    }

    /**
     * Set true in onCreate before the thread starts and false in onDestroy; the loop checks it
     * before every pass.
     */
    private boolean running = false;
    private SyncOperations syncer;
    private Context context = this;


    public Thread syncThread = new Thread() {
        @Override
        public void run() {
            Looper.prepare();
            while (running && !isInterrupted()) {
                try {
                    // Fallback only: onCreate already creates the syncer before starting the
                    // thread.
                    if (syncer == null) {
                        syncer = new SyncManager(context);
                    }
                    if (hasAccount()) {
                        syncer.syncCheckoutOrders();
                        syncer.syncReturnOrders();
                        syncer.syncFinishedOrders();
                        syncer.syncExchangeOrders();
                        syncer.syncPendingOrders();
                        syncer.syncPictures();
                        syncer.syncErrorPictures();
                        Thread.sleep(3000);
                    } else {
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    running = false;
                } catch (Exception e) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e1) {
                    }
                }

            }
        }
    };

    /**
     * True only when user info exists and its account id is non-empty.
     */
    private boolean hasAccount() {
        return MyApplication.getInstance().getUserInfo() != null && StringUtils2.isNotEmpty(MyApplication.getInstance().getUserInfo().getAccountId());
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        syncer = new SyncManager(context);
        running = true;
        //启动线程
        Log.i("TGA", "Service启动时候");
        syncThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the interrupt, so the loop ends even if the interrupt is consumed inside
        // a catch.
        running = false;
        if (syncThread != null) {
            syncThread.interrupt();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calls cancel on the syncer on every start request; the worker thread itself keeps
        // running.
        syncer.cancel();
        return super.onStartCommand(intent, flags, startId);
    }

}
