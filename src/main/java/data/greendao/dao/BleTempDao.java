/*
 * Maps TemperatureRecord objects to rows of an eight-column SQLite table for greenDAO, whose
 * AbstractDao calls these hooks when it saves, loads or keys entities. Writing goes through
 * bindValues, which copies each non-null getter value into a compiled statement at its one-based
 * column position. Reading goes through readEntity, which fills setters from a cursor and turns
 * SQL NULL into Java null. The Long _id column is the key: updateKeyAfterInsert stores the new row
 * id on the entity, and getKey and hasKey read it back. Property ordinals, bind indexes and cursor
 * offsets must stay aligned, so a column change touches all three.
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
import app.model.TemperatureRecord;

/**
 * DAO for table "BLE_TEMP_TABLE".
 */
public class BleTempDao extends AbstractDao<TemperatureRecord, Long> {

    public static final String TABLENAME = "BLE_TEMP_TABLE";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Temp = new Property(6, Float.class, "temp", false, "TEMP");
        public final static Property History = new Property(7, Boolean.class, "history", false, "HISTORY");
    }

    public BleTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, TemperatureRecord entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // that is skipped then binds as NULL rather than keeping the last entity's value.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getMid() != null) stmt.bindString(2, entity.getMid());
        if (entity.getBleMac() != null) stmt.bindString(3, entity.getBleMac());
        if (entity.getDate() != null) stmt.bindString(4, entity.getDate());
        if (entity.getTime() != null) stmt.bindString(5, entity.getTime());
        if (entity.getDateTime() != null) stmt.bindString(6, entity.getDateTime());
        // The Float widens to double here and is narrowed again by getFloat on read, so 36.5f
        // comes back as 36.5f.
        if (entity.getTemp() != null) stmt.bindDouble(7, entity.getTemp());
        // Stored as integer 1 or 0; on read any nonzero value, such as 2, becomes true.
        if (entity.getHistory() != null) stmt.bindLong(8, entity.getHistory() ? 1L : 0L);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TemperatureRecord entity) {
        // Wrapping the Android statement lets both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected TemperatureRecord readEntity(Cursor cursor, int offset) {
        TemperatureRecord entity = new TemperatureRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, TemperatureRecord entity, int offset) {
        // Column n sits at offset + n, so with offset 3 the _id is read from cursor column 3 and
        // HISTORY from column 10.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTemp(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setHistory(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(TemperatureRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(TemperatureRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(TemperatureRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
