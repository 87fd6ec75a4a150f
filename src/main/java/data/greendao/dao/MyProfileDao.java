/*
 * Maps MyProfile objects to and from rows of the MyProfile_Table table for the greenDAO base
 * class, which drives these callbacks during insert, query and load. Properties fixes each field's
 * position: ordinal n is bind slot n+1 in both bindValues overloads and cursor column offset+n in
 * readKey and both readEntity methods, so the four lists must stay in the same order. The long id
 * is the primary key; inserts may leave it null and updateKeyAfterInsert then writes the new row
 * id back into the entity, after which getKey and hasKey report it.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.MyProfile;
import app.db.session.DaoSession;

public class MyProfileDao extends AbstractDao<MyProfile, Long> {

    /**
     * Table name the base class reads; it must match the table the database actually holds.
     */
    public static final String TABLENAME = "MyProfile_Table";

    /**
     * Column descriptors; the ordinal is the only link to bind slots and cursor positions, so
     * inserting a property in the middle means renumbering every later one and shifting all binds
     * and reads.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateWeek = new Property(4, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        public final static Property WeightUnit = new Property(6, String.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property WeightGoal = new Property(7, String.class, "weightGoal", false, "WEIGHT_GOAL");
        public final static Property Year = new Property(8, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(9, Integer.class, "month", false, "MONTH");
    }


    public MyProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Fills a reused statement in column order; every bind slot is the property ordinal plus one,
     * e.g. WeightGoal, ordinal 7, goes to slot 8.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, MyProfile entity) {
        // The statement is reused across entities, so old values must be cleared or a null field
        // would silently keep the previous entity's value.
        stmt.clearBindings();

        // A null field binds nothing, which leaves that slot NULL; for a null id the insert gets a
        // new row id that updateKeyAfterInsert copies back.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.bleMac;
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        String date = entity.date;
        if (date != null) {
            stmt.bindString(3, date);
        }

        String dateTime = entity.dateTime;
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }

        // Integer fields are widened into bindLong; readEntity narrows them back with getInt.
        Integer dateWeek = entity.dateWeek;
        if (dateWeek != null) {
            stmt.bindLong(5, dateWeek);
        }

        String weight = entity.weight;
        if (weight != null) {
            stmt.bindString(6, weight);
        }

        String weightUnit = entity.weightUnit;
        if (weightUnit != null) {
            stmt.bindString(7, weightUnit);
        }

        String weightGoal = entity.weightGoal;
        if (weightGoal != null) {
            stmt.bindString(8, weightGoal);
        }

        Integer year = entity.year;
        if (year != null) {
            stmt.bindLong(9, year);
        }

        Integer month = entity.month;
        if (month != null) {
            stmt.bindLong(10, month);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for callers holding a raw Android
     * SQLiteStatement; any change to one overload must be made to the other.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, MyProfile entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.bleMac;
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        String date = entity.date;
        if (date != null) {
            stmt.bindString(3, date);
        }

        String dateTime = entity.dateTime;
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }

        Integer dateWeek = entity.dateWeek;
        if (dateWeek != null) {
            stmt.bindLong(5, dateWeek);
        }

        String weight = entity.weight;
        if (weight != null) {
            stmt.bindString(6, weight);
        }

        String weightUnit = entity.weightUnit;
        if (weightUnit != null) {
            stmt.bindString(7, weightUnit);
        }

        String weightGoal = entity.weightGoal;
        if (weightGoal != null) {
            stmt.bindString(8, weightGoal);
        }

        Integer year = entity.year;
        if (year != null) {
            stmt.bindLong(9, year);
        }

        Integer month = entity.month;
        if (month != null) {
            stmt.bindLong(10, month);
        }
    }

    /**
     * Reads only the key column, at offset plus ordinal 0, and keeps SQL NULL as a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns starting at offset, which lets the row sit after other
     * columns in a joined cursor; with offset 3, month comes from column 12.
     */
    @Override
    public MyProfile readEntity(Cursor cursor, int offset) {
        MyProfile entity = new MyProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateWeek
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weightUnit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weightGoal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // year
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // month
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object instead of allocating one, using the same
     * offsets and null checks as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, MyProfile entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.bleMac = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.date = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.dateTime = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.dateWeek = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.weight = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.weightUnit = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.weightGoal = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.year = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.month = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
     }
    
    /**
     * Stores the row id from the insert as the key and returns it as the key value.
     */
    @Override
    public Long updateKeyAfterInsert(MyProfile entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning null.
     */
    @Override
    public Long getKey(MyProfile entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; only getKey checks for null.
     */
    @Override
    public boolean hasKey(MyProfile entity) {
        return entity.id != null;
    }

    /**
     * Tells the base class it may write into entity fields, as updateKeyAfterInsert and the
     * in-place readEntity do.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
