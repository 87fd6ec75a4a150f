/*
 * Maps SwimRecord objects to and from BLE_SWIM_TABLE through greenDAO's AbstractDao. bindValues
 * sends the record's 23 fields into a prepared statement via getters, and the readEntity pair
 * reads them back from a cursor via setters, both following the Properties order, so all three
 * must change together. The key type is Void: readKey, getKey and updateKeyAfterInsert return null
 * and hasKey returns false. The base class therefore has no row identity for these records.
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
import app.model.SwimRecord;

/**
 * DAO for table "BLE_SWIM_TABLE".
 */
public class BleSwimDao extends AbstractDao<SwimRecord, Void> {

    public static final String TABLENAME = "BLE_SWIM_TABLE";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        public final static Property BleMac = new Property(0, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        public final static Property SwimType = new Property(3, Integer.class, "swimType", false, "SWIM_TYPE");
        public final static Property SwimYear = new Property(4, Integer.class, "swimYear", false, "SWIM_YEAR");
        public final static Property SwimMonth = new Property(5, Integer.class, "swimMonth", false, "SWIM_MONTH");
        public final static Property SwimDay = new Property(6, Integer.class, "swimDay", false, "SWIM_DAY");
        public final static Property SwimHour = new Property(7, Integer.class, "swimHour", false, "SWIM_HOUR");
        public final static Property SwimMinute = new Property(8, Integer.class, "swimMinute", false, "SWIM_MINUTE");
        public final static Property SwimSecond = new Property(9, Integer.class, "swimSecond", false, "SWIM_SECOND");
        public final static Property SwimTime = new Property(10, Integer.class, "swimTime", false, "SWIM_TIME");
        public final static Property SwimCalorie = new Property(11, Integer.class, "swimCalorie", false, "SWIM_CALORIE");
        public final static Property SwimLength = new Property(12, Integer.class, "swimLength", false, "SWIM_LENGTH");
        public final static Property SwimNumber = new Property(13, Integer.class, "swimNumber", false, "SWIM_NUMBER");
        public final static Property SwimSwolf = new Property(14, Integer.class, "swimSwolf", false, "SWIM_SWOLF");
        public final static Property SwimMaxPace = new Property(15, Integer.class, "swimMaxPace", false, "SWIM_MAX_PACE");
        public final static Property SwimAvgPace = new Property(16, Integer.class, "swimAvgPace", false, "SWIM_AVG_PACE");
        public final static Property SwimMinPace = new Property(17, Integer.class, "swimMinPace", false, "SWIM_MIN_PACE");
        public final static Property SwimPosture = new Property(18, Integer.class, "swimPosture", false, "SWIM_POSTURE");
        /**
         * SwimPostureList and SwimNumberList are plain String columns. The code stores and returns
         * them unchanged, without parsing them.
         */
        public final static Property SwimPostureList = new Property(19, String.class, "swimPostureList", false, "SWIM_POSTURE_LIST");
        public final static Property SwimNumberList = new Property(20, String.class, "swimNumberList", false, "SWIM_NUMBER_LIST");
        public final static Property Reserve0 = new Property(21, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(22, String.class, "reserve1", false, "RESERVE1");
    }

    public BleSwimDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SwimRecord entity) {
        // Bindings are cleared because the base class reuses its statement. Any field whose getter
        // returns null is then skipped and its parameter stays NULL, not the previous record's
        // value.
        stmt.clearBindings();
        // bleMac is ordinal 0, so it binds to parameter 1; every later field follows the same
        // plus-one rule up to reserve1 at parameter 23.
        if (entity.getBleMac() != null) stmt.bindString(1, entity.getBleMac());
        if (entity.getDate() != null) stmt.bindString(2, entity.getDate());
        if (entity.getDateTime() != null) stmt.bindString(3, entity.getDateTime());
        // Integer fields widen to long for bindLong and narrow back with getInt on read, which is
        // exact for every int value.
        if (entity.getSwimType() != null) stmt.bindLong(4, entity.getSwimType());
        if (entity.getSwimYear() != null) stmt.bindLong(5, entity.getSwimYear());
        if (entity.getSwimMonth() != null) stmt.bindLong(6, entity.getSwimMonth());
        if (entity.getSwimDay() != null) stmt.bindLong(7, entity.getSwimDay());
        if (entity.getSwimHour() != null) stmt.bindLong(8, entity.getSwimHour());
        if (entity.getSwimMinute() != null) stmt.bindLong(9, entity.getSwimMinute());
        if (entity.getSwimSecond() != null) stmt.bindLong(10, entity.getSwimSecond());
        if (entity.getSwimTime() != null) stmt.bindLong(11, entity.getSwimTime());
        if (entity.getSwimCalorie() != null) stmt.bindLong(12, entity.getSwimCalorie());
        if (entity.getSwimLength() != null) stmt.bindLong(13, entity.getSwimLength());
        if (entity.getSwimNumber() != null) stmt.bindLong(14, entity.getSwimNumber());
        if (entity.getSwimSwolf() != null) stmt.bindLong(15, entity.getSwimSwolf());
        if (entity.getSwimMaxPace() != null) stmt.bindLong(16, entity.getSwimMaxPace());
        if (entity.getSwimAvgPace() != null) stmt.bindLong(17, entity.getSwimAvgPace());
        if (entity.getSwimMinPace() != null) stmt.bindLong(18, entity.getSwimMinPace());
        if (entity.getSwimPosture() != null) stmt.bindLong(19, entity.getSwimPosture());
        if (entity.getSwimPostureList() != null) stmt.bindString(20, entity.getSwimPostureList());
        if (entity.getSwimNumberList() != null) stmt.bindString(21, entity.getSwimNumberList());
        if (entity.getReserve0() != null) stmt.bindString(22, entity.getReserve0());
        if (entity.getReserve1() != null) stmt.bindString(23, entity.getReserve1());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SwimRecord entity) {
        // Wraps the Android statement in greenDAO's DatabaseStatement so the binding logic lives
        // in one overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so nothing is read and loaded records carry no key.
        return null;
    }

    @Override
    protected SwimRecord readEntity(Cursor cursor, int offset) {
        SwimRecord entity = new SwimRecord();
        // Delegates to the in-place overload so both paths read identical offsets.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SwimRecord entity, int offset) {
        // offset is where this record's columns begin in the cursor row. With offset 0, bleMac is
        // column 0 and reserve1 is column 22; with offset 4, they are columns 4 and 26. Each
        // isNull guard keeps a SQL NULL as a Java null rather than the cursor's default value.
        entity.setBleMac(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSwimType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSwimYear(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSwimMonth(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSwimDay(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSwimHour(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSwimMinute(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSwimSecond(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSwimTime(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSwimCalorie(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSwimLength(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSwimNumber(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSwimSwolf(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSwimMaxPace(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSwimAvgPace(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSwimMinPace(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setSwimPosture(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        // The list columns come back as the exact strings bindValues stored.
        entity.setSwimPostureList(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSwimNumberList(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReserve0(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setReserve1(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected Void updateKeyAfterInsert(SwimRecord entity, long rowId) {
        // no primary key: rows are only inserted and listed
        return null;
    }

    @Override
    protected Void getKey(SwimRecord entity) {
        // No key exists, so base-class calls that find a row through the entity's key have nothing
        // to use.
        return null;
    }

    @Override
    protected boolean hasKey(SwimRecord entity) {
        // Returning false sends every greenDAO save() down the insert path, so saving one
        // SwimRecord twice produces two rows.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Declares SwimRecord mutable, matching the in-place readEntity that overwrites an
        // existing instance's fields.
        return true;
    }
}
