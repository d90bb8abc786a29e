package com.brirafen.stage.application;

import android.app.Application;

import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.db.controller.UserInfoController;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存当前登录用户
 */
public class MyApplication extends Application {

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
        app.util.SoundPlayer.getInstance().setContext(this);
    }

    /**
     * The logged-in user, read once from the database and then kept until clearUserInfo.
     */
    public UserInfo getUserInfo() {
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
