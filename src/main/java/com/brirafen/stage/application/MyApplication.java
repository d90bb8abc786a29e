/*
 * Sets up process-wide services in onCreate and keeps a static reference to itself plus a lazily
 * loaded logged-in user. onCreate stores the instance first, then builds wxApi and starts toasts,
 * OCR, the request monitor and the sound player. The monitor's login-expiry callback clears both
 * the cached user and the stored UserInfo rows, then starts LoginActivity.
 */
package com.brirafen.stage.application;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.brirafen.dynetlib.bean.request.MonitorParams;
import com.brirafen.dynetlib.monitor.DyMonitor;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.view.activity.entrance.LoginActivity;
import com.lwb.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import f.d.ocr.OcrManager;

/**
 * 应用入口：保存当前登录用户
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate has run, so getInstance cannot be relied on before that.
     */
    private static MyApplication instance;

    public IWXAPI wxApi;

    private UserInfo userInfo;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        wxApi = WXAPIFactory.createWXAPI(this, null);
        ToastUtil.init(this);
        // The flag is true only when the manifest marks the build debuggable.
        OcrManager.init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // request timings go to the app's server; an expired login goes back to the login screen
        DyMonitor.Companion.getInstance().init(this, HttpApiHelper.Companion.getBaseUrl(), new MonitorParams(), () -> {
            if (getUserInfo() == null) {
                return; // an earlier failed request has opened the login screen already
            }
            clearUserInfo();
            UserInfoController.removeAll();
            // NEW_TASK is required because the start comes from the Application rather than from
            // an Activity context.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        app.util.SoundPlayer.getInstance().setContext(this);
    }

    /**
     * The logged-in user, read once from the database and then kept until clearUserInfo.
     */
    public UserInfo getUserInfo() {
        // A null result is not cached, so until a user is stored each call queries the database
        // again.
        if (userInfo == null) {
            userInfo = UserInfoController.findUserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void clearUserInfo() {
        userInfo = null;
    }
}
