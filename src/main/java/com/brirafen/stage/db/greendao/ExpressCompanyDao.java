/*
 * Maps ExpressCompany objects to rows of the EXPRESS_COMPANY table, keyed by the text column
 * EXPRESS_DBID. Each Property's ordinal is its column position: bindValues writes field n at
 * statement index n+1 and readEntity reads it at cursor index offset+n, so the CREATE TABLE column
 * order, the Properties and both directions must stay in step. Booleans are stored as INTEGER 0 or
 * 1, and null strings are left unbound so they are stored as NULL. The key is supplied by the
 * entity itself, not by SQLite's rowid.
 */
package com.brirafen.stage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.stage.bean.database.ExpressCompany;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXPRESS_COMPANY".
*/
public class ExpressCompanyDao extends AbstractDao<ExpressCompany, String> {

    public static final String TABLENAME = "EXPRESS_COMPANY";

    /**
     * Properties of entity ExpressCompany.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; for example LogoUrl, ordinal 3, is
         * bound at index 4 and read at offset+3.
         */
        public final static Property ExpressDBID = new Property(0, String.class, "ExpressDBID", true, "EXPRESS_DBID");
        public final static Property ExpressId = new Property(1, int.class, "ExpressId", false, "EXPRESS_ID");
        public final static Property ExpressName = new Property(2, String.class, "ExpressName", false, "EXPRESS_NAME");
        public final static Property LogoUrl = new Property(3, String.class, "LogoUrl", false, "LOGO_URL");
        public final static Property IsDocking = new Property(4, boolean.class, "IsDocking", false, "IS_DOCKING");
        public final static Property SendIsOpen = new Property(5, boolean.class, "SendIsOpen", false, "SEND_IS_OPEN");
        public final static Property IsPreparation = new Property(6, boolean.class, "IsPreparation", false, "IS_PREPARATION");
        public final static Property IsFaceSheet = new Property(7, boolean.class, "isFaceSheet", false, "IS_FACE_SHEET");
        public final static Property PostIsOpen = new Property(8, boolean.class, "PostIsOpen", false, "POST_IS_OPEN");
        public final static Property Letters = new Property(9, String.class, "letters", false, "LETTERS");
        public final static Property Category = new Property(10, int.class, "Category", false, "CATEGORY");
    }


    public ExpressCompanyDao(DaoConfig config) {
        super(config);
    }
    
    public ExpressCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an already present table is kept as is and the call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions that the ordinals, bind indexes and cursor offsets
        // rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPRESS_COMPANY\" (" + //
                "\"EXPRESS_DBID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ExpressDBID
                "\"EXPRESS_ID\" INTEGER NOT NULL ," + // 1: ExpressId
                "\"EXPRESS_NAME\" TEXT," + // 2: ExpressName
                "\"LOGO_URL\" TEXT," + // 3: LogoUrl
                "\"IS_DOCKING\" INTEGER NOT NULL ," + // 4: IsDocking
                "\"SEND_IS_OPEN\" INTEGER NOT NULL ," + // 5: SendIsOpen
                "\"IS_PREPARATION\" INTEGER NOT NULL ," + // 6: IsPreparation
                "\"IS_FACE_SHEET\" INTEGER NOT NULL ," + // 7: isFaceSheet
                "\"POST_IS_OPEN\" INTEGER NOT NULL ," + // 8: PostIsOpen
                "\"LETTERS\" TEXT," + // 9: letters
                "\"CATEGORY\" INTEGER NOT NULL );"); // 10: Category
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPRESS_COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpressCompany entity) {
        // Statements are reused across entities, so without clearing, a null field that is skipped
        // below would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        String ExpressDBID = entity.getExpressDBID();
        if (ExpressDBID != null) {
            // A null key leaves index 1 unbound, which the NOT NULL primary key rejects, so
            // ExpressDBID must be set before insert.
            stmt.bindString(1, ExpressDBID);
        }
        // The int is widened to long; primitive fields have no null case.
        stmt.bindLong(2, entity.getExpressId());
 
        String ExpressName = entity.getExpressName();
        if (ExpressName != null) {
            stmt.bindString(3, ExpressName);
        }
 
        String LogoUrl = entity.getLogoUrl();
        if (LogoUrl != null) {
            stmt.bindString(4, LogoUrl);
        }
        // true is stored as 1 and false as 0, matching the INTEGER NOT NULL columns.
        stmt.bindLong(5, entity.getIsDocking() ? 1L: 0L);
        stmt.bindLong(6, entity.getSendIsOpen() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsPreparation() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsFaceSheet() ? 1L: 0L);
        stmt.bindLong(9, entity.getPostIsOpen() ? 1L: 0L);
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(10, letters);
        }
        stmt.bindLong(11, entity.getCategory());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpressCompany entity) {
        // Same binding as the DatabaseStatement version; any change to one must be copied to the
        // other.
        stmt.clearBindings();
 
        String ExpressDBID = entity.getExpressDBID();
        if (ExpressDBID != null) {
            stmt.bindString(1, ExpressDBID);
        }
        stmt.bindLong(2, entity.getExpressId());
 
        String ExpressName = entity.getExpressName();
        if (ExpressName != null) {
            stmt.bindString(3, ExpressName);
        }
 
        String LogoUrl = entity.getLogoUrl();
        if (LogoUrl != null) {
            stmt.bindString(4, LogoUrl);
        }
        stmt.bindLong(5, entity.getIsDocking() ? 1L: 0L);
        stmt.bindLong(6, entity.getSendIsOpen() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsPreparation() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsFaceSheet() ? 1L: 0L);
        stmt.bindLong(9, entity.getPostIsOpen() ? 1L: 0L);
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(10, letters);
        }
        stmt.bindLong(11, entity.getCategory());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which is not zero when they
        // follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExpressCompany readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, offset+0 through offset+10; a NULL text
        // column becomes null rather than an empty string.
        ExpressCompany entity = new ExpressCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ExpressDBID
            cursor.getInt(offset + 1), // ExpressId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ExpressName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // LogoUrl
            cursor.getShort(offset + 4) != 0, // IsDocking
            cursor.getShort(offset + 5) != 0, // SendIsOpen
            cursor.getShort(offset + 6) != 0, // IsPreparation
            cursor.getShort(offset + 7) != 0, // isFaceSheet
            cursor.getShort(offset + 8) != 0, // PostIsOpen
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // letters
            cursor.getInt(offset + 10) // Category
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExpressCompany entity, int offset) {
        // Refreshes an existing instance in place, field by field, with the same reads as the
        // constructor path.
        entity.setExpressDBID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpressId(cursor.getInt(offset + 1));
        entity.setExpressName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero value reads as true, so a stored 2 also gives true.
        entity.setIsDocking(cursor.getShort(offset + 4) != 0);
        entity.setSendIsOpen(cursor.getShort(offset + 5) != 0);
        entity.setIsPreparation(cursor.getShort(offset + 6) != 0);
        entity.setIsFaceSheet(cursor.getShort(offset + 7) != 0);
        entity.setPostIsOpen(cursor.getShort(offset + 8) != 0);
        entity.setLetters(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCategory(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExpressCompany entity, long rowId) {
        // rowId is ignored because the key is the text column, not the rowid; the entity's own key
        // is returned unchanged.
        return entity.getExpressDBID();
    }
    
    @Override
    public String getKey(ExpressCompany entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getExpressDBID();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows stored entities to be updated and refreshed in place.
        return true;
    }
    
    
    @Override
    public boolean hasKey(ExpressCompany entity) {
    	// True only when the text key is already set; unlike getKey, a null entity here throws.
    	return entity.getExpressDBID() != null;
    }
    
}
