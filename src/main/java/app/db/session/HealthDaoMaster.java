/*
 * Builds the SQLite schema for 51 record tables and the greenDAO master that opens sessions on
 * that database. createTables issues one CREATE TABLE statement per table through
 * Helpers.execConcatSql, and HealthOpenHelper.onCreate calls it once, when Android creates a new
 * database file. The constructor registers one DAO class per table against the same Database, and
 * the configurations land in the inherited daoConfigMap. Both newSession overloads hand that db
 * and map to a new DaoSession. SCHEMA_VERSION is shared by the master and the open helper, so
 * greenDAO and Android see the same version.
 */
package app.db.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.text.Helpers;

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

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * AbstractDaoMaster keeps the Database given to the constructor in the inherited db field and the
 * per-DAO configurations in daoConfigMap. Entity caches belong to the sessions made by newSession,
 * not to this master.
 */
public class HealthDaoMaster extends AbstractDaoMaster {
    /**
     * Handed both to AbstractDaoMaster and, through HealthOpenHelper, to Android's
     * SQLiteOpenHelper. Opening a file stored at a lower version, for example 27, runs onUpgrade
     * instead of onCreate, and onUpgrade is not overridden in this file. A file stored at a
     * version above 28 reaches onDowngrade, which throws by default in Android's base helper.
     */
    public static final int SCHEMA_VERSION = 28;

    /** Creates underlying database table using DAOs. */
    public static void createTables(Database db, boolean ifNotExists) {
        // Each statement reaches Helpers.execConcatSql as three pieces plus db: the fixed prefix,
        // then IF NOT EXISTS or nothing depending on ifNotExists, then the quoted table body. With
        // true, an existing Steps_Table is left as it is, so a column added to this string never
        // reaches an already created table. With false, creating a table that already exists is an
        // SQLite error. Double quotes let names such as DATE, TIME and DATETIME, which are also
        // SQLite function names, serve as column names. Steps_Table has 19 columns, with DATA at
        // position 16 before the two RESERVE columns.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Steps_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_YEAR\" INTEGER," + // 4: date_year
                "\"DATE_MONTH\" INTEGER," + // 5: date_month
                "\"DATE_WEEK\" INTEGER," + // 6: date_week
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"DATE_HOUR\" INTEGER," + // 8: date_hour
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"SUBSECTION\" INTEGER," + // 10: subsection
                "\"MODE\" INTEGER," + // 11: mode
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL," + // 14: calorie
                "\"TIME\" INTEGER," + // 15: time
                "\"DATA\" TEXT," + // 16: data
                "\"RESERVE0\" TEXT," + // 17: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 18: RESERVE1
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id an alias of the SQLite rowid and prevents id
        // reuse: if rows 1 to 5 exist and row 5 is deleted, the next insert gets 6, not 5.
        // Sleep_Table has 18 columns and puts DATA last, so position 16 is RESERVE1 here but DATA
        // in Steps_Table. LIGHT and DEEP are TEXT here, unlike the INTEGER LIGHT and DEEP of the
        // Ble-style sleep tables.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Sleep_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"UPLOAD\" INTEGER," + // 2: upload
                "\"BLE_MAC\" TEXT," + // 3: bLE_MAC
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"DATE\" TEXT," + // 5: date
                "\"LIGHT\" TEXT," + // 6: light
                "\"DEEP\" TEXT," + // 7: deep
                "\"DATE_YEAR\" INTEGER," + // 8: date_year
                "\"DATE_MONTH\" INTEGER," + // 9: date_month
                "\"DATE_WEEK\" INTEGER," + // 10: date_week
                "\"DATE_DAY\" INTEGER," + // 11: date_day
                "\"DATE_HOUR\" INTEGER," + // 12: date_hour
                "\"DATE_MIN\" INTEGER," + // 13: date_min
                "\"MODE\" INTEGER," + // 14: mode
                "\"RESERVE0\" TEXT," + // 15: RESERVE0
                "\"RESERVE1\" TEXT," + // 16: RESERVE1
                "\"DATA\" TEXT);",db); // 17: data
        // Has 10 columns and no MID or BLE_MAC column. TIME and DAYS are TEXT, whereas Steps_Table
        // declares TIME as INTEGER. Only tables are created in this method, never indexes, so each
        // table has only the rowid lookup that _id provides.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Reminders_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"DAYS\" TEXT," + // 2: days
                "\"RING\" INTEGER," + // 3: ring
                "\"ALERT_TYPE\" INTEGER," + // 4: alert_type
                "\"FLAG\" INTEGER," + // 5: flag
                "\"TYPE\" INTEGER," + // 6: type
                "\"RESERVE0\" TEXT," + // 7: RESERVE0
                "\"RESERVE1\" TEXT," + // 8: RESERVE1
                "\"DATA\" TEXT);",db); // 9: data
        // Has 26 columns, positions 0 to 25. DELTA_INDEX and GPS_INDEX also appear in
        // Sport_Delta_Table and Sport_GPS_Table, but no FOREIGN KEY clause links them, so SQLite
        // enforces no match and deleting a row here leaves rows there untouched. DISTANCE and
        // CALORIES are INTEGER here, while the step tables declare DISTANCE and CALORIE as REAL.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"UPLOAD\" INTEGER," + // 2: upload
                "\"PICTURE_FILE_PATH\" TEXT," + // 3: picture_file_path
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"MODE\" INTEGER," + // 8: mode
                "\"GOAL_MODE\" INTEGER," + // 9: goal_mode
                "\"GOAL\" INTEGER," + // 10: goal
                "\"START_TIME\" INTEGER," + // 11: start_time
                "\"END_TIME\" INTEGER," + // 12: end_time
                "\"TIMES\" INTEGER," + // 13: times
                "\"STEP\" INTEGER," + // 14: step
                "\"DISTANCE\" INTEGER," + // 15: distance
                "\"CALORIES\" INTEGER," + // 16: calories
                "\"AVG_PACE\" INTEGER," + // 17: avg_pace
                "\"AVG_HEART_RATE\" INTEGER," + // 18: avg_heart_rate
                "\"MAX_HEART_RATE\" INTEGER," + // 19: max_heart_rate
                "\"AVG_ALTITUDE\" INTEGER," + // 20: avg_altitude
                "\"DELTA_INDEX\" INTEGER," + // 21: delta_index
                "\"GPS_INDEX\" INTEGER," + // 22: gps_index
                "\"RESERVE0\" TEXT," + // 23: RESERVE0
                "\"RESERVE1\" TEXT," + // 24: RESERVE1
                "\"DATA\" TEXT);",db); // 25: data
        // Has 16 columns. DELTA_TIMESTAMP is INTEGER, DATE is TEXT, and DATE_HOUR and DATE_MIN are
        // separate INTEGER columns. A time can therefore appear in several forms in one row, and
        // nothing in the schema keeps those forms in agreement.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Sport_Delta_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DELTA_INDEX\" INTEGER," + // 1: delta_index
                "\"DELTA_MODE\" INTEGER," + // 2: delta_mode
                "\"DELTA_TIMESTAMP\" INTEGER," + // 3: delta_timestamp
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_HOUR\" INTEGER," + // 5: date_hour
                "\"DATE_MIN\" INTEGER," + // 6: date_min
                "\"DELTA_STEP\" INTEGER," + // 7: delta_step
                "\"DELTA_DISTANCE\" INTEGER," + // 8: delta_distance
                "\"DELTA_CALORIE\" INTEGER," + // 9: delta_calorie
                "\"DELTA_PACE\" INTEGER," + // 10: delta_pace
                "\"HEART_RATE\" INTEGER," + // 11: heart_rate
                "\"ALTITUDE\" INTEGER," + // 12: altitude
                "\"RESERVE0\" TEXT," + // 13: RESERVE0
                "\"RESERVE1\" TEXT," + // 14: RESERVE1
                "\"DATA\" TEXT);",db); // 15: data
        // Has 10 columns. LATITUDE and LONGITUDE are REAL, which SQLite stores as 8-byte floating
        // point values. The Ble, Alpha and Wdb GPS tables below name such columns LAT and LON
        // instead, so a query that spans these tables must use different column names.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Sport_GPS_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GPS_INDEX\" INTEGER," + // 1: gps_index
                "\"GPS_MODE\" INTEGER," + // 2: gps_mode
                "\"GPS_TIMESTAMP\" INTEGER," + // 3: gps_timestamp
                "\"DATE\" TEXT," + // 4: date
                "\"LATITUDE\" REAL," + // 5: latitude
                "\"LONGITUDE\" REAL," + // 6: longitude
                "\"RESERVE0\" TEXT," + // 7: RESERVE0
                "\"RESERVE1\" TEXT," + // 8: RESERVE1
                "\"DATA\" TEXT);",db); // 9: data
        // Has 21 columns. STEP, DISTANCE and CALORIES sit beside DAY_STEP, DAY_DISTANCE and
        // DAY_CALORIES, and DATE_TIME sits beside DATE. Both forms are stored in every row instead
        // of being derived by a query.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"StepsC_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"UPLOAD\" INTEGER," + // 2: upload
                "\"BLE_MAC\" TEXT," + // 3: bLE_MAC
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"DATE\" TEXT," + // 6: date
                "\"DATE_YEAR\" INTEGER," + // 7: date_year
                "\"DATE_MONTH\" INTEGER," + // 8: date_month
                "\"DATE_WEEK\" INTEGER," + // 9: date_week
                "\"DATE_DAY\" INTEGER," + // 10: date_day
                "\"DATE_HOUR\" INTEGER," + // 11: date_hour
                "\"STEP\" INTEGER," + // 12: step
                "\"DAY_STEP\" INTEGER," + // 13: day_step
                "\"DISTANCE\" REAL," + // 14: distance
                "\"DAY_DISTANCE\" REAL," + // 15: day_distance
                "\"CALORIES\" REAL," + // 16: calories
                "\"DAY_CALORIES\" REAL," + // 17: day_calories
                "\"RESERVE0\" TEXT," + // 18: RESERVE0
                "\"RESERVE1\" TEXT," + // 19: RESERVE1
                "\"DATA\" TEXT);",db); // 20: data
        // Has 18 columns that match StepsC_Table name for name through DATE_HOUR at position 11.
        // After that come TIME, SHOCK and QUALITY as INTEGER columns, where the other sleep tables
        // have LIGHT and DEEP.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"SleepC_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"UPLOAD\" INTEGER," + // 2: upload
                "\"BLE_MAC\" TEXT," + // 3: bLE_MAC
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"DATE\" TEXT," + // 6: date
                "\"DATE_YEAR\" INTEGER," + // 7: date_year
                "\"DATE_MONTH\" INTEGER," + // 8: date_month
                "\"DATE_WEEK\" INTEGER," + // 9: date_week
                "\"DATE_DAY\" INTEGER," + // 10: date_day
                "\"DATE_HOUR\" INTEGER," + // 11: date_hour
                "\"TIME\" INTEGER," + // 12: time
                "\"SHOCK\" INTEGER," + // 13: shock
                "\"QUALITY\" INTEGER," + // 14: quality
                "\"RESERVE0\" TEXT," + // 15: RESERVE0
                "\"RESERVE1\" TEXT," + // 16: RESERVE1
                "\"DATA\" TEXT);",db); // 17: data
        // Has 16 columns. Unlike StepsC_Table and SleepC_Table there is no SUBSECTION column, and
        // PROTOCOL_VERSION sits at position 3, which pushes BLE_MAC to position 4 instead of 3.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"HeartrateC_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"UPLOAD\" INTEGER," + // 2: upload
                "\"PROTOCOL_VERSION\" INTEGER," + // 3: protocol_version
                "\"BLE_MAC\" TEXT," + // 4: bLE_MAC
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"DATE\" TEXT," + // 6: date
                "\"DATE_YEAR\" INTEGER," + // 7: date_year
                "\"DATE_MONTH\" INTEGER," + // 8: date_month
                "\"DATE_WEEK\" INTEGER," + // 9: date_week
                "\"DATE_DAY\" INTEGER," + // 10: date_day
                "\"DATE_HOUR\" INTEGER," + // 11: date_hour
                "\"BMP\" INTEGER," + // 12: bmp
                "\"RESERVE0\" TEXT," + // 13: RESERVE0
                "\"RESERVE1\" TEXT," + // 14: RESERVE1
                "\"DATA\" TEXT);",db); // 15: data
        // Has 18 columns. HISTORY, HISTORY_INTACT and UPLOAD are INTEGER columns. SQLite has no
        // separate boolean type, so a Java boolean written to an INTEGER column is stored as 0 or
        // 1. This table has no DATE_TIME column, unlike Ble_HeartRate_Table.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Ble_Steps_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_YEAR\" INTEGER," + // 4: date_year
                "\"DATE_MONTH\" INTEGER," + // 5: date_month
                "\"DATE_WEEK\" INTEGER," + // 6: date_week
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"DATE_HOUR\" INTEGER," + // 8: date_hour
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"HISTORY\" INTEGER," + // 10: history
                "\"HISTORY_INTACT\" INTEGER," + // 11: history_intact
                "\"STEPS\" INTEGER," + // 12: steps 步数
                "\"DISTANCE\" REAL," + // 13: distance 距离
                "\"CALORIE\" REAL," + // 14: calorie 热量
                "\"DATA\" TEXT," + // 15: data
                "\"RESERVE0\" TEXT," + // 16: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 17: RESERVE1
        // Has 19 columns with the same names, types and order as Wdb_Sleep_Table, Sleep_2503_Table
        // and Fit_Cloud_Sleep_Table below. Each copy is its own string, so a change to one does
        // not carry over to the others.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Ble_Sleep_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"DATE_HOUR\" INTEGER," + // 10: date_hour
                "\"DATE_MIN\" INTEGER," + // 11: date_min
                "\"SLEEP_MODE\" INTEGER," + // 12: sleep_mode
                "\"LIGHT\" INTEGER," + // 13: light
                "\"DEEP\" INTEGER," + // 14: deep
                "\"SOBER\" INTEGER," + // 15: sober
                "\"DATA\" TEXT," + // 16: data
                "\"RESERVE0\" TEXT," + // 17: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 18: RESERVE1
        // Has 17 columns. HeartRate_2503_Table and Fit_Cloud_HeartRate_Table repeat the layout
        // exactly. UPLOAD sits at position 10, after all five date-part columns.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Ble_HeartRate_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"DATE_HOUR\" INTEGER," + // 9: date_hour
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"HISTORY\" INTEGER," + // 11: history
                "\"HISTORY_INTACT\" INTEGER," + // 12: history_intact
                "\"HEART_RATE\" INTEGER," + // 13: heart_rate 心率
                "\"DATA\" TEXT," + // 14: data
                "\"RESERVE0\" TEXT," + // 15: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 16: RESERVE1
        // Has 16 columns, identical to Fit_Cloud_Remind_Table. START_HOUR, START_MINUTE, END_HOUR
        // and END_MINUTE are plain INTEGER columns with no CHECK clause, so values such as 25 or
        // 61 are accepted. REPEAT is TEXT.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Ble_Remind_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT," + // 1: bLE_MAC
                "\"REMIND\" INTEGER," + // 2: remind
                "\"DEVICE_TYPE\" INTEGER," + // 3: device_type
                "\"SERIAL\" INTEGER," + // 4: serial
                "\"TYPE\" INTEGER," + // 5: type
                "\"OPEN\" INTEGER," + // 6: open
                "\"START_HOUR\" INTEGER," + // 7: start_hour
                "\"START_MINUTE\" INTEGER," + // 8: start_minute
                "\"END_HOUR\" INTEGER," + // 9: end_hour
                "\"END_MINUTE\" INTEGER," + // 10: end_minute
                "\"REPEAT\" TEXT," + // 11: repeat
                "\"INTERVAL\" INTEGER," + // 12: interval
                "\"THRESHOLD\" INTEGER," + // 13: threshold
                "\"RESERVE0\" TEXT," + // 14: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 15: RESERVE1
        // Has 20 columns, matching Crrepa_Sport_Table. Fit_Cloud_Sport_Table starts the same way
        // but inserts HEART_RATE at position 15, which moves STEP to 16. Start and end times are
        // split into hour and minute columns.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Ble_Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"MODE\" INTEGER," + // 9: mode
                "\"START_HOUR\" INTEGER," + // 10: start_hour
                "\"START_MIN\" INTEGER," + // 11: start_min
                "\"END_HOUR\" INTEGER," + // 12: end_hour
                "\"END_MIN\" INTEGER," + // 13: end_min
                "\"TIMES\" INTEGER," + // 14: times
                "\"STEP\" INTEGER," + // 15: step 步数
                "\"DISTANCE\" REAL," + // 16: distance 距离
                "\"CALORIES\" REAL," + // 17: calories 热量
                "\"RESERVE0\" TEXT," + // 18: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 19: RESERVE1
        // Has 28 columns and ends with RESERVE0, with no RESERVE1. It keeps MAX, AVG and MIN
        // triples for heart, frequency and pace as INTEGER columns. The time of day is stored as
        // HOUR, MINUTE and SECOND, not in the DATE_HOUR style of other tables.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Ble_GPS_Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"HOUR\" INTEGER," + // 9: hour
                "\"MINUTE\" INTEGER," + // 10: minute
                "\"SECOND\" INTEGER," + // 11: second
                "\"MODE\" INTEGER," + // 12: mode
                "\"SPORT_TIME\" INTEGER," + // 13: sport_time
                "\"SPORT_DISTANCE\" INTEGER," + // 14: sport_distance
                "\"SPORT_CALORIE\" INTEGER," + // 15: sport_calorie
                "\"SPORT_STEP\" INTEGER," + // 16: sport_step
                "\"MAX_HEART\" INTEGER," + // 17: max_heart
                "\"AVG_HEART\" INTEGER," + // 18: avg_heart
                "\"MIN_HEART\" INTEGER," + // 19: min_heart
                "\"MAX_FREQUENCY\" INTEGER," + // 20: max_frequency
                "\"AVG_FREQUENCY\" INTEGER," + // 21: avg_frequency
                "\"MIN_FREQUENCY\" INTEGER," + // 22: min_frequency
                "\"MAX_PACE\" INTEGER," + // 23: max_pace
                "\"AVG_PACE\" INTEGER," + // 24: avg_pace
                "\"MIN_PACE\" INTEGER," + // 25: min_pace
                "\"PICTURE_FILE_PATH\" TEXT," + // 26: picture_file_path
                "\"RESERVE0\" TEXT);",db); // 27: RESERVE0
        // Has 13 columns and no _id column, so each row has only SQLite's hidden rowid. There is
        // no PRIMARY KEY or UNIQUE clause, so identical rows are accepted. GPS_INDEX is TEXT here,
        // whereas Sport_GPS_Table declares its GPS_INDEX as INTEGER.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Ble_GPS_Table\" (" +
                "\"GPS_INDEX\" TEXT," + // 0: gpS_INDEX
                "\"DATE_TIME\" TEXT," + // 1: date_time
                "\"DATE_YEAR\" INTEGER," + // 2: date_year
                "\"DATE_MONTH\" INTEGER," + // 3: date_month
                "\"DATE_DAY\" INTEGER," + // 4: date_day
                "\"HOUR\" INTEGER," + // 5: hour
                "\"MINUTE\" INTEGER," + // 6: minute
                "\"SECOND\" INTEGER," + // 7: second
                "\"LON\" REAL," + // 8: lon
                "\"LAT\" REAL," + // 9: lat
                "\"HEIGHT\" INTEGER," + // 10: height 高度
                "\"DISTANCE\" INTEGER," + // 11: distance
                "\"PACE\" INTEGER);",db); // 12: pace
        // Has 23 columns and, like Ble_GPS_Table, no _id column. SWIM_POSTURE_LIST and
        // SWIM_NUMBER_LIST are TEXT, so any list kept there must be encoded into a single string.
        // The schema does not define that encoding.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"BLE_SWIM_TABLE\" (" +
                "\"BLE_MAC\" TEXT," + // 0: bLE_MAC
                "\"DATE\" TEXT," + // 1: date
                "\"DATE_TIME\" TEXT," + // 2: date_time
                "\"SWIM_TYPE\" INTEGER," + // 3: swim_type
                "\"SWIM_YEAR\" INTEGER," + // 4: swim_year
                "\"SWIM_MONTH\" INTEGER," + // 5: swim_month
                "\"SWIM_DAY\" INTEGER," + // 6: swim_day
                "\"SWIM_HOUR\" INTEGER," + // 7: swim_hour
                "\"SWIM_MINUTE\" INTEGER," + // 8: swim_minute
                "\"SWIM_SECOND\" INTEGER," + // 9: swim_second
                "\"SWIM_TIME\" INTEGER," + // 10: swim_time
                "\"SWIM_CALORIE\" INTEGER," + // 11: swim_calorie
                "\"SWIM_LENGTH\" INTEGER," + // 12: swim_length
                "\"SWIM_NUMBER\" INTEGER," + // 13: swim_number
                "\"SWIM_SWOLF\" INTEGER," + // 14: swim_swolf
                "\"SWIM_MAX_PACE\" INTEGER," + // 15: swim_max_pace
                "\"SWIM_AVG_PACE\" INTEGER," + // 16: swim_avg_pace
                "\"SWIM_MIN_PACE\" INTEGER," + // 17: swim_min_pace
                "\"SWIM_POSTURE\" INTEGER," + // 18: swim_posture
                "\"SWIM_POSTURE_LIST\" TEXT," + // 19: swim_posture_list
                "\"SWIM_NUMBER_LIST\" TEXT," + // 20: swim_number_list
                "\"RESERVE0\" TEXT," + // 21: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 22: RESERVE1
        // Has 17 columns, the same as Wdb_Steps_Table. Compared with Ble_Steps_Table, it adds
        // DATE_TIME at position 4, replaces HISTORY and HISTORY_INTACT with SUBSECTION, and has no
        // DATA column, ending at RESERVE1 in position 16.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Alpha_Steps_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"DATE_HOUR\" INTEGER," + // 9: date_hour
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"SUBSECTION\" INTEGER," + // 11: subsection
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL," + // 14: calorie
                "\"RESERVE0\" TEXT," + // 15: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 16: RESERVE1
        // Has 15 columns, repeated unchanged in Wdb_HeartRate_Table and CRREPA_HeartRate_Table.
        // UPLOAD comes right after DATE_TIME at position 5, whereas Ble_HeartRate_Table has it at
        // position 10.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Alpha_HeartRate_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"UPLOAD\" INTEGER," + // 5: upload
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_WEEK\" INTEGER," + // 8: date_week
                "\"DATE_DAY\" INTEGER," + // 9: date_day
                "\"DATE_HOUR\" INTEGER," + // 10: date_hour
                "\"TIMING\" INTEGER," + // 11: timing
                "\"HEART_RATE\" INTEGER," + // 12: heart_rate
                "\"RESERVE0\" TEXT," + // 13: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 14: RESERVE1
        // Has 21 columns, the same as Wdb_Sport_Table. START_TIME and END_TIME are single INTEGER
        // columns, not the split hour and minute columns of Ble_Sport_Table. An SQLite INTEGER
        // holds up to 8 bytes, so a 64-bit Java long fits without loss.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Alpha_Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"MODE\" INTEGER," + // 8: mode
                "\"PICTURE_FILE_PATH\" TEXT," + // 9: picture_file_path
                "\"START_TIME\" INTEGER," + // 10: start_time
                "\"END_TIME\" INTEGER," + // 11: end_time
                "\"STEP\" INTEGER," + // 12: step 步数
                "\"DISTANCE\" REAL," + // 13: distance 距离
                "\"CALORIES\" REAL," + // 14: calories 热量
                "\"CLIMB\" INTEGER," + // 15: climb
                "\"SWING_ARM\" INTEGER," + // 16: swing_arm
                "\"LAP_RECORDING\" INTEGER," + // 17: lap_recording
                "\"POOL_LENGTH\" INTEGER," + // 18: pool_length
                "\"RESERVE0\" TEXT," + // 19: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 20: RESERVE1
        // Has 7 columns, and DATE is INTEGER instead of the TEXT DATE of most tables here. Under
        // SQLite type affinity, a well-formed numeric string written to this column is stored as
        // an integer, while a non-numeric string stays text.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Alpha_Sport_GPS_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPEED\" INTEGER," + // 1: speed
                "\"LON\" REAL," + // 2: lon
                "\"LAT\" REAL," + // 3: lat
                "\"HEIGHT\" INTEGER," + // 4: height
                "\"DATE\" INTEGER," + // 5: date
                "\"RESERVE0\" TEXT);",db); // 6: RESERVE0
        // Has 4 columns. No column refers to an Alpha_Sport_Table _id and no foreign key is
        // declared, so a row holds only HEART_RATE, an INTEGER DATE and RESERVE0.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Alpha_Sport_HR_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HEART_RATE\" INTEGER," + // 1: heart_rate
                "\"DATE\" INTEGER," + // 2: date
                "\"RESERVE0\" TEXT);",db); // 3: RESERVE0
        // Has the same four-column shape as Alpha_Sport_HR_Table, with PACE in place of
        // HEART_RATE. PACE is INTEGER here but REAL in Wdb_Sport_Pace_Table. With INTEGER
        // affinity, a value such as 4.5 cannot convert without loss, so SQLite keeps it as REAL
        // instead of truncating it.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Alpha_Sport_Pace_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACE\" INTEGER," + // 1: pace
                "\"DATE\" INTEGER," + // 2: date
                "\"RESERVE0\" TEXT);",db); // 3: RESERVE0
        // Has 10 columns, and WEIGHT, WEIGHT_UNIT and WEIGHT_GOAL are TEXT, so SQLite compares
        // them as strings. ORDER BY WEIGHT would put 100 before 65 because the character 1 sorts
        // before 6. YEAR and MONTH are INTEGER, and there is no DATE_YEAR-style column.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"MyProfile_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT," + // 1: bLE_MAC
                "\"DATE\" TEXT," + // 2: date
                "\"DATE_TIME\" TEXT," + // 3: date_time
                "\"DATE_WEEK\" INTEGER," + // 4: date_week
                "\"WEIGHT\" TEXT," + // 5: weight
                "\"WEIGHT_UNIT\" TEXT," + // 6: weight_unit
                "\"WEIGHT_GOAL\" TEXT," + // 7: weight_goal
                "\"YEAR\" INTEGER," + // 8: year
                "\"MONTH\" INTEGER);",db); // 9: month
        // Has 4 columns. PACE is REAL, so 5.5 is stored as a floating point value. The column
        // layout otherwise matches Alpha_Sport_Pace_Table.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Wdb_Sport_Pace_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACE\" REAL," + // 1: pace
                "\"DATE\" INTEGER," + // 2: date
                "\"RESERVE0\" TEXT);",db); // 3: RESERVE0
        // Has 21 columns with the same names and order as Alpha_Sport_Table. DISTANCE and CALORIES
        // are REAL here, while Sport_Table declares columns of the same names as INTEGER.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Wdb_Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"MODE\" INTEGER," + // 8: mode
                "\"PICTURE_FILE_PATH\" TEXT," + // 9: picture_file_path
                "\"START_TIME\" INTEGER," + // 10: start_time
                "\"END_TIME\" INTEGER," + // 11: end_time
                "\"STEP\" INTEGER," + // 12: step 步数
                "\"DISTANCE\" REAL," + // 13: distance 距离
                "\"CALORIES\" REAL," + // 14: calories 热量
                "\"CLIMB\" INTEGER," + // 15: climb
                "\"SWING_ARM\" INTEGER," + // 16: swing_arm
                "\"LAP_RECORDING\" INTEGER," + // 17: lap_recording
                "\"POOL_LENGTH\" INTEGER," + // 18: pool_length
                "\"RESERVE0\" TEXT," + // 19: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 20: RESERVE1
        // Has 9 columns. Besides LON, LAT and HEIGHT, each row carries STEP, HEARTRATE and
        // DISTANCE, which Alpha_Sport_GPS_Table lacks. The column is spelled HEARTRATE, with no
        // underscore, where other tables use HEART_RATE.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Wdb_Sport_GPS_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LON\" REAL," + // 1: lon
                "\"LAT\" REAL," + // 2: lat
                "\"HEIGHT\" INTEGER," + // 3: height
                "\"DATE\" INTEGER," + // 4: date
                "\"STEP\" INTEGER," + // 5: step
                "\"HEARTRATE\" INTEGER," + // 6: heartrate
                "\"DISTANCE\" REAL," + // 7: distance
                "\"RESERVE0\" TEXT);",db); // 8: RESERVE0
        // Has 17 columns, matching Alpha_Steps_Table exactly. DISTANCE and CALORIE are REAL, so a
        // value like 1.25 keeps its fractional part.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Wdb_Steps_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"DATE_HOUR\" INTEGER," + // 9: date_hour
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"SUBSECTION\" INTEGER," + // 11: subsection
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL," + // 14: calorie
                "\"RESERVE0\" TEXT," + // 15: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 16: RESERVE1
        // Has 19 columns in the Ble_Sleep_Table layout. SLEEP_MODE, LIGHT, DEEP and SOBER are
        // INTEGER, whereas Sleep_Table stores LIGHT and DEEP as TEXT.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Wdb_Sleep_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"DATE_HOUR\" INTEGER," + // 10: date_hour
                "\"DATE_MIN\" INTEGER," + // 11: date_min
                "\"SLEEP_MODE\" INTEGER," + // 12: sleep_mode
                "\"LIGHT\" INTEGER," + // 13: light
                "\"DEEP\" INTEGER," + // 14: deep
                "\"SOBER\" INTEGER," + // 15: sober
                "\"DATA\" TEXT," + // 16: data
                "\"RESERVE0\" TEXT," + // 17: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 18: RESERVE1
        // Has 15 columns in the Alpha_HeartRate_Table layout. That includes the INTEGER TIMING
        // column at position 11, which the Ble and Fit_Cloud heart-rate tables do not have.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Wdb_HeartRate_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"UPLOAD\" INTEGER," + // 5: upload
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_WEEK\" INTEGER," + // 8: date_week
                "\"DATE_DAY\" INTEGER," + // 9: date_day
                "\"DATE_HOUR\" INTEGER," + // 10: date_hour
                "\"TIMING\" INTEGER," + // 11: timing
                "\"HEART_RATE\" INTEGER," + // 12: heart_rate
                "\"RESERVE0\" TEXT," + // 13: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 14: RESERVE1
        // Has 20 columns. It follows Steps_Table in the same order through TIME at position 15,
        // then puts HISTORY at 16, so DATA moves to 17 and RESERVE0 and RESERVE1 move to 18 and
        // 19.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Steps_2503_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_YEAR\" INTEGER," + // 4: date_year
                "\"DATE_MONTH\" INTEGER," + // 5: date_month
                "\"DATE_WEEK\" INTEGER," + // 6: date_week
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"DATE_HOUR\" INTEGER," + // 8: date_hour
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"SUBSECTION\" INTEGER," + // 10: subsection
                "\"MODE\" INTEGER," + // 11: mode
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL," + // 14: calorie
                "\"TIME\" INTEGER," + // 15: time
                "\"HISTORY\" INTEGER," + // 16: history
                "\"DATA\" TEXT," + // 17: data
                "\"RESERVE0\" TEXT," + // 18: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 19: RESERVE1
        // Has 17 columns, the same as Ble_HeartRate_Table. HEART_RATE at position 13 is INTEGER,
        // and SQLite's variable-length integer encoding stores a small value such as 72 in one
        // byte.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"HeartRate_2503_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"DATE_HOUR\" INTEGER," + // 9: date_hour
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"HISTORY\" INTEGER," + // 11: history
                "\"HISTORY_INTACT\" INTEGER," + // 12: history_intact
                "\"HEART_RATE\" INTEGER," + // 13: heart_rate
                "\"DATA\" TEXT," + // 14: data
                "\"RESERVE0\" TEXT," + // 15: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 16: RESERVE1
        // Has 19 columns, the same as Ble_Sleep_Table. The date parts are not contiguous: DATE_DAY
        // is at position 8, UPLOAD at 9, and DATE_HOUR and DATE_MIN follow at 10 and 11.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Sleep_2503_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"DATE_HOUR\" INTEGER," + // 10: date_hour
                "\"DATE_MIN\" INTEGER," + // 11: date_min
                "\"SLEEP_MODE\" INTEGER," + // 12: sleep_mode
                "\"LIGHT\" INTEGER," + // 13: light
                "\"DEEP\" INTEGER," + // 14: deep
                "\"SOBER\" INTEGER," + // 15: sober
                "\"DATA\" TEXT," + // 16: data
                "\"RESERVE0\" TEXT," + // 17: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 18: RESERVE1
        // Has 33 columns, the widest table here. Apart from _id, DATEYEAR, DATEMONTH, DATEDAY and
        // UPLOAD, every column is TEXT, including DISTANCE, CALORIE, PACE and STEP. SQLite
        // compares these as strings, so a STEP of 900 sorts after 1200. UPLOAD is last, at
        // position 32 after RESERVE0, and the date columns have no underscores, unlike DATE_YEAR
        // elsewhere.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Sport_2503_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"SPORT_TYPE\" TEXT," + // 3: sport_type 运动类型
                "\"SPORT_INDEX\" TEXT," + // 4: sport_index
                "\"START_TIME\" TEXT," + // 5: start_time
                "\"DATE\" TEXT," + // 6: date
                "\"DATEYEAR\" INTEGER," + // 7: dateyear
                "\"DATEMONTH\" INTEGER," + // 8: datemonth
                "\"DATEDAY\" INTEGER," + // 9: dateday
                "\"DATETIME\" TEXT," + // 10: datetime
                "\"TIME\" TEXT," + // 11: time
                "\"DISTANCE\" TEXT," + // 12: distance
                "\"CALORIE\" TEXT," + // 13: calorie
                "\"PACE\" TEXT," + // 14: pace
                "\"SPEED\" TEXT," + // 15: speed
                "\"FREQUENCY\" TEXT," + // 16: frequency
                "\"STEP\" TEXT," + // 17: step
                "\"ALTITUDE\" TEXT," + // 18: altitude
                "\"HEART\" TEXT," + // 19: heart
                "\"PAUSE_TIME\" TEXT," + // 20: pause_time
                "\"PAUSE_NUMBER\" TEXT," + // 21: pause_number
                "\"MAX_STRIDE\" TEXT," + // 22: max_stride
                "\"MIN_STRIDE\" TEXT," + // 23: min_stride
                "\"HEART_ARRAY\" TEXT," + // 24: heart_array
                "\"FRENQUENCY_ARRAY\" TEXT," + // 25: frenquency_array
                "\"SPEED_ARRAY\" TEXT," + // 26: speed_array
                "\"PACE_ARRAY\" TEXT," + // 27: pace_array
                "\"ALTITUDE_ARRAY\" TEXT," + // 28: altitude_array
                "\"TRAGJECTORY_ARRAY\" TEXT," + // 29: tragjectory_array
                "\"PICTURE_FILE_PATH\" TEXT," + // 30: picture_file_path
                "\"RESERVE0\" TEXT," + // 31: RESERVE0
                "\"UPLOAD\" INTEGER);",db); // 32: upload
        // Has 18 columns, the same layout as Ble_Steps_Table, CRREPA_Steps_Table and
        // Fit_Cloud_Steps_Table. Because the four tables have identical columns, one query text
        // can run against any of them by swapping the table name.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"ZHECG_Steps_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_YEAR\" INTEGER," + // 4: date_year
                "\"DATE_MONTH\" INTEGER," + // 5: date_month
                "\"DATE_WEEK\" INTEGER," + // 6: date_week
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"DATE_HOUR\" INTEGER," + // 8: date_hour
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"HISTORY\" INTEGER," + // 10: history
                "\"HISTORY_INTACT\" INTEGER," + // 11: history_intact
                "\"STEPS\" INTEGER," + // 12: steps 步数
                "\"DISTANCE\" REAL," + // 13: distance 距离
                "\"CALORIE\" REAL," + // 14: calorie 热量
                "\"DATA\" TEXT," + // 15: data
                "\"RESERVE0\" TEXT," + // 16: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 17: RESERVE1
        // Has 23 columns and shares its layout with Sleep_CRREPA_Table. It has SLEEP_MODEL at
        // position 5, where the Ble-style sleep tables have SLEEP_MODE at 12. It adds
        // TOTAL_SLEEP_TIME, TOTAL_TIME, WAKE_UP_NUMBER and the TEXT column SLEEP_LIST.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Sleep_ZHECG_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"SLEEP_MODEL\" INTEGER," + // 5: sleep_model
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_WEEK\" INTEGER," + // 8: date_week
                "\"DATE_DAY\" INTEGER," + // 9: date_day
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"DATE_HOUR\" INTEGER," + // 11: date_hour
                "\"DATE_MIN\" INTEGER," + // 12: date_min
                "\"TOTAL_SLEEP_TIME\" INTEGER," + // 13: total_sleep_time
                "\"TOTAL_TIME\" INTEGER," + // 14: total_time
                "\"LIGHT\" INTEGER," + // 15: light
                "\"DEEP\" INTEGER," + // 16: deep
                "\"SOBER\" INTEGER," + // 17: sober
                "\"WAKE_UP_NUMBER\" INTEGER," + // 18: wake_up_number
                "\"SLEEP_LIST\" TEXT," + // 19: sleep_list
                "\"DATA\" TEXT," + // 20: data
                "\"RESERVE0\" TEXT," + // 21: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 22: RESERVE1
        // Has 22 columns. DATE sits at position 11, after TIMING, not near the front as in most
        // tables. RECENT and the six INTEGER summary columns, SLEEP_MAX through DAY_AVG, hold
        // whatever is written to them; nothing in the schema recomputes them from other rows.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"ZhECG_HeartRate_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE_TIME\" TEXT," + // 3: date_time
                "\"UPLOAD\" INTEGER," + // 4: upload
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"DATE_HOUR\" INTEGER," + // 9: date_hour
                "\"TIMING\" INTEGER," + // 10: timing
                "\"DATE\" TEXT," + // 11: date
                "\"RECENT\" INTEGER," + // 12: recent
                "\"SLEEP_MAX\" INTEGER," + // 13: sleep_max
                "\"SLEEP_MIN\" INTEGER," + // 14: sleep_min
                "\"SLEEP_AVG\" INTEGER," + // 15: sleep_avg
                "\"DAY_MAX\" INTEGER," + // 16: day_max
                "\"DAY_MIN\" INTEGER," + // 17: day_min
                "\"DAY_AVG\" INTEGER," + // 18: day_avg
                "\"DATA\" TEXT," + // 19: data
                "\"RESERVE0\" TEXT," + // 20: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 21: RESERVE1
        // Has 16 columns with ECG_DATA_ARR and PPG_DATA_ARR as TEXT, and no UPLOAD column.
        // FITCLOUD_BP_TABLE repeats these columns in the same order but adds HISTORY at position
        // 11, which moves each HEALTH column one position later.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"OffLineEcg_ZHECG_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"TIME\" TEXT," + // 4: time
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"ECG_DATA_ARR\" TEXT," + // 6: ecg_data_arr
                "\"PPG_DATA_ARR\" TEXT," + // 7: ppg_data_arr
                "\"ECG_HR\" INTEGER," + // 8: ecg_hr
                "\"ECG_SBP\" INTEGER," + // 9: ecg_sbp
                "\"ECG_DBP\" INTEGER," + // 10: ecg_dbp
                "\"HEALTH_HRV_INDEX\" INTEGER," + // 11: health_hrv_index
                "\"HEALTH_FATIGUE_INDEX\" INTEGER," + // 12: health_fatigue_index
                "\"HEALTH_LOAD_INDEX\" INTEGER," + // 13: health_load_index
                "\"HEALTH_BODY_INDEX\" INTEGER," + // 14: health_body_index
                "\"HEALT_HEART_INDEX\" INTEGER);",db); // 15: healt_heart_index
        // Has 18 columns in the Ble_Steps_Table layout. Table names here mix cases, such as
        // CRREPA_Steps_Table beside Crrepa_Sport_Table. SQLite matches table names without regard
        // to ASCII case, so a new table named CRREPA_Sport_Table would collide with
        // Crrepa_Sport_Table.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"CRREPA_Steps_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_YEAR\" INTEGER," + // 4: date_year
                "\"DATE_MONTH\" INTEGER," + // 5: date_month
                "\"DATE_WEEK\" INTEGER," + // 6: date_week
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"DATE_HOUR\" INTEGER," + // 8: date_hour
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"HISTORY\" INTEGER," + // 10: history
                "\"HISTORY_INTACT\" INTEGER," + // 11: history_intact
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL," + // 14: calorie
                "\"DATA\" TEXT," + // 15: data
                "\"RESERVE0\" TEXT," + // 16: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 17: RESERVE1
        // Has 20 columns, identical to Ble_Sport_Table. Start and end times are split into hour
        // and minute columns, so a span from 23:50 to 00:20 has END_HOUR 0 below START_HOUR 23.
        // Code that reads these columns has to handle that wrap itself.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Crrepa_Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"MODE\" INTEGER," + // 9: mode
                "\"START_HOUR\" INTEGER," + // 10: start_hour
                "\"START_MIN\" INTEGER," + // 11: start_min
                "\"END_HOUR\" INTEGER," + // 12: end_hour
                "\"END_MIN\" INTEGER," + // 13: end_min
                "\"TIMES\" INTEGER," + // 14: times
                "\"STEP\" INTEGER," + // 15: step 步数
                "\"DISTANCE\" REAL," + // 16: distance 距离
                "\"CALORIES\" REAL," + // 17: calories 热量
                "\"RESERVE0\" TEXT," + // 18: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 19: RESERVE1
        // Has 23 columns, identical to Sleep_ZHECG_Table. SLEEP_LIST at position 19 and DATA at 20
        // are both TEXT, and two TEXT RESERVE columns end the row.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Sleep_CRREPA_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"SLEEP_MODEL\" INTEGER," + // 5: sleep_model
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_WEEK\" INTEGER," + // 8: date_week
                "\"DATE_DAY\" INTEGER," + // 9: date_day
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"DATE_HOUR\" INTEGER," + // 11: date_hour
                "\"DATE_MIN\" INTEGER," + // 12: date_min
                "\"TOTAL_SLEEP_TIME\" INTEGER," + // 13: total_sleep_time
                "\"TOTAL_TIME\" INTEGER," + // 14: total_time
                "\"LIGHT\" INTEGER," + // 15: light
                "\"DEEP\" INTEGER," + // 16: deep
                "\"SOBER\" INTEGER," + // 17: sober
                "\"WAKE_UP_NUMBER\" INTEGER," + // 18: wake_up_number
                "\"SLEEP_LIST\" TEXT," + // 19: sleep_list
                "\"DATA\" TEXT," + // 20: data
                "\"RESERVE0\" TEXT," + // 21: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 22: RESERVE1
        // Has 15 columns in the Alpha_HeartRate_Table layout. Unlike Fit_Cloud_HeartRate_Table, it
        // has no HISTORY, HISTORY_INTACT or DATA column.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"CRREPA_HeartRate_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"UPLOAD\" INTEGER," + // 5: upload
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_WEEK\" INTEGER," + // 8: date_week
                "\"DATE_DAY\" INTEGER," + // 9: date_day
                "\"DATE_HOUR\" INTEGER," + // 10: date_hour
                "\"TIMING\" INTEGER," + // 11: timing
                "\"HEART_RATE\" INTEGER," + // 12: heart_rate
                "\"RESERVE0\" TEXT," + // 13: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 14: RESERVE1
        // Has 18 columns in the Ble_Steps_Table layout. The DATE_YEAR, DATE_MONTH, DATE_WEEK,
        // DATE_DAY and DATE_HOUR parts are stored beside the TEXT DATE, so a day or hour can be
        // matched with integer comparisons without parsing DATE.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Fit_Cloud_Steps_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_YEAR\" INTEGER," + // 4: date_year
                "\"DATE_MONTH\" INTEGER," + // 5: date_month
                "\"DATE_WEEK\" INTEGER," + // 6: date_week
                "\"DATE_DAY\" INTEGER," + // 7: date_day
                "\"DATE_HOUR\" INTEGER," + // 8: date_hour
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"HISTORY\" INTEGER," + // 10: history
                "\"HISTORY_INTACT\" INTEGER," + // 11: history_intact
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL," + // 14: calorie
                "\"DATA\" TEXT," + // 15: data
                "\"RESERVE0\" TEXT," + // 16: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 17: RESERVE1
        // Has 19 columns in the Ble_Sleep_Table layout, the fourth copy of that layout in this
        // method after Ble_Sleep_Table, Wdb_Sleep_Table and Sleep_2503_Table.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Fit_Cloud_Sleep_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"DATE_HOUR\" INTEGER," + // 10: date_hour
                "\"DATE_MIN\" INTEGER," + // 11: date_min
                "\"SLEEP_MODE\" INTEGER," + // 12: sleep_mode
                "\"LIGHT\" INTEGER," + // 13: light
                "\"DEEP\" INTEGER," + // 14: deep
                "\"SOBER\" INTEGER," + // 15: sober
                "\"DATA\" TEXT," + // 16: data
                "\"RESERVE0\" TEXT," + // 17: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 18: RESERVE1
        // Has 17 columns in the Ble_HeartRate_Table layout, the third copy after
        // Ble_HeartRate_Table and HeartRate_2503_Table.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Fit_Cloud_HeartRate_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"DATE_HOUR\" INTEGER," + // 9: date_hour
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"HISTORY\" INTEGER," + // 11: history
                "\"HISTORY_INTACT\" INTEGER," + // 12: history_intact
                "\"HEART_RATE\" INTEGER," + // 13: heart_rate
                "\"DATA\" TEXT," + // 14: data
                "\"RESERVE0\" TEXT," + // 15: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 16: RESERVE1
        // Has 16 columns, identical to Ble_Remind_Table. INTERVAL and THRESHOLD are INTEGER with
        // no DEFAULT clause, so a row inserted without them holds NULL in those columns.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Fit_Cloud_Remind_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT," + // 1: bLE_MAC
                "\"REMIND\" INTEGER," + // 2: remind
                "\"DEVICE_TYPE\" INTEGER," + // 3: device_type
                "\"SERIAL\" INTEGER," + // 4: serial
                "\"TYPE\" INTEGER," + // 5: type
                "\"OPEN\" INTEGER," + // 6: open
                "\"START_HOUR\" INTEGER," + // 7: start_hour
                "\"START_MINUTE\" INTEGER," + // 8: start_minute
                "\"END_HOUR\" INTEGER," + // 9: end_hour
                "\"END_MINUTE\" INTEGER," + // 10: end_minute
                "\"REPEAT\" TEXT," + // 11: repeat
                "\"INTERVAL\" INTEGER," + // 12: interval
                "\"THRESHOLD\" INTEGER," + // 13: threshold
                "\"RESERVE0\" TEXT," + // 14: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 15: RESERVE1
        // Has 21 columns: the Ble_Sport_Table layout with HEART_RATE inserted at position 15.
        // STEP, DISTANCE, CALORIES, RESERVE0 and RESERVE1 therefore sit one position later, at 16
        // through 20.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"Fit_Cloud_Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"DATE_YEAR\" INTEGER," + // 6: date_year
                "\"DATE_MONTH\" INTEGER," + // 7: date_month
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"MODE\" INTEGER," + // 9: mode
                "\"START_HOUR\" INTEGER," + // 10: start_hour
                "\"START_MIN\" INTEGER," + // 11: start_min
                "\"END_HOUR\" INTEGER," + // 12: end_hour
                "\"END_MIN\" INTEGER," + // 13: end_min
                "\"TIMES\" INTEGER," + // 14: times
                "\"HEART_RATE\" INTEGER," + // 15: heart_rate
                "\"STEP\" INTEGER," + // 16: step 步数
                "\"DISTANCE\" REAL," + // 17: distance 距离
                "\"CALORIES\" REAL," + // 18: calories 热量
                "\"RESERVE0\" TEXT," + // 19: RESERVE0
                "\"RESERVE1\" TEXT);",db); // 20: RESERVE1
        // Has 17 columns. ECG_SBP and ECG_DBP are INTEGER. No statement in this method marks any
        // column NOT NULL, DEFAULT or UNIQUE, so every column except _id takes NULL when a value
        // is left out.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"FITCLOUD_BP_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"TIME\" TEXT," + // 4: time
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"ECG_DATA_ARR\" TEXT," + // 6: ecg_data_arr
                "\"PPG_DATA_ARR\" TEXT," + // 7: ppg_data_arr
                "\"ECG_HR\" INTEGER," + // 8: ecg_hr
                "\"ECG_SBP\" INTEGER," + // 9: ecg_sbp
                "\"ECG_DBP\" INTEGER," + // 10: ecg_dbp
                "\"HISTORY\" INTEGER," + // 11: history
                "\"HEALTH_HRV_INDEX\" INTEGER," + // 12: health_hrv_index
                "\"HEALTH_FATIGUE_INDEX\" INTEGER," + // 13: health_fatigue_index
                "\"HEALTH_LOAD_INDEX\" INTEGER," + // 14: health_load_index
                "\"HEALTH_BODY_INDEX\" INTEGER," + // 15: health_body_index
                "\"HEALT_HEART_INDEX\" INTEGER);",db); // 16: healt_heart_index
        // Has 15 columns and ends with RESERVE0, with no RESERVE1. HISTORY at position 11 comes
        // before BLOOD_OXYGEN at 12, and BLOOD_OXYGEN is INTEGER, so a fractional value written to
        // it stays REAL under SQLite affinity instead of being rounded.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"FITCLOUD_BO_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: date_time
                "\"DATE_YEAR\" INTEGER," + // 5: date_year
                "\"DATE_MONTH\" INTEGER," + // 6: date_month
                "\"DATE_WEEK\" INTEGER," + // 7: date_week
                "\"DATE_DAY\" INTEGER," + // 8: date_day
                "\"DATE_HOUR\" INTEGER," + // 9: date_hour
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"HISTORY\" INTEGER," + // 11: history
                "\"BLOOD_OXYGEN\" INTEGER," + // 12: blood_oxygen
                "\"DATA\" TEXT," + // 13: data
                "\"RESERVE0\" TEXT);",db); // 14: RESERVE0
        // Has 14 columns and no MID or BLE_MAC. CURR_TEMP, MAX_TEMP and MIN_TEMP are REAL, CITY_ID
        // and WEATHER_CODE are INTEGER, and ISFUTURE is INTEGER, so a flag stored there becomes 0
        // or 1.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"LOCAL_WEATHER_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURR_TEMP\" REAL," + // 1: curr_temp
                "\"MAX_TEMP\" REAL," + // 2: max_temp
                "\"MIN_TEMP\" REAL," + // 3: min_temp
                "\"WEATHER_CODE\" INTEGER," + // 4: weather_code
                "\"CITY_NAME\" TEXT," + // 5: city_name
                "\"CITY_ID\" INTEGER," + // 6: city_id
                "\"COUNTRY_NAME\" TEXT," + // 7: country_name
                "\"WEATHER_NAME\" TEXT," + // 8: weather_name
                "\"WEATHER_DESCRIBE\" TEXT," + // 9: weather_describe
                "\"LATITUDE\" REAL," + // 10: latitude
                "\"LONGITUDE\" REAL," + // 11: longitude
                "\"DATE\" TEXT," + // 12: date
                "\"ISFUTURE\" INTEGER);",db); // 13: isfuture
        // The last of the 51 tables, with 8 columns. TEMP is REAL and HISTORY is INTEGER. Unlike
        // most tables above, it has no UPLOAD column.
        Helpers.execConcatSql("CREATE TABLE ",ifNotExists ? "IF NOT EXISTS " : "","\"BLE_TEMP_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mID
                "\"BLE_MAC\" TEXT," + // 2: bLE_MAC
                "\"DATE\" TEXT," + // 3: date
                "\"TIME\" TEXT," + // 4: time
                "\"DATE_TIME\" TEXT," + // 5: date_time
                "\"TEMP\" REAL," + // 6: temp
                "\"HISTORY\" INTEGER);",db); // 7: history
    }

    /**
     * Requests IdentityScopeType.Session, greenDAO's per-session identity cache, in which loading
     * the same key twice within one session returns the same entity object. Each call builds a new
     * DaoSession over the master's db and daoConfigMap, so sessions from separate calls keep
     * separate caches.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope. IdentityScopeType.None turns greenDAO's identity cache off,
     * so each load builds new entity objects.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * super stores db and SCHEMA_VERSION. Each registerDaoClass call then builds a DaoConfig for
     * that DAO class over the same Database and puts it in daoConfigMap, keyed by the class, so
     * registering one class twice would replace its earlier entry. A DAO class that is never
     * registered here has no config in sessions made by this master.
     */
    public  HealthDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // There are 51 registrations in the same order as the 51 CREATE TABLE statements in
        // createTables. daoConfigMap is keyed by class, so the order does not affect lookups, but
        // keeping the two lists parallel shows where a table and its DAO line up.
        registerDaoClass(StepsDao.class);
        registerDaoClass(SleepDao.class);
        registerDaoClass(RemindersDao.class);
        registerDaoClass(SportDao.class);
        registerDaoClass(SportDeltaDao.class);
        registerDaoClass(SportGPSDao.class);
        registerDaoClass(StepsCDao.class);
        registerDaoClass(SleepCDao.class);
        registerDaoClass(HeartrateCDao.class);
        registerDaoClass(BLEStepsDao.class);
        registerDaoClass(BLESleepDao.class);
        registerDaoClass(BLEHeartRateDao.class);
        registerDaoClass(BLERemindDao.class);
        registerDaoClass(BleSportDao.class);
        registerDaoClass(BleGPSSportDao.class);
        registerDaoClass(BleGPSDao.class);
        registerDaoClass(BleSwimDao.class);
        registerDaoClass(AlphaStepsDao.class);
        registerDaoClass(AlphaHeartRateDao.class);
        registerDaoClass(AlphaSportDao.class);
        registerDaoClass(AlphaSportGPSDao.class);
        registerDaoClass(AlphaSportHRDao.class);
        registerDaoClass(AlphaSportPaceDao.class);
        registerDaoClass(MyProfileDao.class);
        registerDaoClass(WdbSportPaceDao.class);
        registerDaoClass(WdbSportDao.class);
        registerDaoClass(WdbSportGPSDao.class);
        registerDaoClass(WdbStepsDao.class);
        registerDaoClass(WdbSleepDao.class);
        registerDaoClass(WdbHeartRateDao.class);
        registerDaoClass(Steps2503Dao.class);
        registerDaoClass(HR2503Dao.class);
        registerDaoClass(Sleep2503Dao.class);
        registerDaoClass(Sport2503Dao.class);
        registerDaoClass(ZHECGStepsDao.class);
        registerDaoClass(ZHECGSleepDao.class);
        registerDaoClass(ZhEcgHeartRateDao.class);
        registerDaoClass(ZHECGOffLineEcgDao.class);
        registerDaoClass(CRREPAStepsDao.class);
        registerDaoClass(CRREPASportDao.class);
        registerDaoClass(CRREPASleepDao.class);
        registerDaoClass(CRREPAHeartRateDao.class);
        registerDaoClass(FitCloudStepsDao.class);
        registerDaoClass(FitCloudSleepDao.class);
        registerDaoClass(FitCloudHRDao.class);
        registerDaoClass(FitCloudRemindDao.class);
        registerDaoClass(FitCloudSportDao.class);
        registerDaoClass(FitCloudBPDao.class);
        registerDaoClass(FitCloudBODao.class);
        registerDaoClass(LocalWeatherDao.class);
        registerDaoClass(BleTempDao.class);
    }

    /**
     * Abstract, so code that opens the database must subclass it. It overrides only onCreate,
     * leaving onUpgrade to the subclass or to greenDAO's DatabaseOpenHelper. Android calls
     * onCreate only for a file with no stored version, and calls onUpgrade when the stored version
     * is below SCHEMA_VERSION.
     */
    public static abstract class HealthOpenHelper extends DatabaseOpenHelper {
        /**
         * SCHEMA_VERSION becomes the version Android writes into the file. name is the database
         * file name; with Android's standard helper, a null name opens an in-memory database, and
         * a null factory uses the default cursor.
         */
        public  HealthOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Android's helper runs onCreate inside the transaction it opens for database creation. If
         * any CREATE statement throws, the whole creation is rolled back and no version is stored.
         */
        @Override
        public void onCreate(Database db) {
            // Logs at info level under the tag greenDAO, for example the message Creating tables
            // for schema version 28.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a newly created file has no tables yet, so IF NOT EXISTS is not
            // needed. On such a file this creates all 51 tables in createTables order.
            createTables(db, false);
        }
    }
}
