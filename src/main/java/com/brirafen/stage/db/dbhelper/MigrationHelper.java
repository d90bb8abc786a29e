/*
 * Rebuilds the tables of the given greenDAO DAO classes while carrying their rows over. migrate
 * runs in three passes. First it copies each existing table into a NAME_TEMP table. Then it drops
 * and re-creates every table through the DAOs' generated static methods. Last it inserts back the
 * columns the new schema shares with the copy and drops the copy. The backedUp list links the
 * passes by marking which tables have a copy to restore.
 */
package com.brirafen.stage.db.dbhelper;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级：重建给出的表并保留旧数据（新增的数字列填 0）
 */
public final class MigrationHelper {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        // Also keeps a DAO class given twice from being backed up twice; the restore pass removes
        // each name, so each table is restored once.
        List<String> backedUp = new ArrayList<>();
        for (DaoConfig config : configs) {
            String temp = tempName(config);
            // A table that did not exist before the upgrade gets no copy and ends up created
            // empty.
            if (tableExists(db, config.tablename) && !backedUp.contains(config.tablename)) {
                db.execSQL("DROP TABLE IF EXISTS " + temp);
                db.execSQL("CREATE TABLE " + temp + " AS SELECT * FROM " + config.tablename);
                backedUp.add(config.tablename);
            }
        }
        // Every table is dropped and re-created before any restore, so the copies are read back
        // into the new schema.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            invoke(daoClass, "dropTable", db, true);
            invoke(daoClass, "createTable", db, true);
        }
        for (DaoConfig config : configs) {
            if (!backedUp.remove(config.tablename)) {
                continue;
            }
            String temp = tempName(config);
            List<String> oldColumns = columns(db, temp);
            List<String> insert = new ArrayList<>();
            List<String> select = new ArrayList<>();
            // Example: old columns ID, NAME, OLD and new properties ID, NAME, COUNT (an int) give
            // INSERT (ID, NAME, COUNT) SELECT ID, NAME, 0. OLD is lost, and a new non-primitive
            // property is left out, so it takes the column default.
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                if (oldColumns.contains(property.columnName)) {
                    insert.add(column);
                    select.add(column);
                } else if (property.type.isPrimitive()) {
                    insert.add(column);
                    select.add("0");
                }
            }
            // When no column is shared, nothing is copied, but the copy is still dropped below.
            if (!insert.isEmpty()) {
                db.execSQL("INSERT INTO " + config.tablename + " (" + String.join(",", insert) + ") SELECT "
                        + String.join(",", select) + " FROM " + temp);
            }
            db.execSQL("DROP TABLE " + temp);
        }
    }

    private static String tempName(DaoConfig config) {
        // Quotes are stripped, so a quoted USER becomes USER_TEMP and can be used unquoted.
        return config.tablename.replace("\"", "") + "_TEMP";
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.replace("\"", "")})) {
            // sqlite_master stores table names without quotes, hence the stripped parameter.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows but still reports the copy's column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }

    /**
     * Calls the generated static dropTable / createTable of a DAO class.
     */
    private static void invoke(Class<? extends AbstractDao<?, ?>> daoClass, String method, Database db, boolean flag) {
        try {
            // Static methods take a null receiver; the flag fills greenDAO's ifExists or
            // ifNotExists parameter.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Any reflection failure, including an exception thrown inside the DAO method, aborts
            // the whole migration.
            throw new IllegalStateException(method + " failed for " + daoClass.getSimpleName(), e);
        }
    }
}
