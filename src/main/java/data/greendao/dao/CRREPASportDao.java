/*
 * Maps ActivitySummary objects to a twenty-column SQLite table for greenDAO's AbstractDao, going
 * through the entity's getters and setters. bindValues copies each non-null value into a compiled
 * statement for inserts and updates. readEntity fills a new or existing entity from a cursor row,
 * reading NULL as null. Start and end times are kept as separate hour and minute integers, and
 * distance and calories as floats. The Long id is the key, set from the row id after insert and
 * read back by getKey and hasKey.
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
import app.model.ActivitySummary;

/**
 * DAO for table "Crrepa_Sport_Table".
 */
public class CRREPASportDao extends AbstractDao<ActivitySummary, Long> {

    public static final String TABLENAME = "Crrepa_Sport_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * The only primary-key column, named _id in the table and id on the entity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Upload comes fourth here, ordinal 3, so it binds at index 4 and is read at offset + 3.
         */
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        /**
         * Mode is stored as a plain Integer; this DAO gives its values no meaning.
         */
        public final static Property Mode = new Property(9, Integer.class, "mode", false, "MODE");
        public final static Property StartHour = new Property(10, Integer.class, "startHour", false, "START_HOUR");
        public final static Property StartMin = new Property(11, Integer.class, "startMin", false, "START_MIN");
        public final static Property EndHour = new Property(12, Integer.class, "endHour", false, "END_HOUR");
        public final static Property EndMin = new Property(13, Integer.class, "endMin", false, "END_MIN");
        public final static Property Times = new Property(14, Integer.class, "times", false, "TIMES");
        public final static Property Step = new Property(15, Integer.class, "step", false, "STEP");
        /**
         * Float columns; bindValues widens them to double and readEntity narrows them back with
         * getFloat.
         */
        public final static Property Distance = new Property(16, Float.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(17, Float.class, "calories", false, "CALORIES");
        public final static Property Reserve0 = new Property(18, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(19, String.class, "reserve1", false, "RESERVE1");
    }

    public CRREPASportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ActivitySummary entity) {
        // Clearing first matters because the statement is reused: any field skipped as null then
        // binds NULL rather than the previous entity's value.
        stmt.clearBindings();
        // A null id leaves _id unbound; the entity gets its id from the returned row id in
        // updateKeyAfterInsert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getMid() != null) stmt.bindString(2, entity.getMid());
        if (entity.getBleMac() != null) stmt.bindString(3, entity.getBleMac());
        if (entity.getUpload() != null) stmt.bindLong(4, entity.getUpload());
        if (entity.getDate() != null) stmt.bindString(5, entity.getDate());
        if (entity.getDateTime() != null) stmt.bindString(6, entity.getDateTime());
        if (entity.getDateYear() != null) stmt.bindLong(7, entity.getDateYear());
        if (entity.getDateMonth() != null) stmt.bindLong(8, entity.getDateMonth());
        if (entity.getDateDay() != null) stmt.bindLong(9, entity.getDateDay());
        if (entity.getMode() != null) stmt.bindLong(10, entity.getMode());
        // Start and end hour and minute bind at 11 to 14 in the order START_HOUR, START_MIN,
        // END_HOUR, END_MIN, matching ordinals 10 to 13.
        if (entity.getStartHour() != null) stmt.bindLong(11, entity.getStartHour());
        if (entity.getStartMin() != null) stmt.bindLong(12, entity.getStartMin());
        if (entity.getEndHour() != null) stmt.bindLong(13, entity.getEndHour());
        if (entity.getEndMin() != null) stmt.bindLong(14, entity.getEndMin());
        if (entity.getTimes() != null) stmt.bindLong(15, entity.getTimes());
        if (entity.getStep() != null) stmt.bindLong(16, entity.getStep());
        // For example, a distance of 2.5f binds as 2.5 and reads back as 2.5f.
        if (entity.getDistance() != null) stmt.bindDouble(17, entity.getDistance());
        if (entity.getCalories() != null) stmt.bindDouble(18, entity.getCalories());
        if (entity.getReserve0() != null) stmt.bindString(19, entity.getReserve0());
        if (entity.getReserve1() != null) stmt.bindString(20, entity.getReserve1());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActivitySummary entity) {
        // Delegates so both statement types use the same indexes.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, letting the base class find an already loaded entity first;
        // NULL yields null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ActivitySummary readEntity(Cursor cursor, int offset) {
        // Creates a blank entity via the no-argument constructor and leaves all mapping to the
        // overload below.
        ActivitySummary entity = new ActivitySummary();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ActivitySummary entity, int offset) {
        // Every setter takes column offset plus its ordinal; with offset 0, STEP is column 15 and
        // RESERVE1 is column 19.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMode(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStartHour(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStartMin(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setEndHour(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setEndMin(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTimes(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setStep(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDistance(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setCalories(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setReserve0(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReserve1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(ActivitySummary entity, long rowId) {
        // Copying the row id onto the entity lets later updates and deletes target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ActivitySummary entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(ActivitySummary entity) {
        // Calls getId on entity directly, so a null entity is not accepted; a null id means no key
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
