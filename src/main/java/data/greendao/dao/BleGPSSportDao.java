/*
 * Maps SportSummary2 objects to and from Ble_GPS_Sport_Table through greenDAO's AbstractDao.
 * bindValues fills a prepared statement through the entity's getters, and readEntity fills an
 * instance through its setters. Both walk the 28 columns in the order of Properties, so adding or
 * moving a column means changing all three together. The Long id in the _id column is the primary
 * key. readKey reads it, updateKeyAfterInsert writes it into the entity after an insert, and
 * getKey and hasKey supply it when the base class locates a row or chooses between insert and
 * update.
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
import app.model.SportSummary2;

/**
 * DAO for table "Ble_GPS_Sport_Table".
 */
public class BleGPSSportDao extends AbstractDao<SportSummary2, Long> {

    public static final String TABLENAME = "Ble_GPS_Sport_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * The true flag marks this column as the primary key. Its value is what readKey, getKey,
         * hasKey and updateKeyAfterInsert all work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Hour = new Property(9, Integer.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(10, Integer.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(11, Integer.class, "second", false, "SECOND");
        public final static Property Mode = new Property(12, Integer.class, "mode", false, "MODE");
        public final static Property SportTime = new Property(13, Integer.class, "sportTime", false, "SPORT_TIME");
        public final static Property SportDistance = new Property(14, Integer.class, "sportDistance", false, "SPORT_DISTANCE");
        public final static Property SportCalorie = new Property(15, Integer.class, "sportCalorie", false, "SPORT_CALORIE");
        public final static Property SportStep = new Property(16, Integer.class, "sportStep", false, "SPORT_STEP");
        public final static Property MaxHeart = new Property(17, Integer.class, "maxHeart", false, "MAX_HEART");
        public final static Property AvgHeart = new Property(18, Integer.class, "avgHeart", false, "AVG_HEART");
        public final static Property MinHeart = new Property(19, Integer.class, "minHeart", false, "MIN_HEART");
        public final static Property MaxFrequency = new Property(20, Integer.class, "maxFrequency", false, "MAX_FREQUENCY");
        public final static Property AvgFrequency = new Property(21, Integer.class, "avgFrequency", false, "AVG_FREQUENCY");
        public final static Property MinFrequency = new Property(22, Integer.class, "minFrequency", false, "MIN_FREQUENCY");
        public final static Property MaxPace = new Property(23, Integer.class, "maxPace", false, "MAX_PACE");
        public final static Property AvgPace = new Property(24, Integer.class, "avgPace", false, "AVG_PACE");
        public final static Property MinPace = new Property(25, Integer.class, "minPace", false, "MIN_PACE");
        public final static Property PictureFilePath = new Property(26, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        public final static Property Reserve0 = new Property(27, String.class, "reserve0", false, "RESERVE0");
    }

    public BleGPSSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SportSummary2 entity) {
        // The base class reuses its cached statement, so earlier bindings are cleared first. Every
        // field whose getter returns null skips its bind, and that parameter then stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 as NULL. After the insert, updateKeyAfterInsert gives the
        // entity the row id the insert returned.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getMid() != null) stmt.bindString(2, entity.getMid());
        if (entity.getBleMac() != null) stmt.bindString(3, entity.getBleMac());
        // Upload and the other Integer fields widen to long for bindLong and narrow back with
        // getInt in readEntity. The round trip is exact for any int value.
        if (entity.getUpload() != null) stmt.bindLong(4, entity.getUpload());
        if (entity.getDate() != null) stmt.bindString(5, entity.getDate());
        if (entity.getDateTime() != null) stmt.bindString(6, entity.getDateTime());
        if (entity.getDateYear() != null) stmt.bindLong(7, entity.getDateYear());
        if (entity.getDateMonth() != null) stmt.bindLong(8, entity.getDateMonth());
        if (entity.getDateDay() != null) stmt.bindLong(9, entity.getDateDay());
        if (entity.getHour() != null) stmt.bindLong(10, entity.getHour());
        if (entity.getMinute() != null) stmt.bindLong(11, entity.getMinute());
        if (entity.getSecond() != null) stmt.bindLong(12, entity.getSecond());
        if (entity.getMode() != null) stmt.bindLong(13, entity.getMode());
        if (entity.getSportTime() != null) stmt.bindLong(14, entity.getSportTime());
        if (entity.getSportDistance() != null) stmt.bindLong(15, entity.getSportDistance());
        if (entity.getSportCalorie() != null) stmt.bindLong(16, entity.getSportCalorie());
        if (entity.getSportStep() != null) stmt.bindLong(17, entity.getSportStep());
        if (entity.getMaxHeart() != null) stmt.bindLong(18, entity.getMaxHeart());
        if (entity.getAvgHeart() != null) stmt.bindLong(19, entity.getAvgHeart());
        if (entity.getMinHeart() != null) stmt.bindLong(20, entity.getMinHeart());
        if (entity.getMaxFrequency() != null) stmt.bindLong(21, entity.getMaxFrequency());
        if (entity.getAvgFrequency() != null) stmt.bindLong(22, entity.getAvgFrequency());
        if (entity.getMinFrequency() != null) stmt.bindLong(23, entity.getMinFrequency());
        if (entity.getMaxPace() != null) stmt.bindLong(24, entity.getMaxPace());
        if (entity.getAvgPace() != null) stmt.bindLong(25, entity.getAvgPace());
        if (entity.getMinPace() != null) stmt.bindLong(26, entity.getMinPace());
        if (entity.getPictureFilePath() != null) stmt.bindString(27, entity.getPictureFilePath());
        if (entity.getReserve0() != null) stmt.bindString(28, entity.getReserve0());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SportSummary2 entity) {
        // Adapts the raw Android statement to greenDAO's DatabaseStatement so both overloads bind
        // in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column at offset. A NULL _id yields a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SportSummary2 readEntity(Cursor cursor, int offset) {
        SportSummary2 entity = new SportSummary2();
        // Delegates to the in-place overload so a fresh instance and a refreshed one read the same
        // offsets.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SportSummary2 entity, int offset) {
        // Each field reads the column at offset plus its ordinal. With offset 0, the picture path
        // comes from column 26 and reserve0 from column 27; with offset 3 they move to columns 29
        // and 30. Each isNull check turns a SQL NULL into a Java null rather than the cursor's
        // default value.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHour(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMinute(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSecond(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMode(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSportTime(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSportDistance(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSportCalorie(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSportStep(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMaxHeart(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAvgHeart(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMinHeart(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setMaxFrequency(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setAvgFrequency(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setMinFrequency(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setMaxPace(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setAvgPace(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setMinPace(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setPictureFilePath(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReserve0(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    }

    @Override
    protected Long updateKeyAfterInsert(SportSummary2 entity, long rowId) {
        // The base class passes in the row id of the insert just made, and it is stored on the
        // entity and returned as its key. For example, an entity inserted with a null id that gets
        // row id 42 then reports getId() as 42. hasKey becomes true, so a later save() updates
        // that row instead of inserting a second one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SportSummary2 entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SportSummary2 entity) {
        // Expects a non-null entity. A null id marks the object as not yet stored, so greenDAO's
        // save() inserts it; any id makes save() run an update instead.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Declares the entity mutable, so the base class may write into existing instances, as
        // updateKeyAfterInsert does with the new id.
        return true;
    }
}
