/*
 * Maps SportRecord2 objects to rows of an SQLite table for greenDAO's AbstractDao, using the
 * entity's getters and setters. bindValues writes twenty-six values into statement parameters 1 to
 * 26. readKey and readEntity read them back from a cursor, starting at a given column.
 * updateKeyAfterInsert stores the reported row id through setId. Integer properties pass through
 * bindLong and getInt. The Long ones (the key, start and end times, and the two index columns) use
 * bindLong and getLong. The rest are text, and Properties, bindValues and readEntity must keep one
 * column order.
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
import app.model.SportRecord2;

/**
 * DAO for table "Sport_Table".
 */
public class SportDao extends AbstractDao<SportRecord2, Long> {

    public static final String TABLENAME = "Sport_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Primary key in _id. It is left unbound on insert when null, then set from the insert's
         * row id by updateKeyAfterInsert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(2, Integer.class, "upload", false, "UPLOAD");
        public final static Property PictureFilePath = new Property(3, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(7, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Mode = new Property(8, Integer.class, "mode", false, "MODE");
        public final static Property GoalMode = new Property(9, Integer.class, "goalMode", false, "GOAL_MODE");
        public final static Property Goal = new Property(10, Integer.class, "goal", false, "GOAL");
        /**
         * Long, not Integer: it is bound with bindLong and read back with getLong, so values wider
         * than an int keep their full range.
         */
        public final static Property StartTime = new Property(11, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(12, Long.class, "endTime", false, "END_TIME");
        public final static Property Times = new Property(13, Integer.class, "times", false, "TIMES");
        public final static Property Step = new Property(14, Integer.class, "step", false, "STEP");
        public final static Property Distance = new Property(15, Integer.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(16, Integer.class, "calories", false, "CALORIES");
        public final static Property AvgPace = new Property(17, Integer.class, "avgPace", false, "AVG_PACE");
        public final static Property AvgHeartRate = new Property(18, Integer.class, "avgHeartRate", false, "AVG_HEART_RATE");
        public final static Property MaxHeartRate = new Property(19, Integer.class, "maxHeartRate", false, "MAX_HEART_RATE");
        public final static Property AvgAltitude = new Property(20, Integer.class, "avgAltitude", false, "AVG_ALTITUDE");
        /**
         * Another Long column, read with getLong like the key and the two times.
         */
        public final static Property DeltaIndex = new Property(21, Long.class, "deltaIndex", false, "DELTA_INDEX");
        public final static Property GpsIndex = new Property(22, Long.class, "gpsIndex", false, "GPS_INDEX");
        public final static Property Reserve0 = new Property(23, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(24, String.class, "reserve1", false, "RESERVE1");
        public final static Property Data = new Property(25, String.class, "data", false, "DATA");
    }

    /**
     * Receives this table's DaoConfig and the owning session, both kept by the AbstractDao base.
     */
    public SportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SportRecord2 entity) {
        // Clears values left from the previous use of this reused statement, so that a null getter
        // result leaves its parameter NULL.
        stmt.clearBindings();
        // Only non-null values are bound, and SQLite reads unbound parameters as NULL. The bind
        // index is the ordinal plus one: startTime (ordinal 11) binds at 12, and data binds at 26.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getMid() != null) stmt.bindString(2, entity.getMid());
        // Integer values are widened to long for bindLong, so no narrowing happens on the way in.
        if (entity.getUpload() != null) stmt.bindLong(3, entity.getUpload());
        if (entity.getPictureFilePath() != null) stmt.bindString(4, entity.getPictureFilePath());
        if (entity.getDate() != null) stmt.bindString(5, entity.getDate());
        if (entity.getDateYear() != null) stmt.bindLong(6, entity.getDateYear());
        if (entity.getDateMonth() != null) stmt.bindLong(7, entity.getDateMonth());
        if (entity.getDateDay() != null) stmt.bindLong(8, entity.getDateDay());
        if (entity.getMode() != null) stmt.bindLong(9, entity.getMode());
        if (entity.getGoalMode() != null) stmt.bindLong(10, entity.getGoalMode());
        if (entity.getGoal() != null) stmt.bindLong(11, entity.getGoal());
        // Long values bind without conversion and come back through getLong in readEntity.
        if (entity.getStartTime() != null) stmt.bindLong(12, entity.getStartTime());
        if (entity.getEndTime() != null) stmt.bindLong(13, entity.getEndTime());
        if (entity.getTimes() != null) stmt.bindLong(14, entity.getTimes());
        if (entity.getStep() != null) stmt.bindLong(15, entity.getStep());
        if (entity.getDistance() != null) stmt.bindLong(16, entity.getDistance());
        if (entity.getCalories() != null) stmt.bindLong(17, entity.getCalories());
        if (entity.getAvgPace() != null) stmt.bindLong(18, entity.getAvgPace());
        if (entity.getAvgHeartRate() != null) stmt.bindLong(19, entity.getAvgHeartRate());
        if (entity.getMaxHeartRate() != null) stmt.bindLong(20, entity.getMaxHeartRate());
        if (entity.getAvgAltitude() != null) stmt.bindLong(21, entity.getAvgAltitude());
        if (entity.getDeltaIndex() != null) stmt.bindLong(22, entity.getDeltaIndex());
        if (entity.getGpsIndex() != null) stmt.bindLong(23, entity.getGpsIndex());
        if (entity.getReserve0() != null) stmt.bindString(24, entity.getReserve0());
        if (entity.getReserve1() != null) stmt.bindString(25, entity.getReserve1());
        if (entity.getData() != null) stmt.bindString(26, entity.getData());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SportRecord2 entity) {
        // Wraps the Android statement so the binding above serves both overloads.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the key column at offset; NULL gives a null key instead of a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SportRecord2 readEntity(Cursor cursor, int offset) {
        // Fills a fresh SportRecord2 through the overload below, so both read paths share its
        // mapping.
        SportRecord2 entity = new SportRecord2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SportRecord2 entity, int offset) {
        // Column i is at offset + i. With offset 0, avgHeartRate is column 18; with offset 4, it
        // is column 22.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpload(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPictureFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateDay(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMode(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGoalMode(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setGoal(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // getLong here matches the bindLong above, because reading with getInt would cut values
        // that need more than 32 bits.
        entity.setStartTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setEndTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setTimes(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setStep(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setDistance(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCalories(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAvgPace(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAvgHeartRate(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMaxHeartRate(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAvgAltitude(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setDeltaIndex(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setGpsIndex(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setReserve0(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setReserve1(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setData(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    protected Long updateKeyAfterInsert(SportRecord2 entity, long rowId) {
        // Stores the reported row id on the entity through setId, so later updates and deletes
        // address that row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SportRecord2 entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SportRecord2 entity) {
        // The argument must be non-null, since getId is called on it. True makes the base class's
        // save() update rather than insert.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Declares that SportRecord2 instances may be changed after creation, as setId in
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
}
