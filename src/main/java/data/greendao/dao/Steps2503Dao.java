/*
 * Maps Steps2503Entity objects to and from a twenty-column table for greenDAO's AbstractDao. On
 * writes the base class calls bindValues, which binds each non-null field to the slot one past its
 * Properties ordinal. On reads it calls readEntity, which takes each column from offset plus the
 * same ordinal. Two Boolean fields are stored as 1 or 0 and two Float fields as doubles, and each
 * is converted back on read. The id key links the two paths: it is set from the row id after
 * insert and checked by getKey and hasKey.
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
import app.model.Steps2503Entity;

/**
 * DAO for table "Steps_2503_Table".
 */
public class Steps2503Dao extends AbstractDao<Steps2503Entity, Long> {

    public static final String TABLENAME = "Steps_2503_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(4, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(5, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(6, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(7, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(8, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Upload = new Property(9, Integer.class, "upload", false, "UPLOAD");
        /**
         * Subsection and History are Boolean columns stored as integers; History sits between Time
         * and Data, so Data and the reserve columns are one position later than in StepsDao's
         * table.
         */
        public final static Property Subsection = new Property(10, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property Mode = new Property(11, Integer.class, "mode", false, "MODE");
        public final static Property Steps = new Property(12, Integer.class, "steps", false, "STEPS");
        /**
         * Distance and Calorie are Float fields, bound with bindDouble and read with getFloat.
         */
        public final static Property Distance = new Property(13, Float.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(14, Float.class, "calorie", false, "CALORIE");
        public final static Property Time = new Property(15, Integer.class, "time", false, "TIME");
        public final static Property History = new Property(16, Boolean.class, "history", false, "HISTORY");
        public final static Property Data = new Property(17, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(18, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(19, String.class, "reserve1", false, "RESERVE1");
    }

    public Steps2503Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Steps2503Entity entity) {
        // Clears all twenty slots so each null field below is stored as NULL instead of a value
        // left from an earlier bind on the same statement.
        stmt.clearBindings();
        // When id is null, slot 1 stays NULL and updateKeyAfterInsert copies the inserted row's id
        // back.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.mid != null) stmt.bindString(2, entity.mid);
        if (entity.bleMac != null) stmt.bindString(3, entity.bleMac);
        if (entity.date != null) stmt.bindString(4, entity.date);
        if (entity.dateYear != null) stmt.bindLong(5, entity.dateYear);
        if (entity.dateMonth != null) stmt.bindLong(6, entity.dateMonth);
        if (entity.dateWeek != null) stmt.bindLong(7, entity.dateWeek);
        if (entity.dateDay != null) stmt.bindLong(8, entity.dateDay);
        if (entity.dateHour != null) stmt.bindLong(9, entity.dateHour);
        if (entity.upload != null) stmt.bindLong(10, entity.upload);
        // true binds 1 and false binds 0, and a null Boolean leaves the slot NULL, so the column
        // can hold three states.
        if (entity.subsection != null) stmt.bindLong(11, entity.subsection ? 1L : 0L);
        if (entity.mode != null) stmt.bindLong(12, entity.mode);
        if (entity.steps != null) stmt.bindLong(13, entity.steps);
        // bindDouble widens the float exactly, so reading it back with getFloat returns the same
        // value.
        if (entity.distance != null) stmt.bindDouble(14, entity.distance);
        if (entity.calorie != null) stmt.bindDouble(15, entity.calorie);
        if (entity.time != null) stmt.bindLong(16, entity.time);
        // Uses the same 1/0 encoding as subsection, at slot 17.
        if (entity.history != null) stmt.bindLong(17, entity.history ? 1L : 0L);
        if (entity.data != null) stmt.bindString(18, entity.data);
        if (entity.reserve0 != null) stmt.bindString(19, entity.reserve0);
        if (entity.reserve1 != null) stmt.bindString(20, entity.reserve1);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Steps2503Entity entity) {
        // Wraps the raw Android statement so both overloads use one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null instead of a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Steps2503Entity readEntity(Cursor cursor, int offset) {
        Steps2503Entity entity = new Steps2503Entity();
        // Fills a fresh entity through the in-place overload so the column mapping is written
        // once.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Steps2503Entity entity, int offset) {
        // offset is the cursor column of id, and the other columns follow at fixed distances; with
        // offset 0, steps comes from column 12.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bleMac = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.date = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.dateYear = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.dateMonth = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.dateWeek = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.dateDay = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.dateHour = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.upload = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        entity.subsection = cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0;
        entity.mode = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.steps = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.distance = cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13);
        entity.calorie = cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14);
        entity.time = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
        // Decoded like subsection: NULL gives null, 0 gives false, and any other value gives true.
        entity.history = cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0;
        entity.data = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.reserve0 = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.reserve1 = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
    }

    @Override
    protected Long updateKeyAfterInsert(Steps2503Entity entity, long rowId) {
        // Writes the new row id into the entity and returns it as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(Steps2503Entity entity) {
        // Returns null for a null entity; hasKey below dereferences its argument and needs a
        // non-null entity.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(Steps2503Entity entity) {
        // Any set id counts, even one assigned before the row exists.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class refresh a loaded instance in place through the three-argument
        // readEntity.
        return true;
    }
}
