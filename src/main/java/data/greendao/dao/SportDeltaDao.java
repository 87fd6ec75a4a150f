/*
 * Maps SportDeltaEntity objects to and from rows of one sixteen-column table for greenDAO's
 * AbstractDao, which routes reads and writes through these overrides. On insert or update the base
 * class hands in a statement, and bindValues fills its slots from the entity's public fields. On
 * query it hands in a cursor, and readEntity copies the same columns back. Both directions follow
 * the order declared in Properties, so slot n and cursor column offset + n - 1 name the same
 * field. The id field is the key: updateKeyAfterInsert fills it, and getKey and hasKey read it.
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
import app.model.SportDeltaEntity;

/**
 * DAO for table "Sport_Delta_Table".
 */
public class SportDeltaDao extends AbstractDao<SportDeltaEntity, Long> {

    public static final String TABLENAME = "Sport_Delta_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Only Id passes true as the primary-key flag, and its column name "_id" differs from the
         * field name, unlike the upper-cased names of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeltaIndex = new Property(1, Integer.class, "deltaIndex", false, "DELTA_INDEX");
        public final static Property DeltaMode = new Property(2, Integer.class, "deltaMode", false, "DELTA_MODE");
        public final static Property DeltaTimestamp = new Property(3, Integer.class, "deltaTimestamp", false, "DELTA_TIMESTAMP");
        /**
         * Date is the only text column among the leading integer columns, so it uses bindString
         * and getString while its neighbours use bindLong and getInt.
         */
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateHour = new Property(5, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMin = new Property(6, Integer.class, "dateMin", false, "DATE_MIN");
        public final static Property DeltaStep = new Property(7, Integer.class, "deltaStep", false, "DELTA_STEP");
        public final static Property DeltaDistance = new Property(8, Integer.class, "deltaDistance", false, "DELTA_DISTANCE");
        public final static Property DeltaCalorie = new Property(9, Integer.class, "deltaCalorie", false, "DELTA_CALORIE");
        public final static Property DeltaPace = new Property(10, Integer.class, "deltaPace", false, "DELTA_PACE");
        public final static Property HeartRate = new Property(11, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property Altitude = new Property(12, Integer.class, "altitude", false, "ALTITUDE");
        public final static Property Reserve0 = new Property(13, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(14, String.class, "reserve1", false, "RESERVE1");
        public final static Property Data = new Property(15, String.class, "data", false, "DATA");
    }

    public SportDeltaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SportDeltaEntity entity) {
        // Clearing first sets every slot to NULL, so a field left null below is stored as NULL
        // instead of keeping a value bound on an earlier use of the same statement.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL; after the insert, updateKeyAfterInsert writes the returned
        // row id back into the entity.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        // Integer values widen to long without loss here and are narrowed back by getInt in
        // readEntity, so any int round-trips unchanged.
        if (entity.deltaIndex != null) stmt.bindLong(2, entity.deltaIndex);
        if (entity.deltaMode != null) stmt.bindLong(3, entity.deltaMode);
        if (entity.deltaTimestamp != null) stmt.bindLong(4, entity.deltaTimestamp);
        if (entity.date != null) stmt.bindString(5, entity.date);
        if (entity.dateHour != null) stmt.bindLong(6, entity.dateHour);
        if (entity.dateMin != null) stmt.bindLong(7, entity.dateMin);
        if (entity.deltaStep != null) stmt.bindLong(8, entity.deltaStep);
        if (entity.deltaDistance != null) stmt.bindLong(9, entity.deltaDistance);
        if (entity.deltaCalorie != null) stmt.bindLong(10, entity.deltaCalorie);
        if (entity.deltaPace != null) stmt.bindLong(11, entity.deltaPace);
        if (entity.heartRate != null) stmt.bindLong(12, entity.heartRate);
        if (entity.altitude != null) stmt.bindLong(13, entity.altitude);
        if (entity.reserve0 != null) stmt.bindString(14, entity.reserve0);
        if (entity.reserve1 != null) stmt.bindString(15, entity.reserve1);
        if (entity.data != null) stmt.bindString(16, entity.data);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SportDeltaEntity entity) {
        // Wraps the raw Android statement so both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and a NULL there gives null instead of a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SportDeltaEntity readEntity(Cursor cursor, int offset) {
        SportDeltaEntity entity = new SportDeltaEntity();
        // Delegates to the in-place overload so the column mapping is written once.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SportDeltaEntity entity, int offset) {
        // offset is the cursor position of the id column, which lets this entity's columns sit
        // inside a wider row; with offset 3, deltaStep is read from column 10.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        // Each column is checked for NULL before it is read, so a NULL becomes a null field and
        // not a number.
        entity.deltaIndex = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.deltaMode = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.deltaTimestamp = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.date = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.dateHour = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.dateMin = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.deltaStep = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.deltaDistance = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.deltaCalorie = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.deltaPace = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.heartRate = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.altitude = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.reserve0 = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.reserve1 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.data = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
    }

    @Override
    protected Long updateKeyAfterInsert(SportDeltaEntity entity, long rowId) {
        // Stores the new row id in the entity and returns it as the key, so entity and key agree
        // after the insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(SportDeltaEntity entity) {
        // Returns null for a null entity, while hasKey below needs a non-null entity.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(SportDeltaEntity entity) {
        // True whenever id is set, including an id the caller chose before any insert.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing instance in place through the
        // three-argument readEntity.
        return true;
    }
}
