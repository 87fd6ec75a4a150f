/*
 * Maps HeartrateCEntity objects to rows of a sixteen-column SQLite table for greenDAO's
 * AbstractDao, which calls the overrides here whenever it inserts, updates or loads rows. Writes
 * go through bindValues, reads go through readEntity and readKey, and key handling goes through
 * getKey, hasKey and updateKeyAfterInsert. Every method relies on one column order: a column's
 * Properties ordinal n is also its cursor column offset + n and its statement parameter n + 1. A
 * null field is written as SQL NULL and a NULL column is read back as null. The entity's public
 * fields are read and written directly, with no getters or setters.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.HeartrateCEntity;
import app.db.session.DaoSession;

/**
 * DAO for table "HeartrateC_Table".
 */
public class HeartrateCDao extends AbstractDao<HeartrateCEntity, Long> {

    /**
     * DaoConfig reads this public static field by reflection to get the table name, so its name
     * and modifiers must stay as they are.
     */
    public static final String TABLENAME = "HeartrateC_Table";

    /**
     * Properties of entity HeartrateC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property and maps to the "_id" column. readKey reads
         * column offset + 0 and bindValues binds parameter 1, so this column must stay first.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        /**
         * Upload is held as a nullable Integer, so a row can keep NULL here, as it can in every
         * column of this table.
         */
        public final static Property Upload = new Property(2, Integer.class, "upload", false, "UPLOAD");
        public final static Property ProtocolVersion = new Property(3, Integer.class, "protocolVersion", false, "PROTOCOL_VERSION");
        public final static Property BleMac = new Property(4, String.class, "bleMac", false, "BLE_MAC");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(7, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(8, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(9, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(10, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(11, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Bmp = new Property(12, Integer.class, "bmp", false, "BMP");
        public final static Property Reserve0 = new Property(13, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(14, String.class, "reserve1", false, "RESERVE1");
        /**
         * Data is the last ordinal, 15, so it is read at offset + 15 and bound at parameter 16. A
         * new column needs the next ordinal here, plus a matching line in both bindValues
         * overloads and both readEntity methods.
         */
        public final static Property Data = new Property(15, String.class, "data", false, "DATA");
    }


    /**
     * The config supplies the table, its columns and its statements. The session is passed on to
     * the base class unchanged.
     */
    public HeartrateCDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, HeartrateCEntity entity) {
        // greenDAO reuses compiled statements, so bindings are cleared first. Otherwise a null
        // field would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.id;
        // When id is null, parameter 1 stays unbound and so is NULL. After an insert, the base
        // class passes the new row id to updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.mid;
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        Integer upload = entity.upload;
        if (upload != null) {
            // Integer values go through bindLong by widening to long. The parameter index is the
            // ordinal plus one: Upload has ordinal 2, so it binds at 3.
            stmt.bindLong(3, upload);
        }

        Integer protocolVersion = entity.protocolVersion;
        if (protocolVersion != null) {
            stmt.bindLong(4, protocolVersion);
        }

        String bleMac = entity.bleMac;
        if (bleMac != null) {
            stmt.bindString(5, bleMac);
        }

        String dateTime = entity.dateTime;
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }

        String date = entity.date;
        if (date != null) {
            stmt.bindString(7, date);
        }

        Integer dateYear = entity.dateYear;
        if (dateYear != null) {
            stmt.bindLong(8, dateYear);
        }

        Integer dateMonth = entity.dateMonth;
        if (dateMonth != null) {
            stmt.bindLong(9, dateMonth);
        }

        Integer dateWeek = entity.dateWeek;
        if (dateWeek != null) {
            stmt.bindLong(10, dateWeek);
        }

        Integer dateDay = entity.dateDay;
        if (dateDay != null) {
            stmt.bindLong(11, dateDay);
        }

        Integer dateHour = entity.dateHour;
        if (dateHour != null) {
            stmt.bindLong(12, dateHour);
        }

        Integer bmp = entity.bmp;
        if (bmp != null) {
            // bmp has ordinal 12, so it binds at parameter 13. The same ordinal-plus-one rule
            // holds for every column here.
            stmt.bindLong(13, bmp);
        }

        String reserve0 = entity.reserve0;
        if (reserve0 != null) {
            stmt.bindString(14, reserve0);
        }

        String reserve1 = entity.reserve1;
        if (reserve1 != null) {
            stmt.bindString(15, reserve1);
        }

        String data = entity.data;
        if (data != null) {
            stmt.bindString(16, data);
        }
    }

    /**
     * This overload takes Android's own SQLiteStatement, while the one above takes greenDAO's
     * DatabaseStatement wrapper. Both must bind the same fields at the same indices, or rows will
     * be written differently depending on which statement type the base class uses.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, HeartrateCEntity entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.mid;
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        Integer upload = entity.upload;
        if (upload != null) {
            stmt.bindLong(3, upload);
        }

        Integer protocolVersion = entity.protocolVersion;
        if (protocolVersion != null) {
            stmt.bindLong(4, protocolVersion);
        }

        String bleMac = entity.bleMac;
        if (bleMac != null) {
            stmt.bindString(5, bleMac);
        }

        String dateTime = entity.dateTime;
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }

        String date = entity.date;
        if (date != null) {
            stmt.bindString(7, date);
        }

        Integer dateYear = entity.dateYear;
        if (dateYear != null) {
            stmt.bindLong(8, dateYear);
        }

        Integer dateMonth = entity.dateMonth;
        if (dateMonth != null) {
            stmt.bindLong(9, dateMonth);
        }

        Integer dateWeek = entity.dateWeek;
        if (dateWeek != null) {
            stmt.bindLong(10, dateWeek);
        }

        Integer dateDay = entity.dateDay;
        if (dateDay != null) {
            stmt.bindLong(11, dateDay);
        }

        Integer dateHour = entity.dateHour;
        if (dateHour != null) {
            stmt.bindLong(12, dateHour);
        }

        Integer bmp = entity.bmp;
        if (bmp != null) {
            stmt.bindLong(13, bmp);
        }

        String reserve0 = entity.reserve0;
        if (reserve0 != null) {
            stmt.bindString(14, reserve0);
        }

        String reserve1 = entity.reserve1;
        if (reserve1 != null) {
            stmt.bindString(15, reserve1);
        }

        String data = entity.data;
        if (data != null) {
            stmt.bindString(16, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is taken from the first column of the row's slice. offset is where this entity's
        // columns start in the cursor, which is not always zero, so every index is relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HeartrateCEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in ordinal order, so they must match the entity
        // constructor's parameter order. For example, with offset 3 the id is read from cursor
        // column 3 and bmp from column 15. Each isNull check turns a NULL column into a null
        // argument instead of the 0 that getInt or getLong would return.
        HeartrateCEntity entity = new HeartrateCEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // upload
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // protocolVersion
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bleMac
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateYear
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateMonth
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateWeek
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dateDay
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // dateHour
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // bmp
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reserve0
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // reserve1
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // data
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartrateCEntity entity, int offset) {
        // Fills an existing instance instead of creating one. Every field is overwritten, so a
        // NULL column sets its field to null and nothing is kept from the instance's previous
        // state.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.mid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.upload = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.protocolVersion = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.bleMac = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.dateTime = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.date = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.dateYear = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.dateMonth = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.dateWeek = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.dateDay = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.dateHour = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.bmp = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.reserve0 = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.reserve1 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.data = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(HeartrateCEntity entity, long rowId) {
        // Stores the row id that SQLite assigned during insert, so the entity holds its key
        // afterwards and later updates or deletes can find it.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HeartrateCEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HeartrateCEntity entity) {
        // Unlike getKey, this reads the id field directly, so the entity passed in must not be
        // null. It returns false only for a new entity whose id has not been set.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that these entities support updates of existing
        // rows.
        return true;
    }

}
