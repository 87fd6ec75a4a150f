/*
 * Maps BLESleepEntity objects to rows of a nineteen-column table for greenDAO's AbstractDao. The
 * base class fills insert and update statements through bindValues, rebuilds entities from cursor
 * rows through readEntity, and after an insert passes the new row id to updateKeyAfterInsert.
 * Properties, bindValues and readEntity all rely on one column order, and that order differs from
 * the field grouping in the entity, so any change must be made in all three at once. Nulls are
 * preserved in both directions and the one Boolean column is stored as 1 or 0.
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
import app.model.BLESleepEntity;

/**
 * DAO for table "Ble_Sleep_Table".
 */
public class BLESleepDao extends AbstractDao<BLESleepEntity, Long> {

    public static final String TABLENAME = "Ble_Sleep_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Id is the only primary key property and maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * Subsection is a Boolean held as an integer column, so it goes through the 1/0 conversion
         * in binding and reading.
         */
        public final static Property Subsection = new Property(4, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        /**
         * UPLOAD sits at ordinal 9, before DATE_HOUR and DATE_MIN, so its bind index is 10 and its
         * cursor position offset + 9; code that follows the entity's date fields in sequence would
         * land on the wrong column.
         */
        public final static Property Upload = new Property(9, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateHour = new Property(10, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMin = new Property(11, Integer.class, "dateMin", false, "DATE_MIN");
        public final static Property SleepMode = new Property(12, Integer.class, "sleepMode", false, "SLEEP_MODE");
        public final static Property Light = new Property(13, Integer.class, "light", false, "LIGHT");
        public final static Property Deep = new Property(14, Integer.class, "deep", false, "DEEP");
        public final static Property Sober = new Property(15, Integer.class, "sober", false, "SOBER");
        public final static Property Data = new Property(16, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(17, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(18, String.class, "reserve1", false, "RESERVE1");
    }

    /**
     * The config provides the table and column metadata; both arguments go to the base class as
     * given.
     */
    public BLESleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, BLESleepEntity entity) {
        // The same prepared statement serves many entities, so this clear keeps a value bound for
        // one entity from leaking into the next when a field here is null; unbound parameters are
        // NULL.
        stmt.clearBindings();
        // Leaving a null id unbound inserts NULL for _id; the assigned id is written back in
        // updateKeyAfterInsert.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.mid != null) stmt.bindString(2, entity.mid);
        if (entity.bleMac != null) stmt.bindString(3, entity.bleMac);
        if (entity.date != null) stmt.bindString(4, entity.date);
        // Subsection true becomes 1L, false becomes 0L, and null leaves the parameter unbound.
        if (entity.subsection != null) stmt.bindLong(5, entity.subsection ? 1L : 0L);
        if (entity.dateYear != null) stmt.bindLong(6, entity.dateYear);
        if (entity.dateMonth != null) stmt.bindLong(7, entity.dateMonth);
        if (entity.dateWeek != null) stmt.bindLong(8, entity.dateWeek);
        if (entity.dateDay != null) stmt.bindLong(9, entity.dateDay);
        // Bound at index 10 to match UPLOAD's ordinal 9; DATE_HOUR follows at 11.
        if (entity.upload != null) stmt.bindLong(10, entity.upload);
        if (entity.dateHour != null) stmt.bindLong(11, entity.dateHour);
        if (entity.dateMin != null) stmt.bindLong(12, entity.dateMin);
        if (entity.sleepMode != null) stmt.bindLong(13, entity.sleepMode);
        if (entity.light != null) stmt.bindLong(14, entity.light);
        if (entity.deep != null) stmt.bindLong(15, entity.deep);
        if (entity.sober != null) stmt.bindLong(16, entity.sober);
        if (entity.data != null) stmt.bindString(17, entity.data);
        if (entity.reserve0 != null) stmt.bindString(18, entity.reserve0);
        if (entity.reserve1 != null) stmt.bindString(19, entity.reserve1);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BLESleepEntity entity) {
        // Wraps the raw Android statement so this overload reuses the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of the block and returns null for NULL instead of the 0
        // that getLong would give.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected BLESleepEntity readEntity(Cursor cursor, int offset) {
        BLESleepEntity entity = new BLESleepEntity();
        // Creates an empty entity and lets the three-argument overload fill every field.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, BLESleepEntity entity, int offset) {
        // Each column is read at offset plus its ordinal: with offset 0 DEEP (14) comes from
        // column 14, with offset 2 from column 16. Every value is checked with isNull first,
        // because getInt returns 0 for NULL and an absent LIGHT, DEEP or SOBER count would
        // otherwise read as a real 0.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bleMac = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.date = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Any nonzero stored value gives true; 0 gives false.
        entity.subsection = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.dateYear = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.dateMonth = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.dateWeek = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.dateDay = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        // UPLOAD is read at offset + 9, before DATE_HOUR at offset + 10, mirroring the bind order.
        entity.upload = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.dateHour = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.dateMin = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.sleepMode = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.light = cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13);
        entity.deep = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.sober = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
        entity.data = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.reserve0 = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.reserve1 = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
    }

    @Override
    protected Long updateKeyAfterInsert(BLESleepEntity entity, long rowId) {
        // The row id from the insert becomes the entity id; rowId 15 sets id to 15 and returns 15
        // as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(BLESleepEntity entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(BLESleepEntity entity) {
        // Reads entity.id directly, so the entity must not be null.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows in-place updates of rows in this table.
        return true;
    }
}
