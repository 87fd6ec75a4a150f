/*
 * Maps BleGPSEntity objects to and from rows of Ble_GPS_Table for greenDAO's AbstractDao, which
 * calls these overrides when it inserts or loads rows. bindValues writes the entity's public
 * fields into a prepared statement, and the readEntity pair reads a cursor row back into them.
 * Both follow the Properties order, so a column that is added or moved must change in all three
 * places together. The key type is Void, and every key hook returns null or false, so the base
 * class has no identity to look up, cache or update a row by.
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
import app.model.BleGPSEntity;

/**
 * DAO for table "Ble_GPS_Table".
 */
public class BleGPSDao extends AbstractDao<BleGPSEntity, Void> {

    public static final String TABLENAME = "Ble_GPS_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        public final static Property GpsIndex = new Property(0, String.class, "gpsIndex", false, "GPS_INDEX");
        public final static Property DateTime = new Property(1, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(2, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(3, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(4, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Hour = new Property(5, Integer.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, Integer.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, Integer.class, "second", false, "SECOND");
        /**
         * Lon and Lat are Float but the column holds a SQL REAL, which is a double. bindValues
         * widens each value with bindDouble and readEntity narrows it back with getFloat. Widening
         * a float to a double is exact, so a stored 121.5f reads back as 121.5f.
         */
        public final static Property Lon = new Property(8, Float.class, "lon", false, "LON");
        public final static Property Lat = new Property(9, Float.class, "lat", false, "LAT");
        public final static Property Height = new Property(10, Integer.class, "height", false, "HEIGHT");
        public final static Property Distance = new Property(11, Integer.class, "distance", false, "DISTANCE");
        public final static Property Pace = new Property(12, Integer.class, "pace", false, "PACE");
    }

    public BleGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, BleGPSEntity entity) {
        // The base class reuses its prepared statements, so old bindings are cleared first. A null
        // field then skips its bind and its parameter stays NULL, instead of keeping the value
        // bound for the previous entity.
        stmt.clearBindings();
        if (entity.gpsIndex != null) stmt.bindString(1, entity.gpsIndex);
        if (entity.dateTime != null) stmt.bindString(2, entity.dateTime);
        if (entity.dateYear != null) stmt.bindLong(3, entity.dateYear);
        if (entity.dateMonth != null) stmt.bindLong(4, entity.dateMonth);
        if (entity.dateDay != null) stmt.bindLong(5, entity.dateDay);
        if (entity.hour != null) stmt.bindLong(6, entity.hour);
        if (entity.minute != null) stmt.bindLong(7, entity.minute);
        if (entity.second != null) stmt.bindLong(8, entity.second);
        if (entity.lon != null) stmt.bindDouble(9, entity.lon);
        if (entity.lat != null) stmt.bindDouble(10, entity.lat);
        if (entity.height != null) stmt.bindLong(11, entity.height);
        if (entity.distance != null) stmt.bindLong(12, entity.distance);
        if (entity.pace != null) stmt.bindLong(13, entity.pace);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BleGPSEntity entity) {
        // Wraps the raw Android statement in greenDAO's DatabaseStatement so both overloads share
        // one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so no loaded row carries a key for the base class to
        // match on.
        return null;
    }

    @Override
    protected BleGPSEntity readEntity(Cursor cursor, int offset) {
        BleGPSEntity entity = new BleGPSEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, BleGPSEntity entity, int offset) {
        // offset is the index of this entity's first column in the cursor row, and each field
        // reads offset plus its ordinal. With offset 0, gpsIndex comes from column 0 and pace from
        // column 12; with offset 5 they shift to columns 5 and 17. Each isNull check keeps a SQL
        // NULL as a Java null rather than the cursor's default value.
        entity.gpsIndex = cursor.isNull(offset) ? null : cursor.getString(offset);
        entity.dateTime = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.dateYear = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.dateMonth = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.dateDay = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.hour = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.minute = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.second = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.lon = cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8);
        entity.lat = cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9);
        entity.height = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.distance = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.pace = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
    }

    @Override
    protected Void updateKeyAfterInsert(BleGPSEntity entity, long rowId) {
        // no primary key: rows are only inserted and listed
        return null;
    }

    @Override
    protected Void getKey(BleGPSEntity entity) {
        // With no key, any base-class operation that locates a row through the entity's key has
        // nothing to match.
        return null;
    }

    @Override
    protected boolean hasKey(BleGPSEntity entity) {
        // Returning false makes greenDAO's save() always take the insert path, so saving the same
        // object twice stores two rows.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
