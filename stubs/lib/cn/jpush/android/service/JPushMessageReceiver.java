// Stand-in for JPush's (cn.jiguang.sdk:jpush) JPushMessageReceiver: the push service (an outside service) never answers here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of tag, alias and mobile-number operations; no push service sends them here.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty here, whereas JPush's receiver dispatches each broadcast to the callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
