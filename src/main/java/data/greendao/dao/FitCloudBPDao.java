/*
 * Maps FitCloudBPEntity objects to rows of a 17-column SQLite table for greenDAO's AbstractDao,
 * which calls bindValues when writing and readKey and readEntity when loading. Unlike the record
 * DAO that uses getters, this class reads and assigns the entity's fields directly, so the entity
 * must expose them. Writing goes field by field to bind indexes 1 to 17. Reading takes the same
 * fields from cursor columns offset to offset+16. The Properties ordinals, bind indexes and read
 * offsets form one mapping that must change as a whole.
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
import app.model.FitCloudBPEntity;

/**
 * DAO for table "FITCLOUD_BP_TABLE".
 */
public class FitCloudBPDao extends AbstractDao<FitCloudBPEntity, Long> {

    /**
     * Table name used by the base class for every statement this DAO runs.
     */
    public static final String TABLENAME = "FITCLOUD_BP_TABLE";

    /** Columns in table order; the ordinal is the cursor offset and, plus one, the bind index. */
    public static class Properties {
        /**
         * Only Id is flagged as primary key, stored under the column "_id"; the Long type is the
         * key type the base class works with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        /**
         * ECG_DATA_ARR and PPG_DATA_ARR are plain text columns; any structure inside the strings
         * is up to the entity's users, not this mapping.
         */
        public final static Property EcgDataArr = new Property(6, String.class, "ecgDataArr", false, "ECG_DATA_ARR");
        public final static Property PpgDataArr = new Property(7, String.class, "ppgDataArr", false, "PPG_DATA_ARR");
        public final static Property EcgHR = new Property(8, Integer.class, "ecgHR", false, "ECG_HR");
        public final static Property EcgSBP = new Property(9, Integer.class, "ecgSBP", false, "ECG_SBP");
        public final static Property EcgDBP = new Property(10, Integer.class, "ecgDBP", false, "ECG_DBP");
        /**
         * Boolean in an integer column: written as 1 or 0 and read back as true for any nonzero
         * value.
         */
        public final static Property History = new Property(11, Boolean.class, "history", false, "HISTORY");
        public final static Property HealthHrvIndex = new Property(12, Integer.class, "healthHrvIndex", false, "HEALTH_HRV_INDEX");
        public final static Property HealthFatigueIndex = new Property(13, Integer.class, "healthFatigueIndex", false, "HEALTH_FATIGUE_INDEX");
        public final static Property HealthLoadIndex = new Property(14, Integer.class, "healthLoadIndex", false, "HEALTH_LOAD_INDEX");
        public final static Property HealthBodyIndex = new Property(15, Integer.class, "healthBodyIndex", false, "HEALTH_BODY_INDEX");
        /**
         * The property and column are named HealtHeartIndex and HEALT_HEART_INDEX exactly as
         * written; queries through Properties must use these names.
         */
        public final static Property HealtHeartIndex = new Property(16, Integer.class, "healtHeartIndex", false, "HEALT_HEART_INDEX");
    }

    public FitCloudBPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, FitCloudBPEntity entity) {
        // Resets all parameters first, because fields that are null are skipped below and must not
        // keep a value bound for a previous entity; a cleared, unbound parameter is NULL.
        stmt.clearBindings();
        // A null id binds nothing at index 1, so on insert the key column is left for the database
        // to fill.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.mid != null) stmt.bindString(2, entity.mid);
        if (entity.bleMac != null) stmt.bindString(3, entity.bleMac);
        if (entity.date != null) stmt.bindString(4, entity.date);
        if (entity.time != null) stmt.bindString(5, entity.time);
        if (entity.dateTime != null) stmt.bindString(6, entity.dateTime);
        if (entity.ecgDataArr != null) stmt.bindString(7, entity.ecgDataArr);
        if (entity.ppgDataArr != null) stmt.bindString(8, entity.ppgDataArr);
        // The three ECG integers bind at 9, 10 and 11, one above their ordinals 8, 9 and 10.
        if (entity.ecgHR != null) stmt.bindLong(9, entity.ecgHR);
        if (entity.ecgSBP != null) stmt.bindLong(10, entity.ecgSBP);
        if (entity.ecgDBP != null) stmt.bindLong(11, entity.ecgDBP);
        // true binds 1L and false binds 0L at index 12.
        if (entity.history != null) stmt.bindLong(12, entity.history ? 1L : 0L);
        if (entity.healthHrvIndex != null) stmt.bindLong(13, entity.healthHrvIndex);
        if (entity.healthFatigueIndex != null) stmt.bindLong(14, entity.healthFatigueIndex);
        if (entity.healthLoadIndex != null) stmt.bindLong(15, entity.healthLoadIndex);
        if (entity.healthBodyIndex != null) stmt.bindLong(16, entity.healthBodyIndex);
        // The last parameter is 17, for ordinal 16; the statement must have exactly this many
        // placeholders.
        if (entity.healtHeartIndex != null) stmt.bindLong(17, entity.healtHeartIndex);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FitCloudBPEntity entity) {
        // Wraps the Android statement so that binding logic lives only in the DatabaseStatement
        // version.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Returns the key stored at offset, or null when that column is NULL, without reading any
        // other column.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected FitCloudBPEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and lets the three-argument readEntity fill it, keeping one
        // column mapping for both paths.
        FitCloudBPEntity entity = new FitCloudBPEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FitCloudBPEntity entity, int offset) {
        // Column offset+n holds ordinal n; with offset 0, id is column 0 and healtHeartIndex is
        // column 16. Every NULL becomes a null field, never 0 or an empty string.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bleMac = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.date = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.time = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.dateTime = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.ecgDataArr = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.ppgDataArr = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.ecgHR = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.ecgSBP = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.ecgDBP = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        // Stored 0 reads as false and any other integer as true.
        entity.history = cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0;
        entity.healthHrvIndex = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.healthFatigueIndex = cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13);
        entity.healthLoadIndex = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.healthBodyIndex = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
        entity.healtHeartIndex = cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16);
    }

    @Override
    protected Long updateKeyAfterInsert(FitCloudBPEntity entity, long rowId) {
        // After an insert, the row id from SQLite becomes the entity's id and is also returned as
        // its key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(FitCloudBPEntity entity) {
        // Tolerates a null entity by returning null; otherwise returns the id, which is null until
        // the entity is stored or given one.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(FitCloudBPEntity entity) {
        // Dereferences the entity, so a null argument throws; only an entity with a non-null id
        // counts as keyed.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true, so the base class treats these entities as modifiable, as
        // updateKeyAfterInsert requires.
        return true;
    }
}
