/*
 * Maps Order objects to rows of a SQLite table named ORDER through greenDAO's AbstractDao, keyed
 * by a text id. Properties fixes each field's ordinal and column name, and createTable builds the
 * columns in that same order. The bindValues overloads write fields into statement parameters
 * numbered ordinal plus one, and the readEntity methods read cursor columns at offset plus
 * ordinal. All four must list the sixteen columns in the same order, so adding or moving a field
 * means changing each of them together. Text fields may be NULL, while the four numeric fields are
 * declared NOT NULL and are read without null checks.
 */
package com.brirafen.stage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.stage.bean.database.Order;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER".
*/
public class OrderDao extends AbstractDao<Order, String> {

    /**
     * Table name as greenDAO knows it; the SQL in this class writes it in double quotes, since
     * ORDER is an SQL keyword and would not parse bare.
     */
    public static final String TABLENAME = "ORDER";

    /**
     * Properties of entity Order.<br/>
         * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: it is the zero-based cursor column after the read
         * offset and, plus one, the bind parameter index. True marks Id as the primary key, which
         * is stored as TEXT rather than as a row id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ExpressNo = new Property(1, String.class, "ExpressNo", false, "EXPRESS_NO");
        public final static Property ExpressCompanyId = new Property(2, String.class, "ExpressCompanyId", false, "EXPRESS_COMPANY_ID");
        public final static Property ExpressCompanyLogo = new Property(3, String.class, "ExpressCompanyLogo", false, "EXPRESS_COMPANY_LOGO");
        public final static Property ExpressCompanyName = new Property(4, String.class, "ExpressCompanyName", false, "EXPRESS_COMPANY_NAME");
        public final static Property ReceiverMobile = new Property(5, String.class, "ReceiverMobile", false, "RECEIVER_MOBILE");
        public final static Property ArrivePayAmount = new Property(6, String.class, "ArrivePayAmount", false, "ARRIVE_PAY_AMOUNT");
        public final static Property HuoHao = new Property(7, String.class, "huoHao", false, "HUO_HAO");
        /**
         * Time, Type, UpStatus and PhotoStatus are primitives, so they map to NOT NULL columns and
         * have no null state on the entity.
         */
        public final static Property Time = new Property(8, long.class, "Time", false, "TIME");
        public final static Property Type = new Property(9, int.class, "Type", false, "TYPE");
        public final static Property UpStatus = new Property(10, int.class, "upStatus", false, "UP_STATUS");
        public final static Property SignPicUrl = new Property(11, String.class, "signPicUrl", false, "SIGN_PIC_URL");
        public final static Property PhotoStatus = new Property(12, int.class, "PhotoStatus", false, "PHOTO_STATUS");
        public final static Property ExpressOutRemark = new Property(13, String.class, "ExpressOutRemark", false, "EXPRESS_OUT_REMARK");
        public final static Property WaybillNumber = new Property(14, String.class, "WaybillNumber", false, "WAYBILL_NUMBER");
        public final static Property ReasonType = new Property(15, String.class, "ReasonType", false, "REASON_TYPE");
    }


    /**
     * Builds the DAO from the table configuration alone; the second constructor also hands the
     * base class a DaoSession.
     */
    public OrderDao(DaoConfig config) {
        super(config);
    }
    
    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals noted on each line. ID is TEXT
        // PRIMARY KEY NOT NULL, so every row needs a non-null id supplied by the caller, because
        // SQLite does not generate values for a text key.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EXPRESS_NO\" TEXT," + // 1: ExpressNo
                "\"EXPRESS_COMPANY_ID\" TEXT," + // 2: ExpressCompanyId
                "\"EXPRESS_COMPANY_LOGO\" TEXT," + // 3: ExpressCompanyLogo
                "\"EXPRESS_COMPANY_NAME\" TEXT," + // 4: ExpressCompanyName
                "\"RECEIVER_MOBILE\" TEXT," + // 5: ReceiverMobile
                "\"ARRIVE_PAY_AMOUNT\" TEXT," + // 6: ArrivePayAmount
                "\"HUO_HAO\" TEXT," + // 7: huoHao
                "\"TIME\" INTEGER NOT NULL ," + // 8: Time
                "\"TYPE\" INTEGER NOT NULL ," + // 9: Type
                "\"UP_STATUS\" INTEGER NOT NULL ," + // 10: upStatus
                "\"SIGN_PIC_URL\" TEXT," + // 11: signPicUrl
                "\"PHOTO_STATUS\" INTEGER NOT NULL ," + // 12: PhotoStatus
                "\"EXPRESS_OUT_REMARK\" TEXT," + // 13: ExpressOutRemark
                "\"WAYBILL_NUMBER\" TEXT," + // 14: WaybillNumber
                "\"REASON_TYPE\" TEXT);"); // 15: ReasonType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity, at parameter index ordinal plus
     * one; for example, ExpressNo (ordinal 1) goes to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Order entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, and
        // without this it would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // An Order with a null id leaves parameter 1 NULL, which the NOT NULL primary key
            // rejects on insert.
            stmt.bindString(1, id);
        }
 
        String ExpressNo = entity.getExpressNo();
        if (ExpressNo != null) {
            stmt.bindString(2, ExpressNo);
        }
 
        String ExpressCompanyId = entity.getExpressCompanyId();
        if (ExpressCompanyId != null) {
            stmt.bindString(3, ExpressCompanyId);
        }
 
        String ExpressCompanyLogo = entity.getExpressCompanyLogo();
        if (ExpressCompanyLogo != null) {
            stmt.bindString(4, ExpressCompanyLogo);
        }
 
        String ExpressCompanyName = entity.getExpressCompanyName();
        if (ExpressCompanyName != null) {
            stmt.bindString(5, ExpressCompanyName);
        }
 
        String ReceiverMobile = entity.getReceiverMobile();
        if (ReceiverMobile != null) {
            stmt.bindString(6, ReceiverMobile);
        }
 
        String ArrivePayAmount = entity.getArrivePayAmount();
        if (ArrivePayAmount != null) {
            stmt.bindString(7, ArrivePayAmount);
        }
 
        String huoHao = entity.getHuoHao();
        if (huoHao != null) {
            stmt.bindString(8, huoHao);
        }
        // Primitive getters cannot return null, so these are bound unconditionally; Type, UpStatus
        // and PhotoStatus are ints widened to long.
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getUpStatus());
 
        String signPicUrl = entity.getSignPicUrl();
        if (signPicUrl != null) {
            stmt.bindString(12, signPicUrl);
        }
        stmt.bindLong(13, entity.getPhotoStatus());
 
        String ExpressOutRemark = entity.getExpressOutRemark();
        if (ExpressOutRemark != null) {
            stmt.bindString(14, ExpressOutRemark);
        }
 
        String WaybillNumber = entity.getWaybillNumber();
        if (WaybillNumber != null) {
            stmt.bindString(15, WaybillNumber);
        }
 
        String ReasonType = entity.getReasonType();
        if (ReasonType != null) {
            stmt.bindString(16, ReasonType);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement type; any change to the other overload must
     * be copied here in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String ExpressNo = entity.getExpressNo();
        if (ExpressNo != null) {
            stmt.bindString(2, ExpressNo);
        }
 
        String ExpressCompanyId = entity.getExpressCompanyId();
        if (ExpressCompanyId != null) {
            stmt.bindString(3, ExpressCompanyId);
        }
 
        String ExpressCompanyLogo = entity.getExpressCompanyLogo();
        if (ExpressCompanyLogo != null) {
            stmt.bindString(4, ExpressCompanyLogo);
        }
 
        String ExpressCompanyName = entity.getExpressCompanyName();
        if (ExpressCompanyName != null) {
            stmt.bindString(5, ExpressCompanyName);
        }
 
        String ReceiverMobile = entity.getReceiverMobile();
        if (ReceiverMobile != null) {
            stmt.bindString(6, ReceiverMobile);
        }
 
        String ArrivePayAmount = entity.getArrivePayAmount();
        if (ArrivePayAmount != null) {
            stmt.bindString(7, ArrivePayAmount);
        }
 
        String huoHao = entity.getHuoHao();
        if (huoHao != null) {
            stmt.bindString(8, huoHao);
        }
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getUpStatus());
 
        String signPicUrl = entity.getSignPicUrl();
        if (signPicUrl != null) {
            stmt.bindString(12, signPicUrl);
        }
        stmt.bindLong(13, entity.getPhotoStatus());
 
        String ExpressOutRemark = entity.getExpressOutRemark();
        if (ExpressOutRemark != null) {
            stmt.bindString(14, ExpressOutRemark);
        }
 
        String WaybillNumber = entity.getWaybillNumber();
        if (WaybillNumber != null) {
            stmt.bindString(15, WaybillNumber);
        }
 
        String ReasonType = entity.getReasonType();
        if (ReasonType != null) {
            stmt.bindString(16, ReasonType);
        }
    }

    /**
     * The key is the first entity column, so it is read at offset with no ordinal added; a NULL
     * cell gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Offset shifts every ordinal, which lets the entity's columns start partway along a row;
        // with offset 3, Time (ordinal 8) is read from column 11. The NOT NULL columns are read
        // with getLong and getInt directly, and the argument order must match the Order
        // constructor's parameter order.
        Order entity = new Order(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ExpressNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ExpressCompanyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ExpressCompanyLogo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ExpressCompanyName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ReceiverMobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ArrivePayAmount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // huoHao
            cursor.getLong(offset + 8), // Time
            cursor.getInt(offset + 9), // Type
            cursor.getInt(offset + 10), // upStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // signPicUrl
            cursor.getInt(offset + 12), // PhotoStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ExpressOutRemark
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // WaybillNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // ReasonType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, using the same offset and
     * ordinals as the constructing variant.
     */
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpressNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpressCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpressCompanyLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpressCompanyName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiverMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArrivePayAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHuoHao(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setUpStatus(cursor.getInt(offset + 10));
        entity.setSignPicUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPhotoStatus(cursor.getInt(offset + 12));
        entity.setExpressOutRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWaybillNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReasonType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    public String getKey(Order entity) {
        // A null entity yields a null key here instead of a call on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since getId is called directly; it is true whenever an id is
     * set, including an empty string.
     */
    @Override
    public boolean hasKey(Order entity) {
        return entity.getId() != null;
    }

    /**
     * The text key is set by the caller before insert, so the SQLite row id is ignored and the
     * entity's own id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(Order entity, long rowId) {
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that Order instances can be changed after loading, as the three-argument
        // readEntity does when it refills one.
        return true;
    }
    
}
