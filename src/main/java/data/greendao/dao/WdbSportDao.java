/*
 * Maps sport-session rows between the Wdb_Sport_Table columns and SportRecord3, for greenDAO's
 * AbstractDao. Unlike the other DAOs, it goes through the entity's getters and setters rather than
 * its fields. bindValues writes each non-null value to the slot one past its property ordinal.
 * readEntity reads each column at offset plus that ordinal, turning SQL NULL into null. Start and
 * end times are stored as epoch milliseconds, and the distance and calorie floats are stored as
 * doubles. After an insert, updateKeyAfterInsert sets the generated row id through setId, and
 * getKey and hasKey report it.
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
import app.model.SportRecord3;

import java.util.Date;

/**
 * DAO for table "Wdb_Sport_Table".
 */
public class WdbSportDao extends AbstractDao<SportRecord3, Long> {

    public static final String TABLENAME = "Wdb_Sport_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Upload is ordinal 3 here, directly after bleMac, so it binds at index 4 and is read from
         * offset + 3; its position differs from the other tables.
         */
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(7, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Mode = new Property(8, Integer.class, "mode", false, "MODE");
        public final static Property PictureFilePath = new Property(9, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        /**
         * Date properties map to integer columns holding milliseconds since the epoch, as produced
         * by Date.getTime().
         */
        public final static Property StartTime = new Property(10, Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(11, Date.class, "endTime", false, "END_TIME");
        public final static Property Step = new Property(12, Integer.class, "step", false, "STEP");
        /**
         * Float properties are bound as doubles and read back with getFloat, so values round-trip
         * at float precision.
         */
        public final static Property Distance = new Property(13, Float.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(14, Float.class, "calories", false, "CALORIES");
        public final static Property Climb = new Property(15, Integer.class, "climb", false, "CLIMB");
        public final static Property SwingArm = new Property(16, Integer.class, "swingArm", false, "SWING_ARM");
        public final static Property LapRecording = new Property(17, Integer.class, "lapRecording", false, "LAP_RECORDING");
        public final static Property PoolLength = new Property(18, Integer.class, "poolLength", false, "POOL_LENGTH");
        public final static Property Reserve0 = new Property(19, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(20, String.class, "reserve1", false, "RESERVE1");
    }

    public WdbSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SportRecord3 entity) {
        // Clearing is required because null values are skipped below; on a reused statement, a
        // skipped slot would otherwise keep the previous record's value instead of becoming NULL.
        stmt.clearBindings();
        // Each getter is called twice, once for the null check and once for the bind, so it must
        // return the same value on both calls.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getMid() != null) stmt.bindString(2, entity.getMid());
        if (entity.getBleMac() != null) stmt.bindString(3, entity.getBleMac());
        if (entity.getUpload() != null) stmt.bindLong(4, entity.getUpload());
        if (entity.getDate() != null) stmt.bindString(5, entity.getDate());
        if (entity.getDateYear() != null) stmt.bindLong(6, entity.getDateYear());
        if (entity.getDateMonth() != null) stmt.bindLong(7, entity.getDateMonth());
        if (entity.getDateDay() != null) stmt.bindLong(8, entity.getDateDay());
        if (entity.getMode() != null) stmt.bindLong(9, entity.getMode());
        if (entity.getPictureFilePath() != null) stmt.bindString(10, entity.getPictureFilePath());
        // Stores the Date as its epoch milliseconds; for example, new Date(1000L) is bound as 1000
        // and read back below as new Date(1000).
        if (entity.getStartTime() != null) stmt.bindLong(11, entity.getStartTime().getTime());
        if (entity.getEndTime() != null) stmt.bindLong(12, entity.getEndTime().getTime());
        if (entity.getStep() != null) stmt.bindLong(13, entity.getStep());
        // The Float is widened to double for bindDouble; readEntity narrows it back with getFloat.
        if (entity.getDistance() != null) stmt.bindDouble(14, entity.getDistance());
        if (entity.getCalories() != null) stmt.bindDouble(15, entity.getCalories());
        if (entity.getClimb() != null) stmt.bindLong(16, entity.getClimb());
        if (entity.getSwingArm() != null) stmt.bindLong(17, entity.getSwingArm());
        if (entity.getLapRecording() != null) stmt.bindLong(18, entity.getLapRecording());
        if (entity.getPoolLength() != null) stmt.bindLong(19, entity.getPoolLength());
        if (entity.getReserve0() != null) stmt.bindString(20, entity.getReserve0());
        if (entity.getReserve1() != null) stmt.bindString(21, entity.getReserve1());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SportRecord3 entity) {
        // Wraps the raw Android statement in greenDAO's DatabaseStatement so both overloads share
        // one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the primary key at offset and gives null for a NULL column instead of relying on
        // getLong.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SportRecord3 readEntity(Cursor cursor, int offset) {
        // Creates a new record and fills it through the three-argument overload, so the column
        // mapping exists once.
        SportRecord3 entity = new SportRecord3();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SportRecord3 entity, int offset) {
        // Every setter is called, including with null, so a refilled record keeps nothing from its
        // earlier state; offset is where this record's first column sits in the cursor.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateDay(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMode(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPictureFilePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Rebuilds the Date from stored epoch milliseconds; a NULL column gives a null start time,
        // not the epoch.
        entity.setStartTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setStep(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDistance(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setCalories(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setClimb(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSwingArm(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setLapRecording(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPoolLength(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setReserve0(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReserve1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected Long updateKeyAfterInsert(SportRecord3 entity, long rowId) {
        // Writes the row id produced by the insert into the record through setId and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SportRecord3 entity) {
        // Returns null for a null record; hasKey below calls getId directly and needs a non-null
        // record.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SportRecord3 entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO that SportRecord3 instances may be changed in place.
        return true;
    }
}
