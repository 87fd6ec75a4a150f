/*
 * Maps Reminder objects to and from rows of Reminders_Table for the greenDAO base class, which
 * calls these methods while inserting, querying and loading. The order in Properties ties
 * everything together: ordinal n is statement slot n+1 in both bindValues overloads and cursor
 * column offset+n in readKey and both readEntity methods. The boolean flag is stored as an integer
 * and decoded on read, and the long id key is copied back from the insert's row id by
 * updateKeyAfterInsert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.Reminder;
import app.db.session.DaoSession;

public class RemindersDao extends AbstractDao<Reminder, Long> {

    /**
     * Table name used by the base class for generated SQL.
     */
    public static final String TABLENAME = "Reminders_Table";


    /**
     * Descriptors whose ordinals fix bind slots and cursor columns, e.g. Data, ordinal 9, binds to
     * slot 10 and reads from offset+9; keep this order in step with the bind and read code.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Days = new Property(2, String.class, "days", false, "DAYS");
        public final static Property Ring = new Property(3, Integer.class, "ring", false, "RING");
        public final static Property AlertType = new Property(4, Integer.class, "alertType", false, "ALERT_TYPE");
        public final static Property Flag = new Property(5, Boolean.class, "flag", false, "FLAG");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Reserve0 = new Property(7, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(8, String.class, "reserve1", false, "RESERVE1");
        public final static Property Data = new Property(9, String.class, "data", false, "DATA");
    }


    public RemindersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Copies entity fields into the insert or update statement, one slot per property ordinal plus
     * one.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Reminder entity) {
        // Clears values left by the previous entity so a null field really ends up NULL instead of
        // inheriting them.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.time;
        if (time != null) {
            stmt.bindString(2, time);
        }

        String days = entity.days;
        if (days != null) {
            stmt.bindString(3, days);
        }

        Integer ring = entity.ring;
        if (ring != null) {
            stmt.bindLong(4, ring);
        }

        Integer alertType = entity.alertType;
        if (alertType != null) {
            stmt.bindLong(5, alertType);
        }

        // Booleans become 1 or 0; null stays unbound, so three states survive the round trip.
        Boolean flag = entity.flag;
        if (flag != null) {
            stmt.bindLong(6, flag ? 1L : 0L);
        }

        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(7, type);
        }

        String reserve0 = entity.reserve0;
        if (reserve0 != null) {
            stmt.bindString(8, reserve0);
        }

        String reserve1 = entity.reserve1;
        if (reserve1 != null) {
            stmt.bindString(9, reserve1);
        }

        String data = entity.data;
        if (data != null) {
            stmt.bindString(10, data);
        }
    }

    /**
     * Duplicate of the DatabaseStatement overload for raw SQLiteStatement callers; slots and null
     * handling must stay identical.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Reminder entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.time;
        if (time != null) {
            stmt.bindString(2, time);
        }

        String days = entity.days;
        if (days != null) {
            stmt.bindString(3, days);
        }

        Integer ring = entity.ring;
        if (ring != null) {
            stmt.bindLong(4, ring);
        }

        Integer alertType = entity.alertType;
        if (alertType != null) {
            stmt.bindLong(5, alertType);
        }

        // Same encoding as above: true to 1, false to 0.
        Boolean flag = entity.flag;
        if (flag != null) {
            stmt.bindLong(6, flag ? 1L : 0L);
        }

        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(7, type);
        }

        String reserve0 = entity.reserve0;
        if (reserve0 != null) {
            stmt.bindString(8, reserve0);
        }

        String reserve1 = entity.reserve1;
        if (reserve1 != null) {
            stmt.bindString(9, reserve1);
        }

        String data = entity.data;
        if (data != null) {
            stmt.bindString(10, data);
        }
    }

    /**
     * Reads the key from the first column of this entity's block, giving null when the column is
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Reminder readEntity(Cursor cursor, int offset) {
        // Builds a Reminder from columns starting at offset; flag is decoded as any nonzero short,
        // so a stored 2 reads back as true and writing it again stores 1.
        Reminder entity = new Reminder( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // days
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ring
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // alertType
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // flag
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reserve0
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reserve1
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // data
        );
        return entity;
    }

    /**
     * Refills an existing Reminder in place with the same column mapping as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, Reminder entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.time = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.days = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.ring = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.alertType = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        // Same nonzero test as the constructor form, so both read paths agree on flag.
        entity.flag = cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0;
        entity.type = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.reserve0 = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.reserve1 = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.data = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    /**
     * Puts the row id produced by the insert into the entity so later updates and deletes can find
     * the row.
     */
    @Override
    public Long updateKeyAfterInsert(Reminder entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Returns the key, or null when given no entity.
     */
    @Override
    public Long getKey(Reminder entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; a reminder not yet inserted has a null id and returns false.
     */
    @Override
    public boolean hasKey(Reminder entity) {
        return entity.id != null;
    }

    /**
     * Lets the base class set fields on existing Reminder objects, such as the key after insert.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
