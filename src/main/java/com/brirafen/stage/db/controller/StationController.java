package com.brirafen.stage.db.controller;

import com.brirafen.stage.bean.database.StationBean;
import com.brirafen.stage.db.dbhelper.GreenDaoHelper;
import com.brirafen.stage.db.greendao.StationBeanDao;

import app.util.StringUtils2;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class StationController {
    public static StationBeanDao getStationDao() {
        return GreenDaoHelper.getInstance().getDaoSession().getStationBeanDao();
    }

    public static void insertStation(StationBean stationBean) {
        // A null bean or one with an empty station id is dropped without any write.
        if (stationBean != null && !StringUtils2.isEmpty(stationBean.getStationId())) {
            getStationDao().insertOrReplace(stationBean);
        }
    }

    /**
     * 查找站点信息
     *
     * @param database
     * @return
     */
    public static StationBean findStation(Database database) {
        // Waits once for 10 ms if the current thread holds the database lock (the lock is re-entrant for
        // this thread, so the query can run under it), then queries; an interrupt is printed and re-set.
        if (database.isDbLockedByCurrentThread()) {

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // The table is treated as holding a single station: the first row is returned, or null
        // when it is empty.
        List<StationBean> stationBeanList = getStationDao().queryBuilder().list();
        if (stationBeanList.size() > 0) {
            return stationBeanList.get(0);
        } else {
            return null;
        }
    }

    public static void removeAll() {
        getStationDao().deleteAll();
    }


    /**
     * 获取站点信息
     *
     * @return
     */
    public static StationBean findStation() {
        List<StationBean> stationBeanList = getStationDao().queryBuilder().list();
        if (stationBeanList.size() > 0) {
            return stationBeanList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 更新站点信息
     *
     * @param stationBean
     */
    public static void updateStation(StationBean stationBean) {
        // Same guard as insertStation: nothing is written for a null bean or an empty station id.
        if (stationBean != null && !StringUtils2.isEmpty(stationBean.getStationId())) {
            getStationDao().insertOrReplace(stationBean);
        }
    }
}
