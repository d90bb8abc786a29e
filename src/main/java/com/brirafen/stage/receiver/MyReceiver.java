/*
 * Handles JPush broadcasts by action. For a custom message, the extra JSON is parsed into a
 * SystemMessageBean, given the message text as remind content, and cached under the key
 * "MyReceiver". When a notification is opened, that cached JSON is read back and shown in
 * SystemMessageInfoActivity. The other actions are only logged. The cache carries data from the
 * message event to the open event, so opening shows the last custom message stored.
 */
package com.brirafen.stage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.util.PrefsCache;

import com.brirafen.stage.bean.ordinary.SystemMessageBean;
import com.brirafen.stage.view.activity.message.SystemMessageInfoActivity;
import com.google.gson.Gson;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Each path assigns this before reading it: onReceive for custom messages, and
     * openSystemMessage from the cache.
     */
    private String messageJson;
    private com.google.gson.Gson gson = new com.google.gson.Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can return null for an intent without extras; the exception that follows
            // is swallowed by the outer catch.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e("MyReceiver", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                messageJson = bundle.getString("cn.jpush.android.EXTRA");
                try {
                    String remindContent = bundle.getString("cn.jpush.android.MESSAGE");
                    // Gson returns null for a null extra, so setRemindContent then throws, as it
                    // does for invalid JSON; the catch leaves messageJson as the raw extra value,
                    // which is still cached below.
                    SystemMessageBean systemMessageBean = gson.fromJson(messageJson, SystemMessageBean.class);
                    systemMessageBean.setRemindContent(remindContent);
                    messageJson = gson.toJson(systemMessageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("MyReceiver", "[MyReceiver] 接收到推送下来的自定义消息 message: " + bundle.getString("cn.jpush.android.MESSAGE"));
                Log.e("MyReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + messageJson);
                PrefsCache.putString(context, "MyReceiver", messageJson);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.e("MyReceiver", "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.e("MyReceiver", "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                openSystemMessage(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.e("MyReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.e("MyReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.e("MyReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    //打开自定义的Activity
    private void openSystemMessage(Context context, Bundle bundle) {
        // Defaults to "" when nothing is cached; Gson yields null for that, so the activity then
        // starts with a null bean extra.
        messageJson = PrefsCache.getString(context, "MyReceiver", "");
        try {
            Gson gson = new Gson();
            SystemMessageBean systemMessageBean = gson.fromJson(messageJson, SystemMessageBean.class);
            Intent i = new Intent(context, SystemMessageInfoActivity.class);
            // Needed because the activity is started from a receiver context, which has no task of
            // its own.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("SystemMessageBean", systemMessageBean);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
