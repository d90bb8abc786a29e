/*
 * Receives JPush results for alias, tag, tag-check and mobile-number operations. Each result is
 * serialized to JSON with Gson and logged under "TGA", then handed to the library's default
 * handling.
 */
package com.brirafen.stage.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Logging runs before the super call, so the full result is recorded whatever the default
        // handler then does; a new Gson instance is built on each call.
        Log.e("TGA", "onAliasOperatorResult----->" + new Gson().toJson(jPushMessage));
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e("TGA", "onCheckTagOperatorResult----->" + new Gson().toJson(jPushMessage));
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e("TGA", "onMobileNumberOperatorResult----->" + new Gson().toJson(jPushMessage));
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e("TGA", "onTagOperatorResult----->" + new Gson().toJson(jPushMessage));
        super.onTagOperatorResult(context, jPushMessage);
    }

}
