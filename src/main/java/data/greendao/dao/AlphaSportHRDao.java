/*
 * Converts between SportEntry objects and rows of the four-column Alpha_Sport_HR_Table for
 * greenDAO's AbstractDao. bindValues writes the entry's public fields into a prepared statement,
 * and readEntity reads them back in the same order from a cursor. The start time is stored as
 * epoch milliseconds. After an insert, the new row id is written into recordId, which getKey and
 * hasKey then report to the base class.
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
import app.model.SportEntry;

import java.util.Date;

/**
 * DAO for table "Alpha_Sport_HR_Table".
 */
public class AlphaSportHRDao extends AbstractDao<SportEntry, Long> {

    public static final String TABLENAME = "Alpha_Sport_HR_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * _id is filled from recordId, HEART_RATE from sportType, DATE from startTime and RESERVE0
         * from remark. Queries built on these constants compare against those columns.
         */
        public final static Property Id = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property HeartRate = new Property(1, Integer.class, "sportType", false, "HEART_RATE");
        public final static Property Date = new Property(2, Date.class, "startTime", false, "DATE");
        public final static Property Reserve0 = new Property(3, String.class, "remark", false, "RESERVE0");
    }

    public AlphaSportHRDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SportEntry entity) {
        // Clears the bindings of the previous entry on the reused statement, so a null field is
        // stored as NULL; bind index is ordinal plus one.
        stmt.clearBindings();
        if (entity.recordId != null) stmt.bindLong(1, entity.recordId);
        if (entity.sportType != null) stmt.bindLong(2, entity.sportType);
        // startTime goes in as milliseconds: new Date(7000) is written as 7000.
        if (entity.startTime != null) stmt.bindLong(3, entity.startTime.getTime());
        if (entity.remark != null) stmt.bindString(4, entity.remark);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SportEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SportEntry readEntity(Cursor cursor, int offset) {
        SportEntry entity = new SportEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SportEntry entity, int offset) {
        entity.recordId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.sportType = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        // A stored 7000 becomes new Date(7000), while a NULL column leaves startTime null rather
        // than the epoch.
        entity.startTime = cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2));
        entity.remark = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(SportEntry entity, long rowId) {
        // Puts the new row id into recordId, so later updates and deletes through getKey reach
        // this row.
        entity.recordId = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(SportEntry entity) {
        return entity != null ? entity.recordId : null;
    }

    @Override
    protected boolean hasKey(SportEntry entity) {
        // Needs a non-null entry, unlike getKey; a non-null recordId makes greenDAO's save choose
        // update over insert.
        return entity.recordId != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
