/*
 * Upgrades the database schema by collecting the DAO classes whose tables changed after the stored
 * version and passing them to MigrationHelper in one call.
 */
package com.brirafen.stage.db.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brirafen.stage.db.greendao.DaoMaster;
import com.brirafen.stage.db.greendao.OrderDao;
import com.brirafen.stage.db.greendao.StationBeanDao;
import com.brirafen.stage.db.greendao.UserInfoDao;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class MyDevOpenHelper extends DaoMaster.OpenHelper {

    public MyDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        ArrayList<Class<? extends AbstractDao<?, ?>>> daoClasses = new ArrayList<>();
        // The checks add up rather than using else-if, so an old database gets every later step.
        // From version 3, for example, StationBeanDao and UserInfoDao are collected.
        if (oldVersion < 2) {
            daoClasses.add(OrderDao.class);
            Log.e("升级", "OrderDao.class====================================");
        }
        if (oldVersion < 3) {
            daoClasses.add(UserInfoDao.class);
            Log.e("升级", "UserInfoDao.class====================================");
        }
        if (oldVersion < 4) {
            daoClasses.add(StationBeanDao.class);
            daoClasses.add(UserInfoDao.class);
            Log.e("升级", "UserInfoDao.class====================================");
        }

        // A database already at version 4 or above collects nothing and skips migration.
        if (daoClasses.size() > 0) {
            // Java cannot create a generic array, so a raw Class array sized to the list is made
            // and then filled by toArray.
            Class<? extends AbstractDao<?, ?>>[] daos = new Class[daoClasses.size()];
            daoClasses.toArray(daos);
            MigrationHelper.migrate(db, daos);// 迁移需要升级的表
        }
    }
}
