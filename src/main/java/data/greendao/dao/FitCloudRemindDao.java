/*
 * Maps FitCloudRemindEntity objects to rows of a 16-column SQLite table for greenDAO's
 * AbstractDao. When writing, the base class calls bindValues, which copies each non-null field
 * into a numbered parameter. When loading, it calls readKey for the key alone or readEntity for
 * the whole row, reading columns relative to an offset. Unlike the other FitCloud tables there is
 * no Mid column, so BleMac sits at ordinal 1 and every later ordinal differs from theirs. Open is
 * the one Boolean, stored as an integer. The entity's fields are read and written directly.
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
import app.model.FitCloudRemindEntity;

/**
 * DAO for table "Fit_Cloud_Remind_Table".
 */
public class FitCloudRemindDao extends AbstractDao<FitCloudRemindEntity, Long> {

    /**
     * Table name that the base class uses for this DAO's statements.
     */
    public static final String TABLENAME = "Fit_Cloud_Remind_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Id alone is the primary key, mapped to "_id" with the Long key type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * BleMac is at ordinal 1 here, so it binds at index 2 and reads from offset+1, not
         * offset+2 as in the tables that carry Mid.
         */
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Remind = new Property(2, Integer.class, "remind", false, "REMIND");
        public final static Property DeviceType = new Property(3, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Serial = new Property(4, Integer.class, "serial", false, "SERIAL");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        /**
         * Open is a Boolean kept in an integer column as 1 or 0.
         */
        public final static Property Open = new Property(6, Boolean.class, "open", false, "OPEN");
        /**
         * The start and end hour and minute are four separate nullable Integer columns; this class
         * does not combine or range-check them.
         */
        public final static Property StartHour = new Property(7, Integer.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(8, Integer.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(9, Integer.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(10, Integer.class, "endMinute", false, "END_MINUTE");
        /**
         * Repeat is stored as text, unlike the integer settings around it.
         */
        public final static Property Repeat = new Property(11, String.class, "repeat", false, "REPEAT");
        public final static Property Interval = new Property(12, Integer.class, "interval", false, "INTERVAL");
        public final static Property Threshold = new Property(13, Integer.class, "threshold", false, "THRESHOLD");
        public final static Property Reserve0 = new Property(14, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(15, String.class, "reserve1", false, "RESERVE1");
    }

    public FitCloudRemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, FitCloudRemindEntity entity) {
        // Clears old bindings first; because null fields are skipped below, anything not rebound
        // must read as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        // With a null id, index 1 stays unbound and the insert leaves the key to the database.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.bleMac != null) stmt.bindString(2, entity.bleMac);
        if (entity.remind != null) stmt.bindLong(3, entity.remind);
        if (entity.deviceType != null) stmt.bindLong(4, entity.deviceType);
        if (entity.serial != null) stmt.bindLong(5, entity.serial);
        if (entity.type != null) stmt.bindLong(6, entity.type);
        // Open binds at index 7, as 1L for true and 0L for false.
        if (entity.open != null) stmt.bindLong(7, entity.open ? 1L : 0L);
        if (entity.startHour != null) stmt.bindLong(8, entity.startHour);
        if (entity.startMinute != null) stmt.bindLong(9, entity.startMinute);
        if (entity.endHour != null) stmt.bindLong(10, entity.endHour);
        if (entity.endMinute != null) stmt.bindLong(11, entity.endMinute);
        // repeat binds as a string at index 12, between integer parameters; the bind call has to
        // match the column's type.
        if (entity.repeat != null) stmt.bindString(12, entity.repeat);
        if (entity.interval != null) stmt.bindLong(13, entity.interval);
        if (entity.threshold != null) stmt.bindLong(14, entity.threshold);
        if (entity.reserve0 != null) stmt.bindString(15, entity.reserve0);
        // Index 16 for reserve1 is the last placeholder, one above its ordinal 15.
        if (entity.reserve1 != null) stmt.bindString(16, entity.reserve1);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FitCloudRemindEntity entity) {
        // Wraps the Android statement so that the binding above is the only place the column order
        // is written out.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected FitCloudRemindEntity readEntity(Cursor cursor, int offset) {
        // Fresh entity, filled by the three-argument readEntity so that the column mapping exists
        // once.
        FitCloudRemindEntity entity = new FitCloudRemindEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FitCloudRemindEntity entity, int offset) {
        // Each field n comes from column offset+n; with offset 0, bleMac is column 1 and reserve1
        // is column 15. NULL columns give null fields, never default numbers.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.bleMac = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.remind = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.deviceType = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.serial = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.type = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        // A stored 0 gives false, and any other value gives true.
        entity.open = cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0;
        entity.startHour = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.startMinute = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.endHour = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.endMinute = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.repeat = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.interval = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.threshold = cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13);
        entity.reserve0 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.reserve1 = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
    }

    @Override
    protected Long updateKeyAfterInsert(FitCloudRemindEntity entity, long rowId) {
        // Puts the insert's row id into the entity's id and returns it as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(FitCloudRemindEntity entity) {
        // Returns null for a null entity; otherwise the id, null until assigned.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(FitCloudRemindEntity entity) {
        // Reads entity.id directly, so the entity passed in must not be null.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true, declaring these entities modifiable to the base class, as the key
        // assignment in updateKeyAfterInsert needs.
        return true;
    }
}
