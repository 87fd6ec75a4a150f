/*
 * Upgrades the health database schema while keeping stored rows. onUpgrade first defers to the
 * parent helper. It then copies each listed DAO table into a temporary table named <table>_TEMP,
 * drops and recreates all tables, and copies the saved rows back into the new tables. One dbDaos
 * array drives both copy passes and the fallback recreate, so a table missing from it gets no
 * backup and no restore. Each table's copy failures are logged and do not stop the other tables.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.db.session.HealthDaoMaster;

import data.greendao.dao.AlphaHeartRateDao;
import data.greendao.dao.AlphaSportDao;
import data.greendao.dao.AlphaSportGPSDao;
import data.greendao.dao.AlphaSportHRDao;
import data.greendao.dao.AlphaSportPaceDao;
import data.greendao.dao.AlphaStepsDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLERemindDao;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.BleGPSDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.BleSportDao;
import data.greendao.dao.BleSwimDao;
import data.greendao.dao.BleTempDao;
import data.greendao.dao.CRREPAHeartRateDao;
import data.greendao.dao.CRREPASleepDao;
import data.greendao.dao.CRREPASportDao;
import data.greendao.dao.CRREPAStepsDao;
import data.greendao.dao.FitCloudBODao;
import data.greendao.dao.FitCloudBPDao;
import data.greendao.dao.FitCloudHRDao;
import data.greendao.dao.FitCloudRemindDao;
import data.greendao.dao.FitCloudSleepDao;
import data.greendao.dao.FitCloudSportDao;
import data.greendao.dao.FitCloudStepsDao;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.HeartrateCDao;
import data.greendao.dao.LocalWeatherDao;
import data.greendao.dao.MyProfileDao;
import data.greendao.dao.RemindersDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.SleepCDao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportDao;
import data.greendao.dao.SportDeltaDao;
import data.greendao.dao.SportGPSDao;
import data.greendao.dao.Steps2503Dao;
import data.greendao.dao.StepsCDao;
import data.greendao.dao.StepsDao;
import data.greendao.dao.WdbHeartRateDao;
import data.greendao.dao.WdbSleepDao;
import data.greendao.dao.WdbSportDao;
import data.greendao.dao.WdbSportGPSDao;
import data.greendao.dao.WdbSportPaceDao;
import data.greendao.dao.WdbStepsDao;
import data.greendao.dao.ZHECGOffLineEcgDao;
import data.greendao.dao.ZHECGSleepDao;
import data.greendao.dao.ZHECGStepsDao;
import data.greendao.dao.ZhEcgHeartRateDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Open helper for the health database. Its only change to the parent is the data-keeping
 * onUpgrade, and it keeps no fields of its own.
 */
public class SchemaMigrationHelper extends HealthDaoMaster.HealthOpenHelper {

    /**
     * Passes the database name and optional cursor factory straight to the parent helper.
     */
    public SchemaMigrationHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs three ordered passes on the same open Database: back up, drop and recreate, then
     * restore. The order matters because the restore pass reads only the _TEMP tables that the
     * first pass built, and the recreate step removes the originals.
     */
    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion)
    {
        // The parent's upgrade work runs before any backup, so the tables as it leaves them are
        // what get copied.
        super.onUpgrade(database,oldVersion,newVersion);

        // Listener that MigrationHelper uses for the recreate step. It drops each table by its
        // literal name, then lets HealthDaoMaster create the current schema.
        MigrationHelper.ReCreateAllTableListener listener = new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                // Table names here are quoted literals rather than values read from the DAO
                // configs, so a new or renamed entity needs a line here too. Otherwise
                // onCreateAllTables, called with ifNotExists false, would meet a table that still
                // exists. With ifExists true, as passed below, a table that was never created is
                // skipped instead of raising an error.
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Steps_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sleep_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Reminders_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sport_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sport_Delta_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sport_GPS_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StepsC_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepC_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HeartrateC_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_Steps_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_Sleep_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_HeartRate_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_Remind_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_Sport_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_GPS_Sport_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_GPS_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_SWIM_TABLE\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Steps_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_HeartRate_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Sport_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Sport_GPS_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Sport_HR_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Sport_Pace_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MyProfile_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_Sport_Pace_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_Sport_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_Sport_GPS_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_Steps_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_Sleep_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_HeartRate_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Steps_2503_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HeartRate_2503_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sleep_2503_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sport_2503_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZHECG_Steps_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sleep_ZHECG_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZhECG_HeartRate_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OffLineEcg_ZHECG_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRREPA_Steps_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Crrepa_Sport_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sleep_CRREPA_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRREPA_HeartRate_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_Steps_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_Sleep_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_HeartRate_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_Remind_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_Sport_Table\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FITCLOUD_BP_TABLE\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FITCLOUD_BO_TABLE\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_WEATHER_TABLE\"");
                database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_TEMP_TABLE\"");
            }

            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                // The false flag means CREATE TABLE without IF NOT EXISTS, which relies on the
                // drop step having removed every table this creates.
                HealthDaoMaster.createTables(database, ifNotExists);
            }
        };
        // DAO classes whose tables are backed up and restored. DaoConfig reads each one's table
        // name and column list. Each table is handled on its own, so the order of entries has no
        // effect.
        Class[] dbDaos =  new Class[]{
                AlphaHeartRateDao.class,
                AlphaSportDao.class,
                AlphaSportGPSDao.class,
                AlphaSportHRDao.class,
                AlphaSportPaceDao.class,
                AlphaStepsDao.class,
                BleGPSDao.class,
                BleGPSSportDao.class,
                BLEHeartRateDao.class,
                BLERemindDao.class,
                BLEStepsDao.class,
                BleSportDao.class,
                BLESleepDao.class,
                HeartrateCDao.class,
                RemindersDao.class,
                SleepCDao.class,
                SleepDao.class,
                SportDao.class,
                SportDeltaDao.class,
                SportGPSDao.class,
                StepsCDao.class,
                StepsDao.class,
                MyProfileDao.class,
                WdbSleepDao.class,
                WdbStepsDao.class,
                WdbSportPaceDao.class,
                WdbSportDao.class,
                WdbSportGPSDao.class,
                WdbHeartRateDao.class,
                Steps2503Dao.class,
                HR2503Dao.class,
                Sleep2503Dao.class,
                Sport2503Dao.class,
                BleSwimDao.class,
                ZHECGStepsDao.class,
                ZHECGSleepDao.class,
                ZhEcgHeartRateDao.class,
                ZHECGOffLineEcgDao.class,
                CRREPAStepsDao.class,
                CRREPAHeartRateDao.class,
                CRREPASleepDao.class,
                FitCloudStepsDao.class,
                FitCloudRemindDao.class,
                FitCloudHRDao.class,
                FitCloudSleepDao.class,
                FitCloudSportDao.class,
                FitCloudBPDao.class,
                BleTempDao.class,
                LocalWeatherDao.class,
                FitCloudBODao.class,
                CRREPASportDao.class
        };

        // Stores the listener in MigrationHelper's static field as a weak reference. The read-back
        // below takes the listener path only while that reference still returns it.
        MigrationHelper.weakListener = new WeakReference<MigrationHelper.ReCreateAllTableListener>(listener);
        // Backup pass: for each DAO whose table is found, all rows are copied with CREATE
        // TEMPORARY TABLE ... AS SELECT *. That temporary table lives only on this connection.
        for (int i = 0; i < dbDaos.length; i++) {
            DaoConfig daoConfig = new DaoConfig(database, dbDaos[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = null;
            // A table that does not exist yet, such as one for an entity new in this version, gets
            // no backup and starts empty after the recreate.
            if (MigrationHelper.isTableExists(database, false, tableName)) {
                // Dropping a leftover _TEMP table first keeps CREATE TEMPORARY TABLE from failing
                // when an earlier run stopped before its restore pass.
                try {
                    // 获取临时表名称
                    tempTableName = daoConfig.tablename.concat("_TEMP");
                    // 删除之前遗留下来的临时表
                    database.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
                    // 复制数据到临时表
                    database.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM `" + tableName + "`;");
                    // 拼接所有列名（结果未被使用）
                    StringBuilder insertTableStringBuilder = new StringBuilder();
                    for (int j = 0; j < daoConfig.allColumns.length; j++) {
                        insertTableStringBuilder.append(daoConfig.allColumns[j]).append(",");
                    }
                    if (insertTableStringBuilder.length() > 0) {
                        insertTableStringBuilder.deleteCharAt(insertTableStringBuilder.length() - 1);
                    }
                    insertTableStringBuilder.toString();
                } catch (SQLException e) {
                    // A failed copy is only logged and the loop moves on. That table is still
                    // dropped in the next step, so its rows are not restored.
                    Log.e("MigrationHelper", "【Failed to generate temp table】" + tempTableName, e);
                }
            }
        }


        WeakReference<MigrationHelper.ReCreateAllTableListener> reference = MigrationHelper.weakListener;
        // get() returns null once the referent has been cleared. A null reference or a cleared one
        // sends the code to the fallback branch.
        MigrationHelper.ReCreateAllTableListener listener1 = reference != null ? reference.get(): null;
        // Both branches finish dropping before they create anything. The fallback invokes each
        // listed DAO class's dropTable and createTable through MigrationHelper.reflectMethod, so
        // it covers only the tables in dbDaos.
        if (listener1 != null) {
            listener1.onDropAllTables(database, true);
            listener1.onCreateAllTables(database, false);
        } else {
            // 删除表，然后重建
            MigrationHelper.reflectMethod(database, "dropTable", true, dbDaos);
            // 重建表结构
            MigrationHelper.reflectMethod(database, "createTable", false, dbDaos);
        }

        // 重建表之后，即可使用生成的临时表
        for (int i = 0; i < dbDaos.length; i++) {
            // 获取相对应的xxDao.Properties的静态内部类，存储表名和表中字段域
            DaoConfig property = new DaoConfig(database, dbDaos[i]);
            // 获取新表名
            String tableName = property.tablename;
            // 获取临时表名
            String tempTableName = property.tablename.concat("_TEMP");
            // 判断临时表是否存在
            if (MigrationHelper.isTableExists(database, true, tempTableName)) {
                // Builds two parallel lists, the target column names and the matching SELECT
                // expressions over _TEMP, then copies every row in one statement.
                try {
                    // 获取property.tablename中的列
                    List<MigrationHelper.TableInfo> tableInfos = MigrationHelper.TableInfo.getTableInfo(database, tableName);
                    // 获取temp_property.tablename中的列
                    List<MigrationHelper.TableInfo> tempTableInfos = MigrationHelper.TableInfo.getTableInfo(database, tempTableName);
                    // selectColumns and columns are always appended together, so the Nth INSERT
                    // column lines up with the Nth SELECT expression.
                    ArrayList<String> selectColumns = new ArrayList<>(tableInfos.size()); // 查询用的列（含默认值表达式）
                    ArrayList<String> columns = new ArrayList<>(tableInfos.size());       // 新表列名

                    //取出新表和旧表的交集
                    for (MigrationHelper.TableInfo column : tempTableInfos) {
                        // A column is carried over only when both the temp copy and the new table
                        // have it, as decided by TableInfo equality. A column that is no longer in
                        // the entity is never copied, and its data goes when _TEMP is dropped.
                        if (tableInfos.contains(column)) {
                            String columnName = column.name;
                            columns.add("`" + columnName + "`");
                            selectColumns.add("`" + columnName + "`");
                        }
                    }

                    // 取出升级后新表中比临时表中多出的新字段的列名称（并设置默认值）
                    for (MigrationHelper.TableInfo column : tableInfos) {
                        // 新表结构中有 && 临时表结构中没有，说明该字段为新增字段，并设置默认值
                        if (column.notnull && !tempTableInfos.contains(column)) {
                            // Only new columns with column.notnull set get a value; other new columns
                            // are left to the table's own default. Example: old (_id, steps), new
                            // (_id, steps, goal) gives columns `_id`,`steps`,`goal` and select
                            // `_id`,`steps`,'' AS `goal`.
                            String columnName = "`" + column.name + "`";
                            // New NOT NULL columns must get a value in each inserted row, which is
                            // why they are added here with a literal in place of data from _TEMP.
                            columns.add(columnName);     //拼接新表列名
                            // 判断该新增的字段， 是否设置默认值
                            if (column.dfltValue != null) {
                                // Example: a new column goal INTEGER NOT NULL DEFAULT 0 reports
                                // dfltValue 0, so the SELECT gets '0' AS `goal` and every restored
                                // row takes that value.
                                selectColumns.add(("'" + column.dfltValue + "' AS ") + columnName);
                            } else {
                                // 如果没有默认值，以空字符串（''）的形式表示
                                selectColumns.add(("'' AS ") + columnName);
                            }
                        }
                    }

                    // 有可恢复的列时才写回数据
                    if (columns.size() != 0) {
                        // REPLACE INTO inserts each _TEMP row into the freshly created table. On a
                        // primary key or unique conflict, SQLite first deletes the row already
                        // there, so among duplicates the later row wins.
                        database.execSQL("REPLACE INTO `" + tableName + "` (" +
                                TextUtils.join(",", columns) + ") SELECT " +
                                TextUtils.join(",", selectColumns) + " FROM " + tempTableName + ";");
                    }
                    // The temp copy is dropped even when no column could be restored, so a later
                    // upgrade does not find a stale _TEMP table.
                    database.execSQL("DROP TABLE " + tempTableName);
                } catch (SQLException e) {
                    // A failed restore is logged and the loop moves on. The drop above is skipped
                    // in that case, so _TEMP stays until the next backup pass drops it or the
                    // connection closes, since it was created TEMPORARY.
                    Log.e("MigrationHelper", "【Failed to restore data from temp table 】" + tempTableName, e);
                }
            }
        }
    }
}
