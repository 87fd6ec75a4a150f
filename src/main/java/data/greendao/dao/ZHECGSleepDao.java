/*
 * Maps ZHECGSleepEntity objects to rows of Sleep_ZHECG_Table for greenDAO's AbstractDao, which
 * calls these overrides on insert, update, load and delete. bindValues fills slots 1 to 23 from
 * the entity, and readEntity fills the same fields from cursor columns offset to offset+22. Both
 * follow the ordinals in Properties, where the slot is the ordinal plus one and the cursor column
 * is offset plus the ordinal. The order is not grouped by meaning: Upload sits between DateDay and
 * DateHour, so indexes must be taken from the list, not from the field grouping. The Long id on
 * _id is the key, filled in after insert.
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
import app.model.ZHECGSleepEntity;

/**
 * DAO for table "Sleep_ZHECG_Table".
 */
public class ZHECGSleepDao extends AbstractDao<ZHECGSleepEntity, Long> {

    /**
     * Table name that greenDAO's generated statements for this DAO refer to.
     */
    public static final String TABLENAME = "Sleep_ZHECG_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * The only primary-key property; null means the entity has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * Boolean stored as an integer: 1 for true, 0 for false, NULL for null.
         */
        public final static Property Subsection = new Property(4, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property SleepModel = new Property(5, Integer.class, "sleepModel", false, "SLEEP_MODEL");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(8, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        /**
         * Upload has ordinal 10, between DateDay (9) and DateHour (11), so it binds to slot 11 and
         * reads from offset+10.
         */
        public final static Property Upload = new Property(10, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateHour = new Property(11, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMin = new Property(12, Integer.class, "dateMin", false, "DATE_MIN");
        /**
         * The sleep totals and stage counts are nullable Integer columns, so an absent value stays
         * NULL instead of 0.
         */
        public final static Property TotalSleepTime = new Property(13, Integer.class, "totalSleepTime", false, "TOTAL_SLEEP_TIME");
        public final static Property TotalTime = new Property(14, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property Light = new Property(15, Integer.class, "light", false, "LIGHT");
        public final static Property Deep = new Property(16, Integer.class, "deep", false, "DEEP");
        public final static Property Sober = new Property(17, Integer.class, "sober", false, "SOBER");
        public final static Property WakeUpNumber = new Property(18, Integer.class, "wakeUpNumber", false, "WAKE_UP_NUMBER");
        /**
         * The sleep list and data columns are stored as plain text; nothing here parses or checks
         * them.
         */
        public final static Property SleepList = new Property(19, String.class, "sleepList", false, "SLEEP_LIST");
        public final static Property Data = new Property(20, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(21, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(22, String.class, "reserve1", false, "RESERVE1");
    }

    /**
     * Passes the table setup and owning session to AbstractDao; the DAO adds no state.
     */
    public ZHECGSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ZHECGSleepEntity entity) {
        // Statements are reused, and null fields are skipped below; clearing first makes each
        // skipped slot NULL instead of the previous entity's value.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL on insert, and the row id the database reports is stored
        // afterwards by updateKeyAfterInsert.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.mid != null) stmt.bindString(2, entity.mid);
        if (entity.bleMac != null) stmt.bindString(3, entity.bleMac);
        if (entity.date != null) stmt.bindString(4, entity.date);
        // true becomes 1 and false becomes 0 in slot 5 (ordinal 4).
        if (entity.subsection != null) stmt.bindLong(5, entity.subsection ? 1L : 0L);
        if (entity.sleepModel != null) stmt.bindLong(6, entity.sleepModel);
        if (entity.dateYear != null) stmt.bindLong(7, entity.dateYear);
        if (entity.dateMonth != null) stmt.bindLong(8, entity.dateMonth);
        if (entity.dateWeek != null) stmt.bindLong(9, entity.dateWeek);
        if (entity.dateDay != null) stmt.bindLong(10, entity.dateDay);
        // Slot 11 belongs to upload, not dateHour, because of the column order in Properties.
        if (entity.upload != null) stmt.bindLong(11, entity.upload);
        if (entity.dateHour != null) stmt.bindLong(12, entity.dateHour);
        if (entity.dateMin != null) stmt.bindLong(13, entity.dateMin);
        if (entity.totalSleepTime != null) stmt.bindLong(14, entity.totalSleepTime);
        if (entity.totalTime != null) stmt.bindLong(15, entity.totalTime);
        if (entity.light != null) stmt.bindLong(16, entity.light);
        if (entity.deep != null) stmt.bindLong(17, entity.deep);
        if (entity.sober != null) stmt.bindLong(18, entity.sober);
        if (entity.wakeUpNumber != null) stmt.bindLong(19, entity.wakeUpNumber);
        // Text columns are bound with bindString, e.g. sleepList (ordinal 19) to slot 20.
        if (entity.sleepList != null) stmt.bindString(20, entity.sleepList);
        if (entity.data != null) stmt.bindString(21, entity.data);
        if (entity.reserve0 != null) stmt.bindString(22, entity.reserve0);
        if (entity.reserve1 != null) stmt.bindString(23, entity.reserve1);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ZHECGSleepEntity entity) {
        // Android-specific overload that wraps the raw statement so all binding goes through the
        // method above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ZHECGSleepEntity readEntity(Cursor cursor, int offset) {
        // Builds a blank entity and delegates, so the column mapping is written only once.
        ZHECGSleepEntity entity = new ZHECGSleepEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ZHECGSleepEntity entity, int offset) {
        // Each read is offset plus the ordinal, e.g. with offset 3, totalSleepTime (ordinal 13)
        // comes from column 16.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bleMac = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.date = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Any nonzero stored value becomes true, not only 1.
        entity.subsection = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.sleepModel = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.dateYear = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.dateMonth = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.dateWeek = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.dateDay = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        // Reads upload from offset+10, matching its place before dateHour in Properties.
        entity.upload = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.dateHour = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.dateMin = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.totalSleepTime = cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13);
        entity.totalTime = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.light = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
        entity.deep = cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16);
        entity.sober = cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17);
        entity.wakeUpNumber = cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18);
        entity.sleepList = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.data = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.reserve0 = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.reserve1 = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
    }

    @Override
    protected Long updateKeyAfterInsert(ZHECGSleepEntity entity, long rowId) {
        // Copies the row id reported by the insert into the entity so later updates and deletes
        // can find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(ZHECGSleepEntity entity) {
        // Null for a null entity and for one without an id.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(ZHECGSleepEntity entity) {
        // Reads entity.id directly, so the entity must be non-null.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true marks entities as mutable, which lets updateKeyAfterInsert set their id.
        return true;
    }
}
