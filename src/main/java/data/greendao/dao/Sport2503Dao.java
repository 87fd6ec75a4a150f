/*
 * Maps SportDetail objects to rows of an SQLite table for greenDAO's AbstractDao, going through
 * the entity's getters and setters rather than its fields. bindValues writes thirty-three values
 * into statement parameters 1 to 33. readKey and readEntity read them back from a cursor, starting
 * at a caller-given column. updateKeyAfterInsert stores the reported row id through setId. Apart
 * from the key, only the three date parts and upload are integer columns; every other value, the
 * array-named ones included, is stored and read as text. Properties, bindValues and readEntity
 * must stay in one column order.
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
import app.model.SportDetail;

/**
 * DAO for table "Sport_2503_Table".
 */
public class Sport2503Dao extends AbstractDao<SportDetail, Long> {

    public static final String TABLENAME = "Sport_2503_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Primary key in column _id. A null id is not bound on insert, and updateKeyAfterInsert
         * later copies in the row id the insert reports.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property SportType = new Property(3, String.class, "sportType", false, "SPORT_TYPE");
        /**
         * The property name here is sport_index while the accessors are getSportIndex and
         * setSportIndex. Query conditions built from this Property use the column name
         * SPORT_INDEX.
         */
        public final static Property SportIndex = new Property(4, String.class, "sport_index", false, "SPORT_INDEX");
        public final static Property StartTime = new Property(5, String.class, "startTime", false, "START_TIME");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        /**
         * One of four Integer columns besides the key; bindValues widens it to long, and
         * readEntity reads it with getInt.
         */
        public final static Property Dateyear = new Property(7, Integer.class, "dateyear", false, "DATEYEAR");
        public final static Property Datemonth = new Property(8, Integer.class, "datemonth", false, "DATEMONTH");
        public final static Property Dateday = new Property(9, Integer.class, "dateday", false, "DATEDAY");
        public final static Property Datetime = new Property(10, String.class, "datetime", false, "DATETIME");
        public final static Property Time = new Property(11, String.class, "time", false, "TIME");
        public final static Property Distance = new Property(12, String.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(13, String.class, "calorie", false, "CALORIE");
        public final static Property Pace = new Property(14, String.class, "pace", false, "PACE");
        public final static Property Speed = new Property(15, String.class, "speed", false, "SPEED");
        public final static Property Frequency = new Property(16, String.class, "frequency", false, "FREQUENCY");
        public final static Property Step = new Property(17, String.class, "step", false, "STEP");
        public final static Property Altitude = new Property(18, String.class, "altitude", false, "ALTITUDE");
        public final static Property Heart = new Property(19, String.class, "heart", false, "HEART");
        public final static Property PauseTime = new Property(20, String.class, "pauseTime", false, "PAUSE_TIME");
        public final static Property PauseNumber = new Property(21, String.class, "pauseNumber", false, "PAUSE_NUMBER");
        public final static Property MaxStride = new Property(22, String.class, "maxStride", false, "MAX_STRIDE");
        public final static Property MinStride = new Property(23, String.class, "minStride", false, "MIN_STRIDE");
        /**
         * Array-named properties are plain String columns. This DAO stores and returns their text
         * as is, without parsing it.
         */
        public final static Property HeartArray = new Property(24, String.class, "heartArray", false, "HEART_ARRAY");
        public final static Property FrenquencyArray = new Property(25, String.class, "frenquencyArray", false, "FRENQUENCY_ARRAY");
        public final static Property SpeedArray = new Property(26, String.class, "speedArray", false, "SPEED_ARRAY");
        public final static Property PaceArray = new Property(27, String.class, "paceArray", false, "PACE_ARRAY");
        public final static Property AltitudeArray = new Property(28, String.class, "altitudeArray", false, "ALTITUDE_ARRAY");
        public final static Property TragjectoryArray = new Property(29, String.class, "tragjectoryArray", false, "TRAGJECTORY_ARRAY");
        public final static Property PictureFilePath = new Property(30, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        public final static Property Reserve0 = new Property(31, String.class, "reserve0", false, "RESERVE0");
        /**
         * The last column, even though its property name starts with a capital. Ordinal 32 means
         * cursor column offset + 32 and bind index 33. A column added after it needs matching
         * indices in all three places.
         */
        public final static Property Upload = new Property(32, Integer.class, "Upload", false, "UPLOAD");
    }

    /**
     * Receives this table's DaoConfig and the owning session, both held by the AbstractDao base.
     */
    public Sport2503Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SportDetail entity) {
        // The base class reuses prepared statements across entities. Clearing first ensures that a
        // getter returning null leaves its parameter NULL instead of carrying over the last
        // entity's value.
        stmt.clearBindings();
        // Each getter result is bound only when it is non-null, and SQLite treats unbound
        // parameters as NULL. For example, an entity with only mid and heart set binds indices 2
        // and 20 and leaves every other parameter NULL, id included.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getMid() != null) stmt.bindString(2, entity.getMid());
        if (entity.getBleMac() != null) stmt.bindString(3, entity.getBleMac());
        if (entity.getSportType() != null) stmt.bindString(4, entity.getSportType());
        if (entity.getSportIndex() != null) stmt.bindString(5, entity.getSportIndex());
        if (entity.getStartTime() != null) stmt.bindString(6, entity.getStartTime());
        if (entity.getDate() != null) stmt.bindString(7, entity.getDate());
        // The integer date parts go through bindLong; apart from id and upload, these are the only
        // numeric binds.
        if (entity.getDateyear() != null) stmt.bindLong(8, entity.getDateyear());
        if (entity.getDatemonth() != null) stmt.bindLong(9, entity.getDatemonth());
        if (entity.getDateday() != null) stmt.bindLong(10, entity.getDateday());
        if (entity.getDatetime() != null) stmt.bindString(11, entity.getDatetime());
        if (entity.getTime() != null) stmt.bindString(12, entity.getTime());
        if (entity.getDistance() != null) stmt.bindString(13, entity.getDistance());
        if (entity.getCalorie() != null) stmt.bindString(14, entity.getCalorie());
        if (entity.getPace() != null) stmt.bindString(15, entity.getPace());
        if (entity.getSpeed() != null) stmt.bindString(16, entity.getSpeed());
        if (entity.getFrequency() != null) stmt.bindString(17, entity.getFrequency());
        if (entity.getStep() != null) stmt.bindString(18, entity.getStep());
        if (entity.getAltitude() != null) stmt.bindString(19, entity.getAltitude());
        if (entity.getHeart() != null) stmt.bindString(20, entity.getHeart());
        if (entity.getPauseTime() != null) stmt.bindString(21, entity.getPauseTime());
        if (entity.getPauseNumber() != null) stmt.bindString(22, entity.getPauseNumber());
        if (entity.getMaxStride() != null) stmt.bindString(23, entity.getMaxStride());
        if (entity.getMinStride() != null) stmt.bindString(24, entity.getMinStride());
        if (entity.getHeartArray() != null) stmt.bindString(25, entity.getHeartArray());
        if (entity.getFrenquencyArray() != null) stmt.bindString(26, entity.getFrenquencyArray());
        if (entity.getSpeedArray() != null) stmt.bindString(27, entity.getSpeedArray());
        if (entity.getPaceArray() != null) stmt.bindString(28, entity.getPaceArray());
        if (entity.getAltitudeArray() != null) stmt.bindString(29, entity.getAltitudeArray());
        if (entity.getTragjectoryArray() != null) stmt.bindString(30, entity.getTragjectoryArray());
        if (entity.getPictureFilePath() != null) stmt.bindString(31, entity.getPictureFilePath());
        if (entity.getReserve0() != null) stmt.bindString(32, entity.getReserve0());
        // upload binds at 33 because it follows reserve0 in column order.
        if (entity.getUpload() != null) stmt.bindLong(33, entity.getUpload());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SportDetail entity) {
        // Lets the raw Android statement use the same binding code through greenDAO's wrapper.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column at offset gives a null key instead of a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SportDetail readEntity(Cursor cursor, int offset) {
        // Builds an empty SportDetail and fills it through the overload below, keeping one mapping
        // for both read paths.
        SportDetail entity = new SportDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SportDetail entity, int offset) {
        // Column i is read from offset + i. With offset 0, distance comes from column 12 and
        // pictureFilePath from column 30. With offset 5, those shift to columns 17 and 35.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSportType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSportIndex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getInt is used only for the date parts and upload. A NULL stays null instead of becoming
        // a number.
        entity.setDateyear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDatemonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateday(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDatetime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // time and datetime are text columns, read with getString like most columns of this table.
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDistance(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCalorie(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPace(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpeed(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFrequency(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStep(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAltitude(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHeart(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPauseTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPauseNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMaxStride(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMinStride(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHeartArray(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFrenquencyArray(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSpeedArray(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPaceArray(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAltitudeArray(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTragjectoryArray(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPictureFilePath(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setReserve0(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // The final read is at offset + 32, so the cursor needs at least offset + 33 columns for
        // this method to fill every setter.
        entity.setUpload(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
    }

    @Override
    protected Long updateKeyAfterInsert(SportDetail entity, long rowId) {
        // Stores the id the insert reported through setId, so later updates and deletes address
        // that row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SportDetail entity) {
        // A null entity gives a null key; otherwise the result is getId's value, which may itself
        // be null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SportDetail entity) {
        // Calls getId on the argument, so it must not be null. True makes the base class's save()
        // update instead of insert.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Declares that SportDetail instances may be changed after creation, as setId in
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
}
