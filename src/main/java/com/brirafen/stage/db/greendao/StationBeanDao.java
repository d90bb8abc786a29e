/*
 * Maps StationBean objects to rows of the STATION_BEAN SQLite table for greenDAO's AbstractDao, so
 * the base class can insert, update, load and delete them by a text key. createTable and dropTable
 * manage the schema; writes go through bindValues, which fills a prepared statement in column
 * order; reads go through readKey and the two readEntity overloads, which take a cursor offset.
 * Every column position is shared: a property's ordinal equals its position in CREATE TABLE, its
 * cursor index relative to offset, and its bind index minus one. Changing a column means updating
 * all of these together.
 */
package com.brirafen.stage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.stage.bean.database.StationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STATION_BEAN".
*/
public class StationBeanDao extends AbstractDao<StationBean, String> {

    /**
     * Must stay equal to the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "STATION_BEAN";

    /**
     * Properties of entity StationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal shared with createTable, bindValues and readEntity;
         * StationId is the only entry flagged true, marking it as the primary key. Inserting or
         * reordering an entry means renumbering every later ordinal, bind index and cursor index.
         */
        public final static Property StationId = new Property(0, String.class, "StationId", true, "STATION_ID");
        public final static Property StationName = new Property(1, String.class, "StationName", false, "STATION_NAME");
        public final static Property StationStatus = new Property(2, String.class, "StationStatus", false, "STATION_STATUS");
        public final static Property ContactName = new Property(3, String.class, "ContactName", false, "CONTACT_NAME");
        public final static Property ContactPhone = new Property(4, String.class, "ContactPhone", false, "CONTACT_PHONE");
        /**
         * ProvinceId, CityId, AreaId and TownshipId are the only primitive int properties,
         * matching the four INTEGER NOT NULL columns; every other property is nullable TEXT.
         */
        public final static Property ProvinceId = new Property(5, int.class, "ProvinceId", false, "PROVINCE_ID");
        public final static Property ProvinceName = new Property(6, String.class, "ProvinceName", false, "PROVINCE_NAME");
        public final static Property CityId = new Property(7, int.class, "CityId", false, "CITY_ID");
        public final static Property CityName = new Property(8, String.class, "CityName", false, "CITY_NAME");
        public final static Property AreaId = new Property(9, int.class, "AreaId", false, "AREA_ID");
        public final static Property AreaName = new Property(10, String.class, "AreaName", false, "AREA_NAME");
        public final static Property TownshipId = new Property(11, int.class, "TownshipId", false, "TOWNSHIP_ID");
        public final static Property TownshipName = new Property(12, String.class, "TownshipName", false, "TOWNSHIP_NAME");
        public final static Property Address = new Property(13, String.class, "Address", false, "ADDRESS");
        public final static Property OpenTime = new Property(14, String.class, "OpenTime", false, "OPEN_TIME");
        public final static Property CloseTime = new Property(15, String.class, "CloseTime", false, "CLOSE_TIME");
    };


    /**
     * Takes only the table configuration; the overload below also hands the owning DaoSession to
     * the base class.
     */
    public StationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keywords apart from the table name: with true the statement
        // begins CREATE TABLE IF NOT EXISTS "STATION_BEAN", and with false a second call on an
        // existing table makes SQLite reject it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the contract for every index in bindValues and readEntity.
        // STATION_ID is TEXT PRIMARY KEY NOT NULL, so rows are identified by a string the entity
        // supplies rather than by a generated number.
        db.execSQL("CREATE TABLE " + constraint + "\"STATION_BEAN\" (" + //
                "\"STATION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: StationId
                "\"STATION_NAME\" TEXT," + // 1: StationName
                "\"STATION_STATUS\" TEXT," + // 2: StationStatus
                "\"CONTACT_NAME\" TEXT," + // 3: ContactName
                "\"CONTACT_PHONE\" TEXT," + // 4: ContactPhone
                "\"PROVINCE_ID\" INTEGER NOT NULL ," + // 5: ProvinceId
                "\"PROVINCE_NAME\" TEXT," + // 6: ProvinceName
                "\"CITY_ID\" INTEGER NOT NULL ," + // 7: CityId
                "\"CITY_NAME\" TEXT," + // 8: CityName
                "\"AREA_ID\" INTEGER NOT NULL ," + // 9: AreaId
                "\"AREA_NAME\" TEXT," + // 10: AreaName
                "\"TOWNSHIP_ID\" INTEGER NOT NULL ," + // 11: TownshipId
                "\"TOWNSHIP_NAME\" TEXT," + // 12: TownshipName
                "\"ADDRESS\" TEXT," + // 13: Address
                "\"OPEN_TIME\" TEXT," + // 14: OpenTime
                "\"CLOSE_TIME\" TEXT);"); // 15: CloseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, dropping a table that does not exist makes execSQL fail; with true it is a
        // no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StationBean entity) {
        // Clearing first is needed because null strings below are skipped rather than bound;
        // without it, a reused statement would keep the previous entity's value at that index
        // instead of NULL.
        stmt.clearBindings();
 
        String StationId = entity.getStationId();
        if (StationId != null) {
            // Bind indexes are 1-based, so each is the ordinal plus one: StationId, ordinal 0,
            // goes to 1 and CloseTime, ordinal 15, to 16. A null StationId leaves index 1 NULL,
            // which the NOT NULL primary key rejects on insert.
            stmt.bindString(1, StationId);
        }
 
        String StationName = entity.getStationName();
        if (StationName != null) {
            stmt.bindString(2, StationName);
        }
 
        String StationStatus = entity.getStationStatus();
        if (StationStatus != null) {
            stmt.bindString(3, StationStatus);
        }
 
        String ContactName = entity.getContactName();
        if (ContactName != null) {
            stmt.bindString(4, ContactName);
        }
 
        String ContactPhone = entity.getContactPhone();
        if (ContactPhone != null) {
            stmt.bindString(5, ContactPhone);
        }
        // Primitive int fields can't be null, so they are bound unconditionally; ProvinceId,
        // ordinal 5, lands at index 6.
        stmt.bindLong(6, entity.getProvinceId());
 
        String ProvinceName = entity.getProvinceName();
        if (ProvinceName != null) {
            stmt.bindString(7, ProvinceName);
        }
        stmt.bindLong(8, entity.getCityId());
 
        String CityName = entity.getCityName();
        if (CityName != null) {
            stmt.bindString(9, CityName);
        }
        stmt.bindLong(10, entity.getAreaId());
 
        String AreaName = entity.getAreaName();
        if (AreaName != null) {
            stmt.bindString(11, AreaName);
        }
        stmt.bindLong(12, entity.getTownshipId());
 
        String TownshipName = entity.getTownshipName();
        if (TownshipName != null) {
            stmt.bindString(13, TownshipName);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(14, Address);
        }
 
        String OpenTime = entity.getOpenTime();
        if (OpenTime != null) {
            stmt.bindString(15, OpenTime);
        }
 
        String CloseTime = entity.getCloseTime();
        if (CloseTime != null) {
            stmt.bindString(16, CloseTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StationBean entity) {
        // Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement; the
        // two must stay index-for-index identical or rows would differ depending on which
        // statement type the base class uses.
        stmt.clearBindings();
 
        String StationId = entity.getStationId();
        if (StationId != null) {
            stmt.bindString(1, StationId);
        }
 
        String StationName = entity.getStationName();
        if (StationName != null) {
            stmt.bindString(2, StationName);
        }
 
        String StationStatus = entity.getStationStatus();
        if (StationStatus != null) {
            stmt.bindString(3, StationStatus);
        }
 
        String ContactName = entity.getContactName();
        if (ContactName != null) {
            stmt.bindString(4, ContactName);
        }
 
        String ContactPhone = entity.getContactPhone();
        if (ContactPhone != null) {
            stmt.bindString(5, ContactPhone);
        }
        stmt.bindLong(6, entity.getProvinceId());
 
        String ProvinceName = entity.getProvinceName();
        if (ProvinceName != null) {
            stmt.bindString(7, ProvinceName);
        }
        stmt.bindLong(8, entity.getCityId());
 
        String CityName = entity.getCityName();
        if (CityName != null) {
            stmt.bindString(9, CityName);
        }
        stmt.bindLong(10, entity.getAreaId());
 
        String AreaName = entity.getAreaName();
        if (AreaName != null) {
            stmt.bindString(11, AreaName);
        }
        stmt.bindLong(12, entity.getTownshipId());
 
        String TownshipName = entity.getTownshipName();
        if (TownshipName != null) {
            stmt.bindString(13, TownshipName);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(14, Address);
        }
 
        String OpenTime = entity.getOpenTime();
        if (OpenTime != null) {
            stmt.bindString(15, OpenTime);
        }
 
        String CloseTime = entity.getCloseTime();
        if (CloseTime != null) {
            stmt.bindString(16, CloseTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0 because STATION_ID is the first column; offset lets a
        // caller read an entity whose columns start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public StationBean readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the 16-argument constructor, whose parameter order must
        // equal the column order. With offset 3, StationId comes from column 3, ProvinceId from 8
        // and CloseTime from 18. String columns turn SQL NULL into null; int columns skip the
        // isNull check because they are declared NOT NULL.
        StationBean entity = new StationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // StationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // StationName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // StationStatus
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ContactName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ContactPhone
            cursor.getInt(offset + 5), // ProvinceId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ProvinceName
            cursor.getInt(offset + 7), // CityId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CityName
            cursor.getInt(offset + 9), // AreaId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AreaName
            cursor.getInt(offset + 11), // TownshipId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // TownshipName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // OpenTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // CloseTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StationBean entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructor path,
        // so holders of that reference see the stored values; the key field is overwritten as
        // well.
        entity.setStationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStationName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStationStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContactPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvinceId(cursor.getInt(offset + 5));
        entity.setProvinceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityId(cursor.getInt(offset + 7));
        entity.setCityName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAreaId(cursor.getInt(offset + 9));
        entity.setAreaName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTownshipId(cursor.getInt(offset + 11));
        entity.setTownshipName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOpenTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCloseTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(StationBean entity, long rowId) {
        // rowId is ignored because identity is the text STATION_ID the entity already carries, not
        // SQLite's internal row number, so insert leaves the key unchanged.
        return entity.getStationId();
    }
    
    @Override
    public String getKey(StationBean entity) {
        // Returns null for a null entity instead of throwing; hasKey, by contrast, needs a
        // non-null entity.
        if(entity != null) {
            return entity.getStationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StationBean entity) {
        // True whenever StationId is non-null, including an empty string.
        return entity.getStationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that StationBean instances can be changed after creation, as the in-place
        // readEntity overload does through its setters.
        return true;
    }
    
}
