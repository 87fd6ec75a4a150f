// Stand-in for GreenDaoUpgradeHelper (not served by any registry here): only what this app calls.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no migrate method, which in the library copies each table into a temporary one,
 * recreates the schema and then restores the rows.
 */
public final class MigrationHelper {
    public static WeakReference<ReCreateAllTableListener> weakListener;

    /** Drops and recreates all tables of a schema during a migration. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /** True when the (temporary, if isTemp) table exists. */
    public static boolean isTableExists(Database db, boolean isTemp, String tableName) {
        if (db == null || tableName == null || tableName.isEmpty()) {
            return false;
        }
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /** Calls the static methodName(Database, boolean) that greenDAO generates on each Dao class. */
    public static void reflectMethod(Database db, String methodName, boolean isExists, Class<?>... daoClasses) {
        for (Class<?> dao : daoClasses) {
            try {
                dao.getDeclaredMethod(methodName, Database.class, boolean.class).invoke(null, db, isExists);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(methodName + " failed on " + dao.getName(), e);
            }
        }
    }

    /** One row of PRAGMA table_info; equal when name and type match. */
    public static class TableInfo {
        public int cid;
        public String name;
        public String type;
        public boolean notnull;
        public String dfltValue;
        public boolean pk;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TableInfo)) {
                return false;
            }
            TableInfo other = (TableInfo) o;
            return name.equals(other.name) && type.equals(other.type);
        }

        @Override
        public int hashCode() {
            return name.hashCode() * 31 + type.hashCode();
        }

        public static List<TableInfo> getTableInfo(Database db, String tableName) {
            List<TableInfo> infos = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(`" + tableName + "`)", null)) {
                while (cursor.moveToNext()) {
                    TableInfo info = new TableInfo();
                    info.cid = cursor.getInt(0);
                    info.name = cursor.getString(1);
                    info.type = cursor.getString(2);
                    info.notnull = cursor.getInt(3) == 1;
                    info.dfltValue = cursor.getString(4);
                    info.pk = cursor.getInt(5) == 1;
                    infos.add(info);
                }
            }
            return infos;
        }
    }
}
