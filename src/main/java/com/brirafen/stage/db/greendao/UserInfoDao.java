/*
 * Maps UserInfo objects to rows of the USER_INFO SQLite table for greenDAO's AbstractDao, keyed by
 * the text ACCOUNT_ID. createTable and dropTable build and remove the 17-column schema; bindValues
 * writes an entity's fields into a prepared statement; readKey and the readEntity overloads
 * rebuild or refresh an entity from a cursor row starting at a given offset. Property ordinals,
 * CREATE TABLE order, cursor offsets and bind indexes minus one all use the same numbering, so any
 * column change has to touch each of them in step.
 */
package com.brirafen.stage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.stage.bean.database.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    /**
     * Must match the quoted table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * AccountId is the only property flagged true as primary key; its ordinal 0 makes it the
         * first column, the first cursor read and bind index 1. The ordinals run 0 to 16 with no
         * gaps, which the fixed indexes elsewhere depend on.
         */
        public final static Property AccountId = new Property(0, String.class, "AccountId", true, "ACCOUNT_ID");
        public final static Property StationId = new Property(1, String.class, "StationId", false, "STATION_ID");
        public final static Property StationName = new Property(2, String.class, "StationName", false, "STATION_NAME");
        public final static Property Token = new Property(3, String.class, "Token", false, "TOKEN");
        public final static Property TokenExpireTime = new Property(4, String.class, "TokenExpireTime", false, "TOKEN_EXPIRE_TIME");
        public final static Property TenantId = new Property(5, String.class, "TenantId", false, "TENANT_ID");
        public final static Property RealName = new Property(6, String.class, "RealName", false, "REAL_NAME");
        public final static Property IdCard = new Property(7, String.class, "IdCard", false, "ID_CARD");
        public final static Property AccountStatus = new Property(8, String.class, "AccountStatus", false, "ACCOUNT_STATUS");
        /**
         * IsComplete, IsEnough, RelationType and Step are the only primitive int properties,
         * paired with the four INTEGER NOT NULL columns; the rest are nullable TEXT, including
         * TokenExpireTime, which is kept as a string here.
         */
        public final static Property IsComplete = new Property(9, int.class, "IsComplete", false, "IS_COMPLETE");
        public final static Property Remark = new Property(10, String.class, "Remark", false, "REMARK");
        public final static Property Mobile = new Property(11, String.class, "Mobile", false, "MOBILE");
        public final static Property HeadImg = new Property(12, String.class, "HeadImg", false, "HEAD_IMG");
        public final static Property IsEnough = new Property(13, int.class, "IsEnough", false, "IS_ENOUGH");
        public final static Property WarnMessage = new Property(14, String.class, "WarnMessage", false, "WARN_MESSAGE");
        public final static Property RelationType = new Property(15, int.class, "RelationType", false, "RELATION_TYPE");
        public final static Property Step = new Property(16, int.class, "Step", false, "STEP");
    };


    /**
     * Configuration-only constructor; the next overload also passes the owning DaoSession to the
     * base class.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware variant; the DAO stores nothing itself, so both constructors only forward to
     * AbstractDao.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS with its separating space only when asked, so with false a repeat
        // call on an existing table makes SQLite reject the statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes every index used by bindValues and readEntity. ACCOUNT_ID is
        // TEXT PRIMARY KEY NOT NULL, so each row is identified by a string the entity supplies,
        // and inserting a second entity with the same AccountId conflicts with the existing row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"ACCOUNT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: AccountId
                "\"STATION_ID\" TEXT," + // 1: StationId
                "\"STATION_NAME\" TEXT," + // 2: StationName
                "\"TOKEN\" TEXT," + // 3: Token
                "\"TOKEN_EXPIRE_TIME\" TEXT," + // 4: TokenExpireTime
                "\"TENANT_ID\" TEXT," + // 5: TenantId
                "\"REAL_NAME\" TEXT," + // 6: RealName
                "\"ID_CARD\" TEXT," + // 7: IdCard
                "\"ACCOUNT_STATUS\" TEXT," + // 8: AccountStatus
                "\"IS_COMPLETE\" INTEGER NOT NULL ," + // 9: IsComplete
                "\"REMARK\" TEXT," + // 10: Remark
                "\"MOBILE\" TEXT," + // 11: Mobile
                "\"HEAD_IMG\" TEXT," + // 12: HeadImg
                "\"IS_ENOUGH\" INTEGER NOT NULL ," + // 13: IsEnough
                "\"WARN_MESSAGE\" TEXT," + // 14: WarnMessage
                "\"RELATION_TYPE\" INTEGER NOT NULL ," + // 15: RelationType
                "\"STEP\" INTEGER NOT NULL );"); // 16: Step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent; with true the missing table
        // is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Null string fields below are left unbound, so clearing first makes them NULL instead of
        // whatever a previous entity bound at that index on a reused statement.
        stmt.clearBindings();
 
        String AccountId = entity.getAccountId();
        if (AccountId != null) {
            // Each bind index is the ordinal plus one: AccountId, ordinal 0, binds at 1. If
            // AccountId is null, index 1 stays NULL and the NOT NULL primary key rejects the
            // insert.
            stmt.bindString(1, AccountId);
        }
 
        String StationId = entity.getStationId();
        if (StationId != null) {
            stmt.bindString(2, StationId);
        }
 
        String StationName = entity.getStationName();
        if (StationName != null) {
            stmt.bindString(3, StationName);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(4, Token);
        }
 
        String TokenExpireTime = entity.getTokenExpireTime();
        if (TokenExpireTime != null) {
            stmt.bindString(5, TokenExpireTime);
        }
 
        String TenantId = entity.getTenantId();
        if (TenantId != null) {
            stmt.bindString(6, TenantId);
        }
 
        String RealName = entity.getRealName();
        if (RealName != null) {
            stmt.bindString(7, RealName);
        }
 
        String IdCard = entity.getIdCard();
        if (IdCard != null) {
            stmt.bindString(8, IdCard);
        }
 
        String AccountStatus = entity.getAccountStatus();
        if (AccountStatus != null) {
            stmt.bindString(9, AccountStatus);
        }
        // IsComplete, ordinal 9, binds at 10 with no null check because a primitive int always has
        // a value, which also satisfies the column's NOT NULL.
        stmt.bindLong(10, entity.getIsComplete());
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(11, Remark);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(12, Mobile);
        }
 
        String HeadImg = entity.getHeadImg();
        if (HeadImg != null) {
            stmt.bindString(13, HeadImg);
        }
        stmt.bindLong(14, entity.getIsEnough());
 
        String WarnMessage = entity.getWarnMessage();
        if (WarnMessage != null) {
            stmt.bindString(15, WarnMessage);
        }
        // RelationType and Step, ordinals 15 and 16, fill the last two indexes, 16 and 17; Step is
        // the final parameter of the statement.
        stmt.bindLong(16, entity.getRelationType());
        stmt.bindLong(17, entity.getStep());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; keep the two
        // index-for-index identical so both statement types write the same row.
        stmt.clearBindings();
 
        String AccountId = entity.getAccountId();
        if (AccountId != null) {
            stmt.bindString(1, AccountId);
        }
 
        String StationId = entity.getStationId();
        if (StationId != null) {
            stmt.bindString(2, StationId);
        }
 
        String StationName = entity.getStationName();
        if (StationName != null) {
            stmt.bindString(3, StationName);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(4, Token);
        }
 
        String TokenExpireTime = entity.getTokenExpireTime();
        if (TokenExpireTime != null) {
            stmt.bindString(5, TokenExpireTime);
        }
 
        String TenantId = entity.getTenantId();
        if (TenantId != null) {
            stmt.bindString(6, TenantId);
        }
 
        String RealName = entity.getRealName();
        if (RealName != null) {
            stmt.bindString(7, RealName);
        }
 
        String IdCard = entity.getIdCard();
        if (IdCard != null) {
            stmt.bindString(8, IdCard);
        }
 
        String AccountStatus = entity.getAccountStatus();
        if (AccountStatus != null) {
            stmt.bindString(9, AccountStatus);
        }
        stmt.bindLong(10, entity.getIsComplete());
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(11, Remark);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(12, Mobile);
        }
 
        String HeadImg = entity.getHeadImg();
        if (HeadImg != null) {
            stmt.bindString(13, HeadImg);
        }
        stmt.bindLong(14, entity.getIsEnough());
 
        String WarnMessage = entity.getWarnMessage();
        if (WarnMessage != null) {
            stmt.bindString(15, WarnMessage);
        }
        stmt.bindLong(16, entity.getRelationType());
        stmt.bindLong(17, entity.getStep());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // ACCOUNT_ID is the first column, so the key is at offset + 0; the offset allows the
        // entity's columns to start partway through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Creates a fresh instance via the 17-argument constructor in column order. With offset 2,
        // AccountId comes from column 2, IsComplete from 11 and Step from 18. TEXT columns map SQL
        // NULL to null; the four int columns are read directly because they are NOT NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // AccountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // StationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // StationName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TokenExpireTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TenantId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // RealName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // IdCard
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // AccountStatus
            cursor.getInt(offset + 9), // IsComplete
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Remark
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Mobile
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // HeadImg
            cursor.getInt(offset + 13), // IsEnough
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // WarnMessage
            cursor.getInt(offset + 15), // RelationType
            cursor.getInt(offset + 16) // Step
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing instance, key included, using the same offsets as
        // the constructor path, so both read paths must change together.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTokenExpireTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTenantId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRealName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdCard(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAccountStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsComplete(cursor.getInt(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHeadImg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsEnough(cursor.getInt(offset + 13));
        entity.setWarnMessage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRelationType(cursor.getInt(offset + 15));
        entity.setStep(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is not used: the key is the AccountId the entity already holds, not SQLite's
        // internal row number, so insert never assigns a key.
        return entity.getAccountId();
    }
    
    @Override
    public String getKey(UserInfo entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getAccountId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Counts any non-null AccountId as a key, even an empty string; the entity itself must not
        // be null.
        return entity.getAccountId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares UserInfo instances mutable, which the in-place readEntity overload relies on
        // when it calls the setters.
        return true;
    }
    
}
