/*
 * Maps BloodOxygenRecord objects to rows of one SQLite table for greenDAO's AbstractDao, which
 * owns the statements and cursors and calls back into this class. On insert or update, the base
 * class passes a prepared statement to bindValues, which fills parameters 1 to 15 from the
 * record's getters. On load, it passes a cursor to readKey and readEntity, which read the same
 * columns back by offset through the record's setters. The Properties ordinals, the bind indexes
 * and the read offsets must move together, because a column added or reordered in only one of them
 * shifts every value after it.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.session.DaoSession;
import app.model.BloodOxygenRecord;

/**
 * DAO for table "FITCLOUD_BO_TABLE".
 */
public class FitCloudBODao extends AbstractDao<BloodOxygenRecord, Long> {

    /**
     * Name of the backing table; the base class builds its statements against it.
     */
    public static final String TABLENAME = "FITCLOUD_BO_TABLE";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (the true argument), and it maps to the
         * column "_id"; its Long type matches the DAO's key type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME");
        /**
         * The date parts are nullable Integer columns, so a missing value is stored as NULL rather
         * than 0.
         */
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(9, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Upload = new Property(10, Integer.class, "upload", false, "UPLOAD");
        /**
         * History is a Boolean kept in an integer column: true is written as 1 and false as 0, and
         * on reading any nonzero value comes back as true.
         */
        public final static Property History = new Property(11, Boolean.class, "history", false, "HISTORY");
        public final static Property BloodOxygen = new Property(12, Integer.class, "bloodOxygen", false, "BLOOD_OXYGEN");
        public final static Property Data = new Property(13, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(14, String.class, "reserve0", false, "RESERVE0");
    }

    public FitCloudBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, BloodOxygenRecord entity) {
        // Clears every parameter left over from the statement's previous use, because the null
        // checks below skip binding. A parameter left unbound after clearing is NULL, so a null
        // field stores NULL rather than the last record's value.
        stmt.clearBindings();
        // With a null id nothing is bound at index 1, and the insert leaves the key column to the
        // database.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getMid() != null) stmt.bindString(2, entity.getMid());
        if (entity.getBleMac() != null) stmt.bindString(3, entity.getBleMac());
        if (entity.getDate() != null) stmt.bindString(4, entity.getDate());
        if (entity.getDateTime() != null) stmt.bindString(5, entity.getDateTime());
        // Integer fields widen to long through bindLong. Each bind index is one above the
        // Properties ordinal, so DateYear at ordinal 5 binds at 6.
        if (entity.getDateYear() != null) stmt.bindLong(6, entity.getDateYear());
        if (entity.getDateMonth() != null) stmt.bindLong(7, entity.getDateMonth());
        if (entity.getDateWeek() != null) stmt.bindLong(8, entity.getDateWeek());
        if (entity.getDateDay() != null) stmt.bindLong(9, entity.getDateDay());
        if (entity.getDateHour() != null) stmt.bindLong(10, entity.getDateHour());
        if (entity.getUpload() != null) stmt.bindLong(11, entity.getUpload());
        // For example, history set to true binds 1L at index 12, which matches ordinal 11.
        if (entity.getHistory() != null) stmt.bindLong(12, entity.getHistory() ? 1L : 0L);
        if (entity.getBloodOxygen() != null) stmt.bindLong(13, entity.getBloodOxygen());
        if (entity.getData() != null) stmt.bindString(14, entity.getData());
        if (entity.getReserve0() != null) stmt.bindString(15, entity.getReserve0());
    }

    /**
     * Wraps the raw Android statement so that the single binding routine above serves both
     * statement types.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BloodOxygenRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads only the primary key, from the column at offset, so the base class can identify a row
     * without building a record; a NULL there yields a null key.
     */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates an empty record and fills it through the three-argument readEntity, so both load
     * paths share one column mapping.
     */
    @Override
    protected BloodOxygenRecord readEntity(Cursor cursor, int offset) {
        BloodOxygenRecord entity = new BloodOxygenRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills an existing record from the current cursor row, counting from offset rather than 0 so
     * the columns can start later in a row. With offset 3, id comes from column 3 and mid from
     * column 4. A NULL column sets the field to null instead of a default such as 0.
     */
    @Override
    protected void readEntity(Cursor cursor, BloodOxygenRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateWeek(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateHour(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUpload(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // getShort(...) != 0 turns the stored 1 or 0 back into a Boolean; a stored 2 would also
        // read as true.
        entity.setHistory(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setBloodOxygen(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReserve0(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * Receives the row id that SQLite returned for the insert, overwrites the record's id with it,
     * and returns the same value as the key.
     */
    @Override
    protected Long updateKeyAfterInsert(BloodOxygenRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(BloodOxygenRecord entity) {
        // A null record gives a null key instead of an exception; otherwise the id is returned,
        // and it may itself still be null.
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this dereferences the record, so it must not be null; true means the record
     * already carries an id.
     */
    @Override
    protected boolean hasKey(BloodOxygenRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Always true: the base class is told that these records may be modified, which fits
     * updateKeyAfterInsert writing into them.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
