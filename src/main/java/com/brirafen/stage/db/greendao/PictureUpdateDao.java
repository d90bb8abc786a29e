/*
 * Maps PictureUpdate objects to the PICTURE_UPDATE table through greenDAO's AbstractDao, keyed by
 * a Long id stored in the autoincrementing _id column. Properties, createTable, the two bindValues
 * overloads and the readEntity methods must list the nine columns in the same order: ordinal n is
 * bind parameter n plus one and cursor column offset plus n. The text fields may be NULL, while
 * createTime, upStatus and upServiceStatus are NOT NULL primitives. A row inserted with a null id
 * gets its id from SQLite, and updateKeyAfterInsert copies that id back onto the entity.
 */
package com.brirafen.stage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.stage.bean.database.PictureUpdate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PICTURE_UPDATE".
*/
public class PictureUpdateDao extends AbstractDao<PictureUpdate, Long> {

    public static final String TABLENAME = "PICTURE_UPDATE";

    /**
     * Properties of entity PictureUpdate.<br/>
         * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only the key uses the lower-case column name _id; as a Long it can be null before
         * insert, unlike Order's text key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExpressNo = new Property(1, String.class, "expressNo", false, "EXPRESS_NO");
        public final static Property ExpressCode = new Property(2, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ReceiverMobile = new Property(3, String.class, "receiverMobile", false, "RECEIVER_MOBILE");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property PicPath = new Property(5, String.class, "picPath", false, "PIC_PATH");
        /**
         * The three primitive fields cannot be null and map to NOT NULL INTEGER columns.
         */
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpStatus = new Property(7, int.class, "upStatus", false, "UP_STATUS");
        public final static Property UpServiceStatus = new Property(8, int.class, "upServiceStatus", false, "UP_SERVICE_STATUS");
    }


    /**
     * Builds the DAO from the table configuration; the second constructor also passes a DaoSession
     * to the base class.
     */
    public PictureUpdateDao(DaoConfig config) {
        super(config);
    }
    
    public PictureUpdateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns an increasing id when
        // none is bound and does not reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PICTURE_UPDATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXPRESS_NO\" TEXT," + // 1: expressNo
                "\"EXPRESS_CODE\" TEXT," + // 2: expressCode
                "\"RECEIVER_MOBILE\" TEXT," + // 3: receiverMobile
                "\"PIC_URL\" TEXT," + // 4: picUrl
                "\"PIC_PATH\" TEXT," + // 5: picPath
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"UP_STATUS\" INTEGER NOT NULL ," + // 7: upStatus
                "\"UP_SERVICE_STATUS\" INTEGER NOT NULL );"); // 8: upServiceStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PICTURE_UPDATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PictureUpdate entity) {
        // Clearing stops a null field from keeping the previous entity's bound value, because
        // unbound parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert passes NULL for _id and SQLite picks the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String expressNo = entity.getExpressNo();
        if (expressNo != null) {
            stmt.bindString(2, expressNo);
        }
 
        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(3, expressCode);
        }
 
        String receiverMobile = entity.getReceiverMobile();
        if (receiverMobile != null) {
            stmt.bindString(4, receiverMobile);
        }
 
        String PicUrl = entity.getPicUrl();
        if (PicUrl != null) {
            stmt.bindString(5, PicUrl);
        }
 
        String PicPath = entity.getPicPath();
        if (PicPath != null) {
            stmt.bindString(6, PicPath);
        }
        // Primitives are bound without checks; the two int statuses widen to long.
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpStatus());
        stmt.bindLong(9, entity.getUpServiceStatus());
    }

    /**
     * Platform SQLiteStatement twin of the overload above; keep both in the same column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PictureUpdate entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String expressNo = entity.getExpressNo();
        if (expressNo != null) {
            stmt.bindString(2, expressNo);
        }
 
        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(3, expressCode);
        }
 
        String receiverMobile = entity.getReceiverMobile();
        if (receiverMobile != null) {
            stmt.bindString(4, receiverMobile);
        }
 
        String PicUrl = entity.getPicUrl();
        if (PicUrl != null) {
            stmt.bindString(5, PicUrl);
        }
 
        String PicPath = entity.getPicPath();
        if (PicPath != null) {
            stmt.bindString(6, PicPath);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpStatus());
        stmt.bindLong(9, entity.getUpServiceStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset with ordinal 0, and the isNull check keeps a NULL key as null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PictureUpdate readEntity(Cursor cursor, int offset) {
        // Arguments follow the PictureUpdate constructor's parameter order; with offset 2,
        // createTime (ordinal 6) is read from column 8.
        PictureUpdate entity = new PictureUpdate(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expressNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // expressCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receiverMobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picPath
            cursor.getLong(offset + 6), // createTime
            cursor.getInt(offset + 7), // upStatus
            cursor.getInt(offset + 8) // upServiceStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PictureUpdate entity, int offset) {
        // Refills an existing instance using the same offsets and ordinals as the constructing
        // variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpressNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpressCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiverMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setUpStatus(cursor.getInt(offset + 7));
        entity.setUpServiceStatus(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PictureUpdate entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PictureUpdate entity) {
        // Needs a non-null entity; this is false before the first insert when the id was left
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final Long updateKeyAfterInsert(PictureUpdate entity, long rowId) {
        // Writes the SQLite row id back into the entity and returns it as the key. For example, an
        // entity inserted with a null id that SQLite numbers 7 afterwards reports getId() as 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that instances can be changed after loading, as the three-argument readEntity
        // does.
        return true;
    }
    
}
