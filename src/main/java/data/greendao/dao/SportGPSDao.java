/*
 * Maps SportGPSEntity objects to and from rows of one ten-column table for greenDAO's AbstractDao.
 * bindValues writes an entity into a prepared insert or update statement, and readEntity fills an
 * entity from a cursor row. Both follow the Properties order, so bind slot n matches cursor column
 * offset + n - 1. updateKeyAfterInsert writes the id key back, and getKey and hasKey read it.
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
import app.model.SportGPSEntity;

/**
 * DAO for table "Sport_GPS_Table".
 */
public class SportGPSDao extends AbstractDao<SportGPSEntity, Long> {

    public static final String TABLENAME = "Sport_GPS_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GpsIndex = new Property(1, Integer.class, "gpsIndex", false, "GPS_INDEX");
        public final static Property GpsMode = new Property(2, Integer.class, "gpsMode", false, "GPS_MODE");
        public final static Property GpsTimestamp = new Property(3, Integer.class, "gpsTimestamp", false, "GPS_TIMESTAMP");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        /**
         * Latitude and Longitude are the only Float columns here; they are bound as doubles and
         * read back as floats.
         */
        public final static Property Latitude = new Property(5, Float.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, Float.class, "longitude", false, "LONGITUDE");
        public final static Property Reserve0 = new Property(7, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(8, String.class, "reserve1", false, "RESERVE1");
        public final static Property Data = new Property(9, String.class, "data", false, "DATA");
    }

    public SportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SportGPSEntity entity) {
        // Clearing first makes every null field below store NULL, not a value bound earlier on the
        // same statement.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.gpsIndex != null) stmt.bindLong(2, entity.gpsIndex);
        if (entity.gpsMode != null) stmt.bindLong(3, entity.gpsMode);
        if (entity.gpsTimestamp != null) stmt.bindLong(4, entity.gpsTimestamp);
        if (entity.date != null) stmt.bindString(5, entity.date);
        // The float widens exactly to double, so getFloat in readEntity returns the same float;
        // for example, 31.5f binds as 31.5 and reads back as 31.5f.
        if (entity.latitude != null) stmt.bindDouble(6, entity.latitude);
        if (entity.longitude != null) stmt.bindDouble(7, entity.longitude);
        if (entity.reserve0 != null) stmt.bindString(8, entity.reserve0);
        if (entity.reserve1 != null) stmt.bindString(9, entity.reserve1);
        if (entity.data != null) stmt.bindString(10, entity.data);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SportGPSEntity entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SportGPSEntity readEntity(Cursor cursor, int offset) {
        SportGPSEntity entity = new SportGPSEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SportGPSEntity entity, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0, latitude
        // is column 5, and with offset 2 it is column 7.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.gpsIndex = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.gpsMode = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.gpsTimestamp = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.date = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // getFloat narrows the stored value back to float, which undoes the widening done by
        // bindDouble.
        entity.latitude = cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5);
        entity.longitude = cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6);
        entity.reserve0 = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.reserve1 = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.data = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    @Override
    protected Long updateKeyAfterInsert(SportGPSEntity entity, long rowId) {
        // Copies the row id of the new row into the entity and returns it as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(SportGPSEntity entity) {
        // Handles a null entity by returning null; hasKey does not.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(SportGPSEntity entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class reload an existing instance in place through the three-argument
        // readEntity.
        return true;
    }
}
