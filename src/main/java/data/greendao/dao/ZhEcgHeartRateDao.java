/*
 * Maps ZhEcgHeartRateEntity objects to rows of ZhECG_HeartRate_Table for greenDAO's AbstractDao,
 * which invokes these overrides on insert, update, load and delete. bindValues copies the 22
 * fields into slots 1 to 22, and readEntity copies cursor columns offset to offset+21 back into
 * them. Both follow the ordinals in Properties, not the grouping of the fields: upload comes right
 * after dateTime, and the date string sits at ordinal 11, after timing. The slot is always the
 * ordinal plus one. The Long id on _id is the key and is written back into the entity after
 * insert.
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
import app.model.ZhEcgHeartRateEntity;

/**
 * DAO for table "ZhECG_HeartRate_Table".
 */
public class ZhEcgHeartRateDao extends AbstractDao<ZhEcgHeartRateEntity, Long> {

    /**
     * Table name that greenDAO's generated statements for this DAO refer to.
     */
    public static final String TABLENAME = "ZhECG_HeartRate_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * The only primary-key property; a null value means no row exists for the entity yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
        /**
         * Upload has ordinal 4, ahead of the date parts, so it binds to slot 5 and reads from
         * offset+4.
         */
        public final static Property Upload = new Property(4, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(9, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Timing = new Property(10, Integer.class, "timing", false, "TIMING");
        /**
         * The date string is ordinal 11, after Timing rather than beside DateTime, so it uses slot
         * 12 and cursor column offset+11.
         */
        public final static Property Date = new Property(11, String.class, "date", false, "DATE");
        public final static Property Recent = new Property(12, Integer.class, "recent", false, "RECENT");
        /**
         * The sleep and day max, min and average columns are nullable Integer, so a missing figure
         * stays NULL rather than 0.
         */
        public final static Property SleepMax = new Property(13, Integer.class, "sleepMax", false, "SLEEP_MAX");
        public final static Property SleepMin = new Property(14, Integer.class, "sleepMin", false, "SLEEP_MIN");
        public final static Property SleepAvg = new Property(15, Integer.class, "sleepAvg", false, "SLEEP_AVG");
        public final static Property DayMax = new Property(16, Integer.class, "dayMax", false, "DAY_MAX");
        public final static Property DayMin = new Property(17, Integer.class, "dayMin", false, "DAY_MIN");
        public final static Property DayAvg = new Property(18, Integer.class, "dayAvg", false, "DAY_AVG");
        /**
         * The data column is plain text that nothing here parses.
         */
        public final static Property Data = new Property(19, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(20, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(21, String.class, "reserve1", false, "RESERVE1");
    }

    /**
     * Passes the table setup and owning session to AbstractDao; the DAO keeps no state of its own.
     */
    public ZhEcgHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ZhEcgHeartRateEntity entity) {
        // Statements are reused between entities, and null fields are skipped below; clearing
        // first makes those slots NULL instead of stale values.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL on insert, and updateKeyAfterInsert then records the row id
        // the database reports.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.mid != null) stmt.bindString(2, entity.mid);
        if (entity.bleMac != null) stmt.bindString(3, entity.bleMac);
        if (entity.dateTime != null) stmt.bindString(4, entity.dateTime);
        // Integer fields widen to long for bindLong; upload (ordinal 4) fills slot 5.
        if (entity.upload != null) stmt.bindLong(5, entity.upload);
        if (entity.dateYear != null) stmt.bindLong(6, entity.dateYear);
        if (entity.dateMonth != null) stmt.bindLong(7, entity.dateMonth);
        if (entity.dateWeek != null) stmt.bindLong(8, entity.dateWeek);
        if (entity.dateDay != null) stmt.bindLong(9, entity.dateDay);
        if (entity.dateHour != null) stmt.bindLong(10, entity.dateHour);
        if (entity.timing != null) stmt.bindLong(11, entity.timing);
        // The date string fills slot 12, between timing (slot 11) and recent (slot 13).
        if (entity.date != null) stmt.bindString(12, entity.date);
        if (entity.recent != null) stmt.bindLong(13, entity.recent);
        if (entity.sleepMax != null) stmt.bindLong(14, entity.sleepMax);
        if (entity.sleepMin != null) stmt.bindLong(15, entity.sleepMin);
        if (entity.sleepAvg != null) stmt.bindLong(16, entity.sleepAvg);
        if (entity.dayMax != null) stmt.bindLong(17, entity.dayMax);
        if (entity.dayMin != null) stmt.bindLong(18, entity.dayMin);
        if (entity.dayAvg != null) stmt.bindLong(19, entity.dayAvg);
        // Text columns use bindString; data (ordinal 19) goes to slot 20.
        if (entity.data != null) stmt.bindString(20, entity.data);
        if (entity.reserve0 != null) stmt.bindString(21, entity.reserve0);
        if (entity.reserve1 != null) stmt.bindString(22, entity.reserve1);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ZhEcgHeartRateEntity entity) {
        // Android-specific overload that wraps the raw statement so that only the method above
        // binds values.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads just the key column; a NULL key gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ZhEcgHeartRateEntity readEntity(Cursor cursor, int offset) {
        // Builds a blank entity and delegates, so the column mapping exists once.
        ZhEcgHeartRateEntity entity = new ZhEcgHeartRateEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ZhEcgHeartRateEntity entity, int offset) {
        // Each column is read at offset plus its ordinal, e.g. with offset 0, dayAvg is column 18;
        // with offset 5 it would be column 23.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bleMac = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.dateTime = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.upload = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.dateYear = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.dateMonth = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.dateWeek = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.dateDay = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.dateHour = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.timing = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        // The date string is read from offset+11, matching its position after timing.
        entity.date = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.recent = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.sleepMax = cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13);
        entity.sleepMin = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.sleepAvg = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
        entity.dayMax = cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16);
        entity.dayMin = cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17);
        entity.dayAvg = cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18);
        entity.data = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.reserve0 = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.reserve1 = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
    }

    @Override
    protected Long updateKeyAfterInsert(ZhEcgHeartRateEntity entity, long rowId) {
        // Keeps the row id reported by the insert on the entity and returns it as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(ZhEcgHeartRateEntity entity) {
        // Null for a null entity and for one that has no id yet.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(ZhEcgHeartRateEntity entity) {
        // Reads entity.id directly, so the entity passed in must not be null.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true marks entities as mutable, which allows updateKeyAfterInsert to set their id.
        return true;
    }
}
