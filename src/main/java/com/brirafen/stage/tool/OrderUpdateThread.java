/*
 * Background thread that, while running is true, waits one second, asks OrderController to refresh
 * orders of the type it was built with, then waits four more seconds, so each pass takes about
 * five seconds plus the call. Only types 201, 306, -201, 301, 303 and 304 trigger a call, and any
 * other type loops without doing anything. setRunning(false) ends the loop once the current pass
 * finishes.
 */
package com.brirafen.stage.tool;

import android.content.Context;

import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.db.controller.OrderController;
import com.tencent.mm.opensdk.utils.Log;

import java.util.List;

public class OrderUpdateThread extends Thread {
    private int orderType;
    private boolean running = true;

    public void setRunning(boolean running) {
        this.running = running;
    }


    public OrderUpdateThread(Context curActivity, List<Order> orders, int orderType) {
        this.orderType = orderType;
    }


    @Override
    public void run() {
        super.run();
        while (running) {
            Log.i("--000--", "----run-------");
            try {
                Thread.sleep(1000);
                if (orderType == 201) {
                    OrderController.getOrderUpdateNow(201);
                } else if (orderType == 306) {
                    OrderController.getOrderUpdateNow(306);
                } else if (orderType == -201) {
                    OrderController.getOrderUpdateNow(-201);
                } else if (orderType == 301) {
                    OrderController.getOrderUpdateNow(301);
                } else if (orderType == 303) {
                    OrderController.getOrderUpdateNow(303);
                } else if (orderType == 304) {
                    OrderController.getOrderUpdateNow(304);
                }

                sleep(4000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
