// Stand-in for JPush's (cn.jiguang.sdk:jpush) JCommonService: the push SDK's long-lived service, with no push connection here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK keeps running; this stand-in holds no connection and binds to nothing.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
