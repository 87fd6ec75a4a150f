/*
 * Maps GPS track points between the Wdb_Sport_GPS_Table columns and the public fields of
 * WdbSportGPSEntity, for greenDAO's AbstractDao. bindValues writes each non-null field to the slot
 * one past its property ordinal. readEntity reads each column at offset plus that ordinal, turning
 * SQL NULL into null. Coordinates and distance are Floats stored as doubles, and the point's Date
 * is stored as epoch milliseconds. After an insert, the generated row id is written into id.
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
import app.model.WdbSportGPSEntity;

import java.util.Date;

/**
 * DAO for table "Wdb_Sport_GPS_Table".
 */
public class WdbSportGPSDao extends AbstractDao<WdbSportGPSEntity, Long> {

    public static final String TABLENAME = "Wdb_Sport_GPS_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Lon and lat are Floats, so coordinates read back hold only float precision, whatever the
         * stored double held.
         */
        public final static Property Lon = new Property(1, Float.class, "lon", false, "LON");
        public final static Property Lat = new Property(2, Float.class, "lat", false, "LAT");
        public final static Property Height = new Property(3, Integer.class, "height", false, "HEIGHT");
        public final static Property Date = new Property(4, Date.class, "date", false, "DATE");
        public final static Property Step = new Property(5, Integer.class, "step", false, "STEP");
        public final static Property Heartrate = new Property(6, Integer.class, "heartrate", false, "HEARTRATE");
        public final static Property Distance = new Property(7, Float.class, "distance", false, "DISTANCE");
        public final static Property Reserve0 = new Property(8, String.class, "reserve0", false, "RESERVE0");
    }

    public WdbSportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, WdbSportGPSEntity entity) {
        // Clearing first keeps a reused statement from carrying an earlier point's value into a
        // slot that is skipped below because the field is null.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.lon != null) stmt.bindDouble(2, entity.lon);
        if (entity.lat != null) stmt.bindDouble(3, entity.lat);
        if (entity.height != null) stmt.bindLong(4, entity.height);
        // Stores the timestamp as epoch milliseconds; a point dated new Date(5000L) is bound as
        // 5000 and read back as new Date(5000).
        if (entity.date != null) stmt.bindLong(5, entity.date.getTime());
        if (entity.step != null) stmt.bindLong(6, entity.step);
        if (entity.heartrate != null) stmt.bindLong(7, entity.heartrate);
        if (entity.distance != null) stmt.bindDouble(8, entity.distance);
        if (entity.reserve0 != null) stmt.bindString(9, entity.reserve0);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WdbSportGPSEntity entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Gives null for a NULL key column instead of relying on getLong.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected WdbSportGPSEntity readEntity(Cursor cursor, int offset) {
        WdbSportGPSEntity entity = new WdbSportGPSEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, WdbSportGPSEntity entity, int offset) {
        // Assigns every field, including null, so refilling an existing point leaves no stale
        // values; offset is this entity's first column in the cursor.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.lon = cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1);
        entity.lat = cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2);
        entity.height = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        // A NULL date column yields a null date rather than a Date at the epoch.
        entity.date = cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4));
        entity.step = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.heartrate = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.distance = cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7);
        entity.reserve0 = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    protected Long updateKeyAfterInsert(WdbSportGPSEntity entity, long rowId) {
        // Stores the row id produced by the insert as the point's key and returns it.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(WdbSportGPSEntity entity) {
        // Tolerates a null entity; hasKey below requires a non-null one.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(WdbSportGPSEntity entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO these entities may be changed in place.
        return true;
    }
}
