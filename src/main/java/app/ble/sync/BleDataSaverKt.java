/*
 * Turns lists of readings synced from a wearable (steps, heart rate, sleep, blood oxygen, blood
 * pressure, temperature and sport sessions) into the app's stored health records. Each static
 * method walks its list and drops non-positive readings. A history, subsection or similar flag
 * then picks the target: hourly or bulk values go to HealthDataStore.Companion, while live heart
 * rate, oxygen, pressure and temperature are written as Realm beans through RealmExtensionsKt
 * after a duplicate query. Sleep methods save a day summary, then re-read that day's subsection
 * rows from the matching greenDAO table and store each row as a segment. The methods share no
 * state, and every saved live oxygen, pressure or temperature value posts an update message on the
 * default EventBus.
 */
package app.ble.sync;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.BOBean;
import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.TempBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BleGPSDao;
import data.greendao.dao.FitCloudSleepDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.ZHECGSleepDao;

import app.db.DaoManager;
import app.device.sync.BloodOxygenHistoryQuery;
import app.device.sync.BloodOxygenLatestQuery;
import app.device.sync.BloodPressureLatestQuery;
import app.device.sync.BloodPressureQuery;
import app.device.sync.HealthDataStore;
import app.device.sync.HistoryRecordQuery;
import app.device.sync.TemperatureQuery;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.DateUtils;

import io.realm.Sort;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import app.model.BLESleepEntity;
import app.model.BleHeartRateEntity;
import app.model.BleSteps;
import app.model.BloodOxygenRecord;
import app.model.FitCloudBPEntity;
import app.model.FitCloudHREntity;
import app.model.FitCloudSleepEntity;
import app.model.FitCloudStepsEntity;
import app.model.HR2503Entity;
import app.model.HeartRateRecord;
import app.model.HeartrateCEntity;
import app.model.Sleep2503Entity;
import app.model.SleepEntity;
import app.model.SportDetail;
import app.model.SportSegment;
import app.model.SportSummary2;
import app.model.Steps2503Entity;
import app.model.StepsCEntity;
import app.model.StepsEntity;
import app.model.TemperatureRecord;
import app.model.ZHECGSleepEntity;
import app.model.ZHECGStepsEntity;
import app.model.ZhEcgHeartRateEntity;

import kotlin.collections.CollectionsKt;

/**
 * 蓝牙协议数据保存extension
 */
public final class BleDataSaverKt {

    /**
     * Entries with a step count of zero or less are skipped. A subsection entry carries an hour
     * and goes to the hourly store; any other entry is a whole-day total. A null list or a null
     * step field throws NullPointerException, and entries already handled stay saved.
     */
    public static final void saveSteps2502(List<? extends StepsCEntity> step2502C) {
        for (StepsCEntity it : step2502C) {
            if (it.step.intValue() > 0) {
                if (it.subsection) {
                    HealthDataStore.Companion.saveHourlyStep(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.dateHour, it.step, it.distance, it.calories);
                } else {
                    HealthDataStore.Companion.saveStepData(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.step, it.distance, it.calories);
                }
            }
        }
    }

    /**
     * Every positive reading here is treated as live, because this entity type has no history
     * branch, and it is written straight to Realm as a HeartRateBean.
     */
    public static final void saveHeartRates2502(List<? extends HeartrateCEntity> hR2502) {
        for (HeartrateCEntity heartRate : hR2502) {
            if (heartRate.bmp.intValue() > 0) {
                String mac = heartRate.bleMac;
                int week = heartRate.dateWeek;
                int year = heartRate.dateYear;
                int month = heartRate.dateMonth;
                int day = heartRate.dateDay;
                int bmp = heartRate.bmp;
                // The time part is always midnight, so all live readings of one day share one
                // Date. For example, month 3 and day 5 give a string ending "-3-5 0:0:0", and
                // every reading from that day maps to the same instant.
                Date date = DateUtils.parseDate(year + "-" + month + "-" + day + " 0:0:0", "yyyy-MM-dd HH:mm:ss");
                // isStored matches MAC, that midnight Date and the exact bpm. A second reading of
                // 72 on the same day is skipped, while a reading of 75 on that day adds another
                // row.
                if (!isStored(mac, date, bmp))
                RealmExtensionsKt.save(new HeartRateBean(mac, bmp, false, date, year, month, week, day, 0, 0, 0));
            }
        }
    }

    /**
     * Same routing as saveSteps2502, reading the steps and calorie fields of the older entity
     * instead of step and calories.
     */
    public static final void saveSteps2502Legacy(List<? extends StepsEntity> step2502) {
        for (StepsEntity it : step2502) {
            if (it.steps.intValue() > 0) {
                if (it.subsection) {
                    HealthDataStore.Companion.saveHourlyStep(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.dateHour, it.steps, it.distance, it.calorie);
                } else {
                    HealthDataStore.Companion.saveStepData(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.steps, it.distance, it.calorie);
                }
            }
        }
    }

    /**
     * History entries become hourly records with minute and second fixed at 0. Live entries follow
     * the same midnight-date and isStored path as saveHeartRates2502.
     */
    public static final void saveHeartRates2503(List<? extends HR2503Entity> hR2503) {
        for (HR2503Entity it : hR2503) {
            // A zero or negative rate skips the entry before either branch runs, so neither store
            // ever receives it.
            if (it.heartRate.intValue() <= 0) {
                continue;
            }
            if (it.history) {
                HealthDataStore.Companion.saveHeartRateRecord(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                        it.dateDay, it.dateHour, 0, 0, it.heartRate);
            } else {
                String mac = it.bleMac;
                int week = it.dateWeek;
                int year = it.dateYear;
                int month = it.dateMonth;
                int day = it.dateDay;
                int heartRate = it.heartRate;
                Date date = DateUtils.parseDate(year + "-" + month + "-" + day + " 0:0:0", "yyyy-MM-dd HH:mm:ss");
                if (!isStored(mac, date, heartRate))
                RealmExtensionsKt.save(new HeartRateBean(mac, heartRate, false, date, year, month, week, day, 0, 0, 0));
            }
        }
    }

    /**
     * Each entry first saves its day summary of light, deep and awake minutes. The segments do not
     * come from the passed list but from the Sleep2503 table, so subsection rows must already be
     * inserted there before this runs.
     */
    public static final void saveSleep2503(List<? extends Sleep2503Entity> sleep2503) {
        for (Sleep2503Entity it : sleep2503) {
            HealthDataStore.Companion.saveSleepSummary(it.bleMac, it.dateYear, it.dateMonth, it.dateDay, it.dateWeek,
                    it.light, it.deep, it.sober);
            // The query filters only on year, month, day and the subsection flag. If two list
            // entries share a day, that day's segments are looked up and handed to
            // saveSleepSegment once per entry.
            List<Sleep2503Entity> bleSubsectionSleeps = DaoManager.getInstance(OSportApplciation.getContext())
                    .sleep2503Dao.queryBuilder()
                    .where(Sleep2503Dao.Properties.DateYear.eq(it.dateYear))
                    .where(Sleep2503Dao.Properties.DateMonth.eq(it.dateMonth))
                    .where(Sleep2503Dao.Properties.DateDay.eq(it.dateDay))
                    .where(Sleep2503Dao.Properties.Subsection.eq(true)).build().list();
            for (Sleep2503Entity bleSleep : bleSubsectionSleeps) {
                DateUtils.parseDate(bleSleep.dateYear + "-" + bleSleep.dateMonth + "-" + bleSleep.dateDay + " "
                        + bleSleep.dateHour + ":" + bleSleep.dateMin, "yyyy-MM-dd HH:mm");
                int time = 0;
                // minutes since midnight, or minutes left until midnight for starts after 20:00
                int duration = bleSleep.dateHour * 60 + bleSleep.dateMin - time;
                if (duration > 1200) {
                    duration = 1440 - duration;
                }
                // The segment takes its MAC and date from the summary entry, and its hour, minute,
                // sleep mode and computed duration from the subsection row.
                HealthDataStore.Companion.saveSleepSegment(it.bleMac, it.dateYear, it.dateMonth, it.dateDay,
                        bleSleep.dateHour, bleSleep.dateMin, bleSleep.sleepMode, duration);
            }
        }
    }

    /**
     * Same as the other step savers, but the history flag chooses the hourly store instead of a
     * subsection flag.
     */
    public static final void saveSteps2503(List<? extends Steps2503Entity> step2503) {
        for (Steps2503Entity it : step2503) {
            if (it.steps.intValue() > 0) {
                if (it.history) {
                    HealthDataStore.Companion.saveHourlyStep(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.dateHour, it.steps, it.distance, it.calorie);
                } else {
                    HealthDataStore.Companion.saveStepData(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.steps, it.distance, it.calorie);
                }
            }
        }
    }

    /**
     * The dateTime string is parsed with a full second-resolution pattern. The history flag then
     * splits the work: history values are deduplicated by exact timestamp, while live values are
     * compared with the latest stored value for the device.
     */
    public static final void saveBloodOxygen(List<? extends BloodOxygenRecord> bleBOS) {
        for (BloodOxygenRecord it : bleBOS) {
            Date date = DateUtils.parseDate(it.getDateTime(), "yyyy-MM-dd HH:mm:ss");
            if (it.getHistory()) {
                String mac = it.getBleMac();
                int bloodOxygen = it.getBloodOxygen();
                DateUtils.Companion dateHelper = DateUtils.Companion;
                int year = dateHelper.getYear(date);
                int month = dateHelper.getMonth(date);
                int day = dateHelper.getDayOfMonth(date);
                int hour = dateHelper.getHourOfDay(date);
                int minute = dateHelper.getMinute(date);
                int second = dateHelper.getSecond(date);
                int week = dateHelper.getWeekOfYear(date);
                // A history reading counts as a duplicate when the MAC, the value and every
                // component of its timestamp, down to the second, match a stored row. Only an
                // empty query result leads to a save, with the history flag set to true.
                if (RealmExtensionsKt.query(new BOBean(),
                        new BloodOxygenHistoryQuery(mac, bloodOxygen, year, month, day, hour, minute, second)).isEmpty()) {
                    RealmExtensionsKt.save(new BOBean(mac, bloodOxygen, true, date, year, month, week, day, hour, minute, second));
                    AppLogger.INSTANCE.log(" 历史血氧保存  ");
                } else {
                    AppLogger.INSTANCE.log(" 历史血氧数据重复  ");
                }
                // The continue keeps a history reading out of the live path below, so it never
                // posts an update message.
                continue;
            }
            String mac = it.getBleMac();
            int bloodOxygen = it.getBloodOxygen();
            // The newest stored oxygen bean for this MAC is fetched by sorting on date,
            // descending. This lookup runs even when the value turns out non-positive and is then
            // dropped.
            List list = RealmExtensionsKt.querySorted(new BOBean(), "date", Sort.DESCENDING, new BloodOxygenLatestQuery(mac));
            // A reading of zero or below is dropped without any log line.
            if (bloodOxygen > 0) {
                // A live value equal to the BOBean that CollectionsKt.first returns from that list counts as a
                // repeat and is skipped, however much time has passed.
                if (!list.isEmpty() && ((BOBean) CollectionsKt.first(list)).getBloodOxygen() == bloodOxygen) {
                    AppLogger.INSTANCE.log("當前血氧無效數據");
                    continue;
                }
                DateUtils.Companion dateHelper = DateUtils.Companion;
                int week = dateHelper.getWeekOfYear(date);
                int year = DateUtils.getYear(date);
                int month = DateUtils.getMonth(date);
                int day = DateUtils.getDayOfMonth(date);
                int hour = dateHelper.getHourOfDay(date);
                int minute = dateHelper.getMinute(date);
                int second = dateHelper.getSecond(date);
                // The bean is saved with the history flag false. The UPDATE_TYPE_BO message is
                // posted only after a new live value is actually stored, never for skipped
                // repeats.
                RealmExtensionsKt.save(new BOBean(mac, bloodOxygen, false, date, year, month, week, day, hour, minute, second));
                AppLogger.INSTANCE.log("saveCurrBO  bo  " + bloodOxygen);
                Helpers.sendTextMessage("UPDATE_TYPE_BO", org.greenrobot.eventbus.EventBus.getDefault());
            }
        }
    }

    /**
     * Follows the blood-oxygen scheme, using systolic and diastolic values. The history duplicate
     * check matches the MAC, both pressures and the parsed Date.
     */
    public static final void saveBloodPressure(List<? extends FitCloudBPEntity> bleBPS) {
        for (FitCloudBPEntity it : bleBPS) {
            Date date = DateUtils.parseDate(it.getDateTime(), "yyyy-MM-dd HH:mm:ss");
            if (it.getHistory()) {
                String mac = it.getBleMac();
                int sbp = it.getEcgSBP();
                int dbp = it.getEcgDBP();
                DateUtils.Companion dateHelper = DateUtils.Companion;
                int year = dateHelper.getYear(date);
                int month = dateHelper.getMonth(date);
                int day = dateHelper.getDayOfMonth(date);
                int week = dateHelper.getWeekOfYear(date);
                if (RealmExtensionsKt.query(new BPBean(), new BloodPressureQuery(mac, sbp, dbp, date)).isEmpty()) {
                    RealmExtensionsKt.save(new BPBean(mac, sbp, dbp, true, date, year, month, week, day));
                    AppLogger.INSTANCE.log(" 历史血压保存  ");
                } else {
                    AppLogger.INSTANCE.log(" 历史血压数据重复  ");
                }
                continue;
            }
            String mac = it.getBleMac();
            int sbp = it.getEcgSBP();
            int dbp = it.getEcgDBP();
            // The latest stored pressure for the MAC is read before the positivity check, so it is
            // fetched even for readings that are then discarded.
            List list = RealmExtensionsKt.querySorted(new BPBean(), "date", Sort.DESCENDING, new BloodPressureLatestQuery(mac));
            // Both values must be positive. A reading with a valid systolic value but a diastolic
            // of 0 is dropped entirely.
            if (sbp > 0 && dbp > 0) {
                // A live reading is a repeat only when both values equal the latest stored pair.
                // For example, with 120/80 stored, a new 120/80 is skipped, while 120/85 is saved.
                if (!list.isEmpty() && ((BPBean) CollectionsKt.first(list)).getSbp() == sbp
                        && ((BPBean) CollectionsKt.first(list)).getDbp() == dbp) {
                    AppLogger.INSTANCE.log("當前血压力無效數據");
                    continue;
                }
                DateUtils.Companion dateHelper = DateUtils.Companion;
                int year = dateHelper.getYear(date);
                int month = dateHelper.getMonth(date);
                int day = dateHelper.getDayOfMonth(date);
                int week = dateHelper.getWeekOfYear(date);
                RealmExtensionsKt.save(new BPBean(mac, sbp, dbp, false, date, year, month, week, day));
                AppLogger.INSTANCE.log("saveCurrBP  hightBp  " + sbp + "  lowBp " + dbp);
                // Posts UPDATE_TYPE_BP on the default EventBus after each newly saved live
                // pressure.
                Helpers.sendTextMessage("UPDATE_TYPE_BP", org.greenrobot.eventbus.EventBus.getDefault());
            }
        }
    }

    /**
     * Uses the same history and live split as oxygen and pressure, but temperatures are floats and
     * are compared with exact equality.
     */
    public static final void saveTemperature(List<? extends TemperatureRecord> bleTempS) {
        for (TemperatureRecord it : bleTempS) {
            Date date = DateUtils.parseDate(it.getDateTime(), "yyyy-MM-dd HH:mm:ss");
            if (it.getHistory()) {
                String mac = it.getBleMac();
                float temp = it.getTemp();
                DateUtils.Companion dateHelper = DateUtils.Companion;
                int year = dateHelper.getYear(date);
                int month = dateHelper.getMonth(date);
                int day = dateHelper.getDayOfMonth(date);
                int hour = dateHelper.getHourOfDay(date);
                int minute = dateHelper.getMinute(date);
                int second = dateHelper.getSecond(date);
                int week = dateHelper.getWeekOfYear(date);
                // Only the emptiness of this result matters, so the descending sort does not
                // change the outcome. The duplicate check runs before the positivity check, so a
                // non-positive history value that matches a stored row is still logged as a
                // duplicate.
                if (!RealmExtensionsKt.querySorted(new TempBean(), "date", Sort.DESCENDING,
                        new HistoryRecordQuery(mac, year, month, day, hour, minute, second, temp)).isEmpty()) {
                    AppLogger.INSTANCE.log("體溫重複數據");
                } else if (temp > 0) {
                    RealmExtensionsKt.save(new TempBean(mac, temp, true, date, year, month, week, day, hour, minute, second));
                }
                continue;
            }
            String mac = it.getBleMac();
            float temp = it.getTemp();
            DateUtils.Companion dateHelper = DateUtils.Companion;
            int week = dateHelper.getWeekOfYear(date);
            int year = DateUtils.getYear(date);
            int month = DateUtils.getMonth(date);
            int day = DateUtils.getDayOfMonth(date);
            int hour = dateHelper.getHourOfDay(date);
            int minute = dateHelper.getMinute(date);
            int second = dateHelper.getSecond(date);
            // The live lookup is built from the full timestamp and the value, not from a
            // latest-by-MAC query as in the oxygen and pressure savers.
            List list = RealmExtensionsKt.query(new TempBean(),
                    new TemperatureQuery(mac, year, month, day, hour, minute, second, temp));
            if (temp > 0) {
                // With float ==, a stored 36.5 and an incoming 36.5 count as a repeat, while
                // 36.50001 is saved as a new reading.
                if (!list.isEmpty() && ((TempBean) CollectionsKt.first(list)).getTemp() == temp) {
                    AppLogger.INSTANCE.log("當前體溫重複數據");
                    continue;
                }
                RealmExtensionsKt.save(new TempBean(mac, temp, false, date, year, month, week, day, hour, minute, second));
                AppLogger.INSTANCE.log("saveCurrTemp  temp  " + temp);
                // Posts UPDATE_TYPE_TEMP after each newly saved live temperature.
                Helpers.sendTextMessage("UPDATE_TYPE_TEMP", org.greenrobot.eventbus.EventBus.getDefault());
            }
        }
    }

    /**
     * Same scheme as saveSleep2503, over the FitCloudSleep table's summary and subsection rows.
     */
    public static final void saveFitcSleeps(List<? extends FitCloudSleepEntity> fitcSleeps) {
        for (FitCloudSleepEntity it : fitcSleeps) {
            HealthDataStore.Companion.saveSleepSummary(it.bleMac, it.dateYear, it.dateMonth, it.dateDay, it.dateWeek,
                    it.light, it.deep, it.sober);
            // Reads only that day's subsection rows, so those rows must already be in this table
            // when the method runs.
            List<FitCloudSleepEntity> bleSubsectionSleeps = DaoManager.getInstance(OSportApplciation.getContext())
                    .fitCloudSleepDao.queryBuilder()
                    .where(FitCloudSleepDao.Properties.DateYear.eq(it.dateYear))
                    .where(FitCloudSleepDao.Properties.DateMonth.eq(it.dateMonth))
                    .where(FitCloudSleepDao.Properties.DateDay.eq(it.dateDay))
                    .where(FitCloudSleepDao.Properties.Subsection.eq(true)).build().list();
            for (FitCloudSleepEntity bleSleep : bleSubsectionSleeps) {
                DateUtils.parseDate(bleSleep.dateYear + "-" + bleSleep.dateMonth + "-" + bleSleep.dateDay + " "
                        + bleSleep.dateHour + ":" + bleSleep.dateMin, "yyyy-MM-dd HH:mm");
                int time = 0;
                // minutes since midnight, or minutes left until midnight for starts after 20:00
                int duration = bleSleep.dateHour * 60 + bleSleep.dateMin - time;
                // Same cut as saveSleep2503: a start at 23:00 gives 1380, which becomes 60.
                if (duration > 1200) {
                    duration = 1440 - duration;
                }
                HealthDataStore.Companion.saveSleepSegment(it.bleMac, it.dateYear, it.dateMonth, it.dateDay,
                        bleSleep.dateHour, bleSleep.dateMin, bleSleep.sleepMode, duration);
            }
        }
    }

    /**
     * Light and deep arrive as strings and go through Integer.parseInt. Awake minutes are always
     * passed as 0 because this entity supplies none.
     */
    public static final void saveSleepRecords(List<? extends SleepEntity> sleep) {
        for (SleepEntity it : sleep) {
            // A non-numeric or null light or deep value throws NumberFormatException, which ends
            // the loop and leaves earlier entries already saved.
            HealthDataStore.Companion.saveSleepSummary(it.bleMac, it.dateYear, it.dateMonth, it.dateDay, it.dateWeek,
                    Integer.parseInt(it.light), Integer.parseInt(it.deep), 0);
            List<SleepEntity> bleSubsectionSleeps = DaoManager.getInstance(OSportApplciation.getContext())
                    .sleepDao.queryBuilder()
                    .where(SleepDao.Properties.DateYear.eq(it.dateYear))
                    .where(SleepDao.Properties.DateMonth.eq(it.dateMonth))
                    .where(SleepDao.Properties.DateDay.eq(it.dateDay))
                    .where(SleepDao.Properties.Subsection.eq(true)).build().list();
            for (SleepEntity bleSleep : bleSubsectionSleeps) {
                DateUtils.parseDate(bleSleep.dateYear + "-" + bleSleep.dateMonth + "-" + bleSleep.dateDay + " "
                        + bleSleep.dateHour + ":" + bleSleep.dateMin, "yyyy-MM-dd HH:mm");
                int time = 0;
                // minutes since midnight, or minutes left until midnight for starts after 20:00
                int duration = bleSleep.dateHour * 60 + bleSleep.dateMin - time;
                if (duration > 1200) {
                    duration = 1440 - duration;
                }
                HealthDataStore.Companion.saveSleepSegment(it.bleMac, it.dateYear, it.dateMonth, it.dateDay,
                        bleSleep.dateHour, bleSleep.dateMin, bleSleep.mode, duration);
            }
        }
    }

    /**
     * Same summary-then-segments scheme, reading the ZHECG sleep table and taking each row's sleep
     * type from sleepModel.
     */
    public static final void saveZhecgSleeps(List<? extends ZHECGSleepEntity> zhecgSleep) {
        for (ZHECGSleepEntity it : zhecgSleep) {
            HealthDataStore.Companion.saveSleepSummary(it.bleMac, it.dateYear, it.dateMonth, it.dateDay, it.dateWeek,
                    it.light, it.deep, it.sober);
            List<ZHECGSleepEntity> bleSubsectionSleeps = DaoManager.getInstance(OSportApplciation.getContext())
                    .zhEcgSleepDao.queryBuilder()
                    .where(ZHECGSleepDao.Properties.DateYear.eq(it.dateYear))
                    .where(ZHECGSleepDao.Properties.DateMonth.eq(it.dateMonth))
                    .where(ZHECGSleepDao.Properties.DateDay.eq(it.dateDay))
                    .where(ZHECGSleepDao.Properties.Subsection.eq(true)).build().list();
            for (ZHECGSleepEntity bleSleep : bleSubsectionSleeps) {
                DateUtils.parseDate(bleSleep.dateYear + "-" + bleSleep.dateMonth + "-" + bleSleep.dateDay + " "
                        + bleSleep.dateHour + ":" + bleSleep.dateMin, "yyyy-MM-dd HH:mm");
                int time = 0;
                // minutes since midnight, or minutes left until midnight for starts after 20:00
                int duration = bleSleep.dateHour * 60 + bleSleep.dateMin - time;
                // A start at 21:10 gives 1270 minutes, which exceeds 1200 and becomes 170.
                if (duration > 1200) {
                    duration = 1440 - duration;
                }
                HealthDataStore.Companion.saveSleepSegment(it.bleMac, it.dateYear, it.dateMonth, it.dateDay,
                        bleSleep.dateHour, bleSleep.dateMin, bleSleep.sleepModel, duration);
            }
        }
    }

    /**
     * Positive history readings go to the hourly heart-rate store with minute and second 0.
     * Positive live readings are written as midnight-dated beans unless isStored finds the same
     * MAC, day and bpm.
     */
    public static final void saveFitcHeartRates(List<? extends FitCloudHREntity> fitcHR) {
        for (FitCloudHREntity it : fitcHR) {
            if (it.heartRate.intValue() > 0) {
                if (it.history) {
                    HealthDataStore.Companion.saveHeartRateRecord(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.dateHour, 0, 0, it.heartRate);
                } else {
                    String mac = it.bleMac;
                    int week = it.dateWeek;
                    int year = it.dateYear;
                    int month = it.dateMonth;
                    int day = it.dateDay;
                    int heartRate = it.heartRate;
                    Date date = DateUtils.parseDate(year + "-" + month + "-" + day + " 0:0:0", "yyyy-MM-dd HH:mm:ss");
                    if (!isStored(mac, date, heartRate))
                    RealmExtensionsKt.save(new HeartRateBean(mac, heartRate, false, date, year, month, week, day, 0, 0, 0));
                }
            }
        }
    }

    /**
     * Each summary is converted into one saveSportData call. Distance and calorie are scaled down
     * by 1000, and the final argument is 2.
     */
    public static final void saveGpsSports(List<? extends SportSummary2> bleGpsSport) {
        for (SportSummary2 it : bleGpsSport) {
            Collection gpsRecords = DaoManager.getInstance(OSportApplciation.getContext())
                    .bleGpsDao.queryBuilder()
                    .where(BleGPSDao.Properties.GpsIndex.eq(it.getDateTime())).build().list();
            gpsRecords.isEmpty();
            it.getMode().intValue();
            // The float divisor keeps the fraction: 5230 becomes 5.23, whereas integer division
            // would give 5. intValue() also drops any fraction the source value had before
            // scaling.
            float distance = it.getSportDistance().intValue() / 1000.0F;
            float calorie = it.getSportCalorie().intValue() / 1000.0F;
            // The int session time is widened to long because saveSportData takes the time as a
            // long.
            long sportTime = it.getSportTime().intValue();
            // Maximum, minimum and average values of heart rate, frequency and pace are passed
            // through unchanged. The four slots after pace are null.
            HealthDataStore.Companion.saveSportData(it.getBleMac(), it.getDateYear(), it.getDateMonth(),
                    it.getDateDay(), it.getHour(), it.getMinute(), it.getSecond(), it.getMode(), sportTime,
                    it.getSportStep(), distance, calorie, it.getMaxHeart(), it.getMinHeart(), it.getAvgHeart(),
                    it.getMaxFrequency(), it.getMinFrequency(), it.getAvgFrequency(), it.getMaxPace(),
                    it.getMinPace(), it.getAvgPace(), null, null, null, null, 2);
        }
    }

    /**
     * Identical routing to saveFitcHeartRates for the generic entity type. Only positive readings
     * pass, with history entries going hourly and live ones going to Realm after isStored.
     */
    public static final void saveHeartRateRecords(List<? extends BleHeartRateEntity> bleHR) {
        for (BleHeartRateEntity it : bleHR) {
            if (it.heartRate.intValue() > 0) {
                if (it.history) {
                    HealthDataStore.Companion.saveHeartRateRecord(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.dateHour, 0, 0, it.heartRate);
                } else {
                    String mac = it.bleMac;
                    int week = it.dateWeek;
                    int year = it.dateYear;
                    int month = it.dateMonth;
                    int day = it.dateDay;
                    int heartRate = it.heartRate;
                    Date date = DateUtils.parseDate(year + "-" + month + "-" + day + " 0:0:0", "yyyy-MM-dd HH:mm:ss");
                    if (!isStored(mac, date, heartRate))
                    RealmExtensionsKt.save(new HeartRateBean(mac, heartRate, false, date, year, month, week, day, 0, 0, 0));
                }
            }
        }
    }

    /**
     * Summary-then-segments scheme over the BLESleep table. Segment durations use the same 1200
     * and 1440 minute cut as the other sleep savers.
     */
    public static final void saveSleepSegments(List<? extends BLESleepEntity> bleSleeps) {
        for (BLESleepEntity it : bleSleeps) {
            HealthDataStore.Companion.saveSleepSummary(it.bleMac, it.dateYear, it.dateMonth, it.dateDay, it.dateWeek,
                    it.light, it.deep, it.sober);
            List<BLESleepEntity> bleSubsectionSleeps = DaoManager.getInstance(OSportApplciation.getContext())
                    .bleSleepDao.queryBuilder()
                    .where(BLESleepDao.Properties.DateYear.eq(it.dateYear))
                    .where(BLESleepDao.Properties.DateMonth.eq(it.dateMonth))
                    .where(BLESleepDao.Properties.DateDay.eq(it.dateDay))
                    .where(BLESleepDao.Properties.Subsection.eq(true)).build().list();
            for (BLESleepEntity bleSleep : bleSubsectionSleeps) {
                DateUtils.parseDate(bleSleep.dateYear + "-" + bleSleep.dateMonth + "-" + bleSleep.dateDay + " "
                        + bleSleep.dateHour + ":" + bleSleep.dateMin, "yyyy-MM-dd HH:mm");
                int time = 0;
                // minutes since midnight, or minutes left until midnight for starts after 20:00
                int duration = bleSleep.dateHour * 60 + bleSleep.dateMin - time;
                if (duration > 1200) {
                    duration = 1440 - duration;
                }
                HealthDataStore.Companion.saveSleepSegment(it.bleMac, it.dateYear, it.dateMonth, it.dateDay,
                        bleSleep.dateHour, bleSleep.dateMin, bleSleep.sleepMode, duration);
            }
        }
    }

    /**
     * Positive step counts only. The history flag routes to hourly records, and any other entry is
     * a daily total.
     */
    public static final void saveBleSteps(List<? extends BleSteps> bleStep) {
        for (BleSteps it : bleStep) {
            if (it.steps.intValue() > 0) {
                if (it.history) {
                    HealthDataStore.Companion.saveHourlyStep(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.dateHour, it.steps, it.distance, it.calorie);
                } else {
                    HealthDataStore.Companion.saveStepData(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.steps, it.distance, it.calorie);
                }
            }
        }
    }

    /**
     * The positive value in the recent field is the only reading used. It is always treated as
     * live and stored once per MAC, day and value.
     */
    public static final void saveZhHeartRates(List<? extends ZhEcgHeartRateEntity> zhHR) {
        for (ZhEcgHeartRateEntity it : zhHR) {
            if (it.recent.intValue() > 0) {
                String mac = it.bleMac;
                int week = it.dateWeek;
                int year = it.dateYear;
                int month = it.dateMonth;
                int day = it.dateDay;
                int recent = it.recent;
                Date date = DateUtils.parseDate(year + "-" + month + "-" + day + " 0:0:0", "yyyy-MM-dd HH:mm:ss");
                if (!isStored(mac, date, recent))
                RealmExtensionsKt.save(new HeartRateBean(mac, recent, false, date, year, month, week, day, 0, 0, 0));
            }
        }
    }

    /**
     * Same step routing as saveBleSteps, with the history flag choosing hourly storage.
     */
    public static final void saveFitcSteps(List<? extends FitCloudStepsEntity> fitcStep) {
        for (FitCloudStepsEntity it : fitcStep) {
            if (it.steps.intValue() > 0) {
                if (it.history) {
                    HealthDataStore.Companion.saveHourlyStep(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.dateHour, it.steps, it.distance, it.calorie);
                } else {
                    HealthDataStore.Companion.saveStepData(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.steps, it.distance, it.calorie);
                }
            }
        }
    }

    /**
     * Same step routing for the ZHECG entities.
     */
    public static final void saveZhSteps(List<? extends ZHECGStepsEntity> zhStep) {
        for (ZHECGStepsEntity it : zhStep) {
            if (it.steps.intValue() > 0) {
                if (it.history) {
                    HealthDataStore.Companion.saveHourlyStep(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.dateHour, it.steps, it.distance, it.calorie);
                } else {
                    HealthDataStore.Companion.saveStepData(it.bleMac, it.dateWeek, it.dateYear, it.dateMonth,
                            it.dateDay, it.steps, it.distance, it.calorie);
                }
            }
        }
    }

    /**
     * Segments carry only a start hour and minute, so the second is passed as 0. Unlike
     * saveGpsSports, distance and calories are passed without scaling.
     */
    public static final void saveBleSports(List<? extends SportSegment> bleSport) {
        for (SportSegment it : bleSport) {
            // times is truncated to int before being widened to long.
            long times = it.getTimes().intValue();
            HealthDataStore.Companion.saveSportData(it.getBleMac(), it.getDateYear(), it.getDateMonth(),
                    it.getDateDay(), it.getStartHour(), it.getStartMin(), 0, it.getMode(), times, it.getStep(),
                    it.getDistance(), it.getCalories(), 0, 0, 0, null, null, null, null, null, null, null, null, null,
                    null, 2);
        }
    }

    /**
     * Maps the device mode to a sportType, which is stored as the record's model.
     */
    public static final void saveFitcSports(List<? extends HeartRateRecord> fitcSport) {
        for (HeartRateRecord it : fitcSport) {
            Date date = DateUtils.parseDate(it.getDate(), "yyyy-MM-dd HH:mm:ss");
            Integer mode = it.getMode();
            int sportType;
            // Worked mapping: 13 gives 1, 5 gives 2, 9 gives 3, 17 gives 4, 1 gives 6 and 25 gives
            // 7. Null or any other value, for example 2, also gives 1, so it cannot be told apart
            // from 13 once saved.
            if (mode != null && mode.intValue() == 13) {
                sportType = 1;
            } else if (mode != null && mode.intValue() == 5) {
                sportType = 2;
            } else if (mode != null && mode.intValue() == 9) {
                sportType = 3;
            } else if (mode != null && mode.intValue() == 17) {
                sportType = 4;
            } else if (mode != null && mode.intValue() == 1) {
                sportType = 6;
            } else if (mode != null && mode.intValue() == 25) {
                sportType = 7;
            } else {
                sportType = 1;
            }
            String mac = it.getBleMac();
            // Year, month and day come from the record's own fields, while hour, minute and second
            // come from the parsed date string. The saved start combines both sources.
            int year = it.getDateYear();
            int month = it.getDateMonth();
            int day = it.getDateDay();
            int hour = DateUtils.getHourOfDay(date);
            int minute = DateUtils.getMinute(date);
            int second = DateUtils.getSecond(date);
            long times = it.getTimes().intValue();
            float distance = it.getDistance();
            float calories = it.getCalories();
            // The two -1 values fill the maximum and minimum heart slots, and the record's single
            // heart rate goes in the average slot, matching the argument order used in
            // saveGpsSports.
            HealthDataStore.Companion.saveSportData(mac, year, month, day, hour, minute, second, sportType, times,
                    it.getStep(), distance, calories, -1, -1, it.getHeartRate(), null, null, null, null, null, null, null,
                    null, null, null, 2);
        }
    }

    public static final void saveSport2503(List<? extends SportDetail> sport2503) {
        for (SportDetail it : sport2503) {
            AppLogger.INSTANCE.log(new StringBuilder("类型可能有问题  ").append(it.getSportType()).toString());
            // getDatetime is expected to hold a clock time such as "07:05:30", which splits into
            // 7, 5 and 30; parseInt accepts the leading zeros. A string with fewer than three
            // parts makes get throw IndexOutOfBoundsException.
            List times = kotlin.text.StringsKt.split(it.getDatetime(), new String[]{":"}, false, 0);
            String part = (String) times.get(0);
            int hour = part != null ? Integer.parseInt(part) : 0;
            part = (String) times.get(1);
            int minute = part != null ? Integer.parseInt(part) : 0;
            part = (String) times.get(2);
            int second = part != null ? Integer.parseInt(part) : 0;
            String mac = it.getBleMac();
            int year = it.getDateyear();
            int month = it.getDatemonth();
            int day = it.getDateday();
            // Sport type, step count, distance and calorie arrive as strings. Any unparseable one
            // throws NumberFormatException, which stops the loop with earlier sessions already
            // saved.
            int sportType = Integer.parseInt(it.getSportType());
            // The duration is parsed as a long directly, so values beyond the int range are kept.
            long time = Long.parseLong(it.getTime());
            int step = Integer.parseInt(it.getStep());
            float distance = Float.parseFloat(it.getDistance());
            // The three heart slots are all -1 and the remaining statistics are null, because this
            // entity carries only totals.
            HealthDataStore.Companion.saveSportData(mac, year, month, day, hour, minute, second, sportType, time, step,
                    distance, Float.parseFloat(it.getCalorie()), -1, -1, -1, null, null, null, null, null, null, null,
                    null, null, null, 2);
        }
    }

    /** Whether this live reading of the device is stored already, so a second run copies nothing twice. */
    private static boolean isStored(String mac, Date date, int heartRate) {
        // Builds a Realm query with four equality conditions and returns true when at least one
        // stored bean matches. The field names macAddress, isHistory, date and heartrate must
        // match the HeartRateBean schema, and the lambda returns Unit to satisfy the Kotlin
        // function type.
        return !RealmExtensionsKt.query(new HeartRateBean(), q -> {
            q.equalTo("macAddress", mac).equalTo("isHistory", false).equalTo("date", date).equalTo("heartrate", heartRate);
            return kotlin.Unit.INSTANCE;
        }).isEmpty();
    }
}
