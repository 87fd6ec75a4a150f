/*
 * Converts between SportSummary objects and rows of Alpha_Sport_GPS_Table for greenDAO's
 * AbstractDao. bindValues writes the summary's public fields into a prepared statement. readEntity
 * fills them back from a cursor, using the same order and the same column for each field. The
 * start time is stored as epoch milliseconds. After an insert, the new row id lands in recordId,
 * which getKey and hasKey then report to the base class.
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
import app.model.SportSummary;

import java.util.Date;

/**
 * DAO for table "Alpha_Sport_GPS_Table".
 */
public class AlphaSportGPSDao extends AbstractDao<SportSummary, Long> {

    public static final String TABLENAME = "Alpha_Sport_GPS_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Each constant links a column with the field it is filled from: _id with recordId, SPEED
         * with sportType, LON with distance, LAT with calorie, HEIGHT with heartRate, DATE with
         * startTime and RESERVE0 with remark. Queries built on these constants compare against the
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property Speed = new Property(1, Integer.class, "sportType", false, "SPEED");
        public final static Property Lon = new Property(2, Float.class, "distance", false, "LON");
        public final static Property Lat = new Property(3, Float.class, "calorie", false, "LAT");
        public final static Property Height = new Property(4, Integer.class, "heartRate", false, "HEIGHT");
        public final static Property Date = new Property(5, Date.class, "startTime", false, "DATE");
        public final static Property Reserve0 = new Property(6, String.class, "remark", false, "RESERVE0");
    }

    public AlphaSportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SportSummary entity) {
        stmt.clearBindings();
        // The statement is cleared first so that no value is left from the previous summary. A
        // null field leaves its slot unbound and is stored as NULL, at index ordinal plus one.
        if (entity.recordId != null) stmt.bindLong(1, entity.recordId);
        if (entity.sportType != null) stmt.bindLong(2, entity.sportType);
        // distance and calorie are bound as doubles and read back with getFloat.
        if (entity.distance != null) stmt.bindDouble(3, entity.distance);
        if (entity.calorie != null) stmt.bindDouble(4, entity.calorie);
        if (entity.heartRate != null) stmt.bindLong(5, entity.heartRate);
        // startTime is stored as milliseconds, so new Date(5000) is written as 5000 and read back
        // as new Date(5000).
        if (entity.startTime != null) stmt.bindLong(6, entity.startTime.getTime());
        if (entity.remark != null) stmt.bindString(7, entity.remark);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SportSummary entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SportSummary readEntity(Cursor cursor, int offset) {
        SportSummary entity = new SportSummary();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SportSummary entity, int offset) {
        // Each column is read at offset plus ordinal. Testing isNull first keeps a NULL column as
        // a null field rather than zero.
        entity.recordId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.sportType = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.distance = cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2);
        entity.calorie = cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3);
        entity.heartRate = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.startTime = cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5));
        entity.remark = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    protected Long updateKeyAfterInsert(SportSummary entity, long rowId) {
        // Puts the new row id into recordId, so getKey and hasKey see the summary as stored
        // afterwards.
        entity.recordId = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(SportSummary entity) {
        return entity != null ? entity.recordId : null;
    }

    @Override
    protected boolean hasKey(SportSummary entity) {
        // Needs a non-null summary, whereas getKey accepts null; a non-null recordId makes
        // greenDAO's save choose update over insert.
        return entity.recordId != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
