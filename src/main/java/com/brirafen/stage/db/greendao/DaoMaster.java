/*
 * Sets up the SQLite schema for the five entity tables and hands out sessions over it.
 * createAllTables and dropAllTables call each DAO's static createTable or dropTable in turn.
 * OpenHelper creates every table when a database file is first made at SCHEMA_VERSION;
 * DevOpenHelper handles a version change by dropping every table and recreating it, so all stored
 * rows are lost. The DaoMaster constructor registers each DAO class so that the base class keeps
 * one DaoConfig per class in daoConfigMap, which newSession passes on to DaoSession.
 */
package com.brirafen.stage.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given both to the open helper and to AbstractDaoMaster; an existing file stored at a lower
     * version makes the helper run onUpgrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Any new entity table needs a line here, a matching line in dropAllTables and a
        // registerDaoClass call, or it is never created, dropped or reachable from a session.
        ExpressCompanyDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        PictureUpdateDao.createTable(db, ifNotExists);
        StationBeanDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ExpressCompanyDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        PictureUpdateDao.dropTable(db, ifExists);
        StationBeanDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a newly created database file, so a plain CREATE TABLE is
            // used; it would fail if a table already existed.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drop succeed even when a table is missing, for example one added
            // in this version; onCreate then rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds the DaoConfig that DaoSession later takes from daoConfigMap; an
        // unregistered class yields null there and the session constructor fails on clone.
        registerDaoClass(ExpressCompanyDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(PictureUpdateDao.class);
        registerDaoClass(StationBeanDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same key twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 使用 DevOpenHelper 打开数据库并创建会话
     * @param context 上下文
     * @param dbName  数据库名字
     */
    public static DaoSession newDevSession(Context context, String dbName) {
        DevOpenHelper helper = new DevOpenHelper(context, dbName);
        // Opening the writable database is the point where onCreate or onUpgrade actually runs.
        Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
