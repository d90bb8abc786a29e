/*
 * Holds the single greenDAO master and session that the controllers use. They are created lazily
 * on the first getInstance call, which opens a writable database through MyDevOpenHelper.
 */
package com.brirafen.stage.db.dbhelper;

import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.db.greendao.DaoMaster;
import com.brirafen.stage.db.greendao.DaoSession;

public class GreenDaoHelper {
    private static volatile GreenDaoHelper mInstance;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private MyDevOpenHelper devOpenHelper;

    public static GreenDaoHelper getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the lock stops two threads from both
        // constructing one.
        if (mInstance == null) {
            synchronized (GreenDaoHelper.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoHelper();
                }
            }
        }
        return mInstance;
    }

    public GreenDaoHelper() {
        devOpenHelper = new MyDevOpenHelper(MyApplication.getInstance().getApplicationContext(), "diyiadmin", null);
        mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public void deleSQL() {
        if (mDaoMaster == null) {
            return;
        }
        try {
            // Drops and then recreates every table, which empties all stored data. Failures are
            // printed and not rethrown.
            DaoMaster.dropAllTables(mDaoMaster.getDatabase(), true);
            DaoMaster.createAllTables(mDaoMaster.getDatabase(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
