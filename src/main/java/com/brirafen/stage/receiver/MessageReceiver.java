/*
 * Logs one custom broadcast action: its "message" extra, plus its "extras" extra when present, go
 * to the error log together, while every received action is logged by name first.
 */
package com.brirafen.stage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.StringUtils2;

/**
 * 自定义接收器
 */

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions thrown while reading or logging the extras are swallowed here.
        try {
            Log.e("JPush", "------------>" + intent.getAction());
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + message + "\n");
                String extras = intent.getStringExtra("extras");
                // The extras line is added only when that extra is non-empty, so a message without
                // it logs as a single line.
                if (!StringUtils2.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                Log.e("JPush", showMsg.toString());
            }
        } catch (Exception e) {

        }

    }

}
