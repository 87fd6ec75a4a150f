/*
 * Converts between AlphaSportPaceEntity objects and rows of the four-column Alpha_Sport_Pace_Table
 * for greenDAO's AbstractDao. bindValues writes the public fields into a prepared statement, and
 * readEntity reads them back in the same order from a cursor. The date column holds epoch
 * milliseconds. After an insert, the new row id is stored in id, which getKey and hasKey use to
 * tell stored entities from new ones.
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
import app.model.AlphaSportPaceEntity;

import java.util.Date;

/**
 * DAO for table "Alpha_Sport_Pace_Table".
 */
public class AlphaSportPaceDao extends AbstractDao<AlphaSportPaceEntity, Long> {

    public static final String TABLENAME = "Alpha_Sport_Pace_Table";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pace = new Property(1, Integer.class, "pace", false, "PACE");
        /**
         * DATE is declared as a Date property but holds the milliseconds from Date.getTime, so
         * query values must be milliseconds too.
         */
        public final static Property Date = new Property(2, Date.class, "date", false, "DATE");
        public final static Property Reserve0 = new Property(3, String.class, "reserve0", false, "RESERVE0");
    }

    public AlphaSportPaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AlphaSportPaceEntity entity) {
        // The reused statement is cleared first so that no value is left from the previous entity.
        // A null field then stays unbound and is stored as NULL.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.pace != null) stmt.bindLong(2, entity.pace);
        // A date of new Date(60000) is written as 60000 and read back by readEntity as new
        // Date(60000).
        if (entity.date != null) stmt.bindLong(3, entity.date.getTime());
        if (entity.reserve0 != null) stmt.bindString(4, entity.reserve0);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AlphaSportPaceEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected AlphaSportPaceEntity readEntity(Cursor cursor, int offset) {
        AlphaSportPaceEntity entity = new AlphaSportPaceEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AlphaSportPaceEntity entity, int offset) {
        // Each column is read at offset plus ordinal. Testing isNull first keeps a NULL column as
        // null rather than zero or the epoch.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.pace = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.date = cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2));
        entity.reserve0 = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(AlphaSportPaceEntity entity, long rowId) {
        // Puts the new row id into id, so later updates and deletes through getKey reach this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(AlphaSportPaceEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(AlphaSportPaceEntity entity) {
        // Needs a non-null entity, unlike getKey; a non-null id makes greenDAO's save choose
        // update over insert.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
