/*
 * Converts between AlphaHeartRateEntity objects and rows of Alpha_HeartRate_Table for greenDAO's
 * AbstractDao, which decides when each method runs. On insert or update, the base class has
 * bindValues fill a prepared statement from the entity's public fields. On a query, it hands each
 * cursor row to readEntity, which rebuilds the fields in the same column order. After an insert,
 * updateKeyAfterInsert puts the new row id into the entity, and getKey and hasKey let the base
 * class tell stored entities from new ones. bindValues and readEntity must keep the order of
 * Properties, so a column added or moved there has to change in all three places.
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
import app.model.AlphaHeartRateEntity;

/**
 * DAO for table "Alpha_HeartRate_Table".
 */
public class AlphaHeartRateDao extends AbstractDao<AlphaHeartRateEntity, Long> {

    public static final String TABLENAME = "Alpha_HeartRate_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Only _id has the primary-key flag set (the fourth argument is true); bindValues and
         * readEntity treat every other column as possibly NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Upload = new Property(5, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(8, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(10, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Timing = new Property(11, Integer.class, "timing", false, "TIMING");
        public final static Property HeartRate = new Property(12, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property Reserve0 = new Property(13, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(14, String.class, "reserve1", false, "RESERVE1");
    }

    /**
     * The base class receives config, which carries the table and column metadata greenDAO builds
     * its statements from, and daoSession as given.
     */
    public AlphaHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AlphaHeartRateEntity entity) {
        // greenDAO reuses its prepared statements, so this clears the values left by the previous
        // entity. Without it, a null field here would keep that entity's value instead of going in
        // as NULL.
        stmt.clearBindings();
        // A null field is skipped, which leaves its slot unbound, and SQLite then writes NULL. For
        // example, reserve1 has ordinal 14 and is bound at index 15.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.mid != null) stmt.bindString(2, entity.mid);
        if (entity.bleMac != null) stmt.bindString(3, entity.bleMac);
        if (entity.date != null) stmt.bindString(4, entity.date);
        if (entity.dateTime != null) stmt.bindString(5, entity.dateTime);
        // Integer fields are bound as long and read back with getInt, so a value written from an
        // Integer fits when it is read again.
        if (entity.upload != null) stmt.bindLong(6, entity.upload);
        if (entity.dateYear != null) stmt.bindLong(7, entity.dateYear);
        if (entity.dateMonth != null) stmt.bindLong(8, entity.dateMonth);
        if (entity.dateWeek != null) stmt.bindLong(9, entity.dateWeek);
        if (entity.dateDay != null) stmt.bindLong(10, entity.dateDay);
        if (entity.dateHour != null) stmt.bindLong(11, entity.dateHour);
        if (entity.timing != null) stmt.bindLong(12, entity.timing);
        if (entity.heartRate != null) stmt.bindLong(13, entity.heartRate);
        if (entity.reserve0 != null) stmt.bindString(14, entity.reserve0);
        if (entity.reserve1 != null) stmt.bindString(15, entity.reserve1);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AlphaHeartRateEntity entity) {
        // Wraps the raw Android statement so that both statement types go through the one binding
        // list above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; greenDAO uses it to find an entity it has already loaded
        // before it builds a new one.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected AlphaHeartRateEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and lets the three-argument overload fill every field from the
        // row.
        AlphaHeartRateEntity entity = new AlphaHeartRateEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AlphaHeartRateEntity entity, int offset) {
        // Each column is read at offset plus its ordinal, so the same code works when the row's
        // columns start partway along the cursor. isNull is checked first so that a NULL column
        // becomes null rather than zero or an empty value.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bleMac = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.date = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.dateTime = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.upload = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.dateYear = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.dateMonth = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.dateWeek = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.dateDay = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.dateHour = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.timing = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.heartRate = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.reserve0 = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.reserve1 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
    }

    @Override
    protected Long updateKeyAfterInsert(AlphaHeartRateEntity entity, long rowId) {
        // Writes the row id returned by the insert back into the entity, so later updates and
        // deletes through getKey reach this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(AlphaHeartRateEntity entity) {
        // Returns null for a null entity; hasKey, by contrast, needs a non-null entity.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(AlphaHeartRateEntity entity) {
        // A non-null id marks the entity as already stored; greenDAO's save uses this to choose
        // between update and insert.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True marks these entities as objects greenDAO may change in place, as
        // updateKeyAfterInsert does with the id.
        return true;
    }
}
