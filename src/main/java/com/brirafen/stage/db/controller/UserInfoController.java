package com.brirafen.stage.db.controller;

import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.db.dbhelper.GreenDaoHelper;
import com.brirafen.stage.db.greendao.UserInfoDao;

import app.util.StringUtils2;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class UserInfoController {
    public static UserInfoDao getUserInfoDao() {
        return GreenDaoHelper.getInstance().getDaoSession().getUserInfoDao();
    }

    /**
     * Unlike updateUserState, this writes without checking for null or an empty account id.
     */
    public static void insertUserInfo(UserInfo userInfo) {
        getUserInfoDao().insertOrReplace(userInfo);
    }

    /**
     * 查找用户信息
     *
     * @param database
     * @return
     */
    public static UserInfo findUserInfo(Database database) {
        // Pauses once for 10 ms when the current thread holds the database lock; the lock is held
        // by this thread, so the query below then proceeds. An interrupt is printed and re-set.
        if (database.isDbLockedByCurrentThread()) {

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // Only the first stored user is returned, or null when there is none.
        List<UserInfo> userInfos = getUserInfoDao().queryBuilder().list();
        if (userInfos.size() > 0) {
            return userInfos.get(0);
        } else {
            return null;
        }
    }

    public static void removeAll() {
        getUserInfoDao().deleteAll();
    }


    /**
     * 获取查找用户信息
     *
     * @return
     */
    public static UserInfo findUserInfo() {
        List<UserInfo> userInfos = getUserInfoDao().queryBuilder().list();
        if (userInfos.size() > 0) {
            return userInfos.get(0);
        } else {
            return null;
        }
    }


    /**
     * 更新用户信息
     *
     * @param userInfo
     */
    public static void updateUserState(UserInfo userInfo) {
        // Skips the write for a null user or an empty account id.
        if (userInfo != null && !StringUtils2.isEmpty(userInfo.getAccountId())) {
            getUserInfoDao().insertOrReplace(userInfo);
        }
    }
}
