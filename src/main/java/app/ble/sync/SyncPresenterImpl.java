/*
 * Moves health data out of the device-specific greenDAO tables by handing each table's rows to a
 * matching save function, then tells the attached view the work is done. attachView stores the
 * view and detachView clears it. startSync does not need a view: it runs every query on the
 * calling thread and skips only the final callback when no view is attached. Tables are read in a
 * fixed order: steps, heart rate, sports, sleep, temperature, blood oxygen, blood pressure. Two
 * heart-rate lists are also written record by record through HealthDataStore.
 */
package app.ble.sync;

import android.content.Context;

import com.dradanor.orunningplus.OSportApplciation;

import app.db.DaoManager;
import app.mvp.base.MvpView;

import data.greendao.dao.BLESleepDao;
import data.greendao.dao.FitCloudSleepDao;
import data.greendao.dao.FitCloudStepsDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.Steps2503Dao;
import data.greendao.dao.StepsCDao;
import data.greendao.dao.StepsDao;
import data.greendao.dao.ZHECGSleepDao;
import data.greendao.dao.ZHECGStepsDao;

import app.device.sync.HealthDataStore;
import app.util.AppLogger;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.model.HR2503Entity;
import app.model.HeartrateCEntity;
import app.model.Sleep2503Entity;
import app.model.BleHeartRateEntity;
import app.model.SleepEntity;
import app.model.BLESleepEntity;
import app.model.SportDetail;
import app.model.BleSteps;
import app.model.SportRecord2;
import app.model.SportSummary2;
import app.model.Steps2503Entity;
import app.model.SportSegment;
import app.model.StepsEntity;
import app.model.StepsCEntity;
import app.model.TemperatureRecord;
import app.model.BloodOxygenRecord;
import app.model.FitCloudBPEntity;
import app.model.FitCloudHREntity;
import app.model.ZHECGSleepEntity;
import app.model.ZHECGStepsEntity;
import app.model.ZhEcgHeartRateEntity;
import app.model.HeartRateRecord;
import app.model.FitCloudSleepEntity;
import app.model.FitCloudStepsEntity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state apart from the application context and the optional view, so startSync can be
 * called repeatedly and each call rereads every table from scratch.
 */
public final class SyncPresenterImpl implements SyncPresenter {

    /**
     * Taken once, when the instance is built, and used for every DaoManager lookup in startSync.
     */
    public final Context context = OSportApplciation.getContext();
    /**
     * Null until attachView and again after detachView; startSync checks it before calling back.
     */
    public SyncView view;

    @Override
    public void attachView(SyncView mvpView) {
        SyncView syncView = (SyncView)mvpView;
        // A null view throws NullPointerException here, before the field is set, so a failed
        // attach leaves any earlier view in place.
        Intrinsics.checkNotNullParameter(syncView, "mRootView");
        this.view = syncView;
        OSportApplciation.getContext();
        new HashMap<>();
    }

    @Override
    public void startSync() {
        List<BleSteps> bleSteps;
        List<FitCloudStepsEntity> fitcStep;
        List<ZHECGStepsEntity> zhStep;
        List<StepsCEntity> step2502C;
        List<StepsEntity> step2502;
        List<Steps2503Entity> step2503;
        List<BleHeartRateEntity> heartRates;
        List<FitCloudHREntity> fitcHeartRate;
        List<ZhEcgHeartRateEntity> zhHR;
        List<HR2503Entity> hr2503;
        List<HeartrateCEntity> hR2502;
        List<SportSegment> bleSports;
        List<SportSummary2> gpsSports;
        List<HeartRateRecord> fitcSports;
        List<SportDetail> sport2503;
        List<SportRecord2> sport2502;
        List<BLESleepEntity> bleSleeps;
        List<ZHECGSleepEntity> zhecgSleeps;
        List<Sleep2503Entity> sleep2503;
        List<SleepEntity> sleeps;
        List<TemperatureRecord> temperatures;
        List<BloodOxygenRecord> bloodOxys;
        List<FitCloudBPEntity> bloodPressures;

        DaoManager daoManager = DaoManager.getInstance(context);
        // Each lookup below is checked the same way: if getInstance returns null, a
        // NullPointerException stops the sync at that point, and no later table is read.
        Intrinsics.checkNotNullExpressionValue(daoManager, "DBHelper.getInstance(context)");
        // This table is not filtered, so every stored row is passed on at each call.
        QueryBuilder<BleSteps> queryBuilder = daoManager.bleStepsDao.queryBuilder();
        bleSteps = queryBuilder.build().list();

        // Both a null list and an empty list skip the save call; only a list with at least one row
        // reaches BleDataSaverKt.
        boolean equalsBleSteps = (bleSteps == null || bleSteps.isEmpty());
        if (!equalsBleSteps) {
            BleDataSaverKt.saveBleSteps(bleSteps);
        }

        //FitCloud 计步数据
        DaoManager daoManager2 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager2, "DBHelper.getInstance(context)");
        QueryBuilder<FitCloudStepsEntity> queryBuilder2 = daoManager2.fitCloudStepsDao.queryBuilder();
        // Only rows whose History column is false are read; rows marked true, and rows where the
        // column is NULL, do not match the SQL equality test.
        queryBuilder2.where(FitCloudStepsDao.Properties.History.eq(false));
        fitcStep = queryBuilder2.build().list();
        if (!(fitcStep == null || fitcStep.isEmpty())) {
            Intrinsics.checkNotNullExpressionValue(fitcStep, "fitcStep");
            BleDataSaverKt.saveFitcSteps(fitcStep);
        }


        //ZheCG 计步数据
        DaoManager daoManager3 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager3, "DBHelper.getInstance(context)");
        QueryBuilder<ZHECGStepsEntity> queryBuilder3 = daoManager3.zhEcgStepsDao.queryBuilder();
        queryBuilder3.where(ZHECGStepsDao.Properties.History.eq(false));
        zhStep = queryBuilder3.build().list();
        if (!(zhStep == null || zhStep.isEmpty())) {
            Intrinsics.checkNotNullExpressionValue(zhStep, "zhStep");
            BleDataSaverKt.saveZhSteps(zhStep);
        }


        //2502C
        DaoManager daoManager4 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager4, "DBHelper.getInstance(context)");
        QueryBuilder<StepsCEntity> queryBuilder4 = daoManager4.stepsCDao.queryBuilder();
        // The 2502 step tables filter on Subsection rather than History, again keeping only rows
        // where it is false.
        queryBuilder4.where(StepsCDao.Properties.Subsection.eq(false));
        step2502C = queryBuilder4.build().list();
        if (!(step2502C == null || step2502C.isEmpty())) {
            Intrinsics.checkNotNullExpressionValue(step2502C, "step2502C");
            BleDataSaverKt.saveSteps2502(step2502C);
        }
        //2502
        DaoManager daoManager5 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager5, "DBHelper.getInstance(context)");
        QueryBuilder<StepsEntity> queryBuilder5 = daoManager5.stepsDao.queryBuilder();
        queryBuilder5.where(StepsDao.Properties.Subsection.eq(false));
        step2502 = queryBuilder5.build().list();
        if (!(step2502 == null || step2502.isEmpty())) {
            Intrinsics.checkNotNullExpressionValue(step2502, "step2502");
            BleDataSaverKt.saveSteps2502Legacy(step2502);
        }
        // Written as one chained expression, so unlike the other lookups there is no explicit
        // check on the DaoManager before steps2503Dao is read.
        step2503 = DaoManager.getInstance(context).steps2503Dao.queryBuilder().where(Steps2503Dao.Properties.History.eq(false)).build().list();
        if (!(step2503 == null || step2503.isEmpty())) {
            Intrinsics.checkNotNullExpressionValue(step2503, "step2503");
            BleDataSaverKt.saveSteps2503(step2503);
        }
        DaoManager daoManager6 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager6, "DBHelper.getInstance(context)");
        QueryBuilder<BleHeartRateEntity> queryBuilder6 = daoManager6.bleHeartRateDao.queryBuilder();
        // All heart-rate tables are read without a filter.
        heartRates = queryBuilder6.build().list();

        if (!(heartRates == null || heartRates.isEmpty())) {
            BleDataSaverKt.saveHeartRateRecords(heartRates);
        }

        DaoManager daoManager7 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager7, "DBHelper.getInstance(context)");
        fitcHeartRate = daoManager7.fitCloudHrDao.queryBuilder().build().list();

        if (!(fitcHeartRate == null || fitcHeartRate.isEmpty())) {
            BleDataSaverKt.saveFitcHeartRates(fitcHeartRate);
        }

        DaoManager daoManager8 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager8, "DBHelper.getInstance(context)");
        zhHR = daoManager8.zhEcgHeartRateDao.queryBuilder().build().list();
        if (!(zhHR == null || zhHR.isEmpty())) {
            BleDataSaverKt.saveZhHeartRates(zhHR);
        }
        // The same zhHR list is used a second time here: after the bulk save it is also written
        // one record at a time. For example, with 2 rows saveZhHeartRates receives the list once
        // and saveHeartRateRecord is then called twice.
        if (!(zhHR == null || zhHR.isEmpty())) {
            Intrinsics.checkNotNullParameter(zhHR, "zhHR");
            for (ZhEcgHeartRateEntity it : zhHR) {
                HealthDataStore.Companion saver = HealthDataStore.Companion;
                String s = it.bleMac;
                // Every boxed field of a record is checked before use. If the third of five
                // records has a null dateDay, the first two have already been written, the third
                // throws NullPointerException, and nothing from hr2503 onward is read, so
                // onSyncFinished is not called.
                Intrinsics.checkNotNullExpressionValue(s, "it.bleMac");
                Integer integer = it.dateWeek;
                Intrinsics.checkNotNullExpressionValue(integer, "it.dateWeek");
                // Unboxing is only reached after the null check above, so it cannot throw on its
                // own.
                int week = (int) integer;
                Integer integer2 = it.dateYear;
                Intrinsics.checkNotNullExpressionValue(integer2, "it.dateYear");
                int year = (int) integer2;
                Integer integer3 = it.dateMonth;
                Intrinsics.checkNotNullExpressionValue(integer3, "it.dateMonth");
                int month = (int) integer3;
                Integer integer4 = it.dateDay;
                Intrinsics.checkNotNullExpressionValue(integer4, "it.dateDay");
                int day = (int) integer4;
                Integer integer5 = it.dateHour;
                Intrinsics.checkNotNullExpressionValue(integer5, "it.dateHour");
                int hour = (int) integer5;
                Integer integer6 = it.recent;
                Intrinsics.checkNotNullExpressionValue(integer6, "it.recent");
                // The arguments go in this order: MAC, week, year, month, day, hour, two literal
                // zeros, then the recent value as the reading.
                saver.saveHeartRateRecord(s, week, year, month, day, hour,  (int) 0,  (int) 0, integer6);
            }
        }
        // This lookup is also chained, with no explicit DaoManager check.
        hr2503 = DaoManager.getInstance(context).hr2503Dao.queryBuilder().build().list();
        if (!(hr2503 == null || hr2503.isEmpty())) {
            BleDataSaverKt.saveHeartRates2503(hr2503);
        }
        DaoManager daoManager10 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager10, "DBHelper.getInstance(context)");
        hR2502 = daoManager10.heartrateCDao.queryBuilder().build().list();
        if (!(hR2502 == null || hR2502.isEmpty())) {
            BleDataSaverKt.saveHeartRates2502(hR2502);
        }
        // This mirrors the zhHR loop, but the reading passed to saveHeartRateRecord comes from bmp
        // rather than recent.
        if (!(hR2502 == null || hR2502.isEmpty())) {
            Intrinsics.checkNotNullParameter(hR2502, "hR2502");
            for (HeartrateCEntity it : hR2502) {
                HealthDataStore.Companion saver = HealthDataStore.Companion;
                String s  = it.bleMac;
                Intrinsics.checkNotNullExpressionValue(s, "it.bleMac");
                Integer integer = it.dateWeek;
                Intrinsics.checkNotNullExpressionValue(integer, "it.dateWeek");
                int week = (int) integer;
                Integer integer2 = it.dateYear;
                Intrinsics.checkNotNullExpressionValue(integer2, "it.dateYear");
                int year = (int) integer2;
                Integer integer3 = it.dateMonth;
                Intrinsics.checkNotNullExpressionValue(integer3, "it.dateMonth");
                int month = (int) integer3;
                Integer integer4 = it.dateDay;
                Intrinsics.checkNotNullExpressionValue(integer4, "it.dateDay");
                int day = (int) integer4;
                Integer integer5 = it.dateHour;
                Intrinsics.checkNotNullExpressionValue(integer5, "it.dateHour");
                int hour = (int) integer5;
                Integer integer6 = it.bmp;
                Intrinsics.checkNotNullExpressionValue(integer6, "it.bmp");
                // The argument order and the two zero values are the same as in the zhHR loop, so
                // records from both tables reach HealthDataStore in the same shape.
                saver.saveHeartRateRecord(s, week, year, month, day, hour, (int) 0, (int) 0, integer6);
            }
        }
        DaoManager daoManager11 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager11, "DBHelper.getInstance(context)");
        // The sport tables are read without a filter, and each non-empty list goes to its own save
        // function.
        bleSports = daoManager11.bleSportDao.queryBuilder().build().list();
        if (!(bleSports == null || bleSports.isEmpty())) {
            BleDataSaverKt.saveBleSports(bleSports);
        }
        DaoManager daoManager12 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager12, "DBHelper.getInstance(context)");
        gpsSports = daoManager12.bleGpsSportDao.queryBuilder().build().list();
        if (!(gpsSports == null || gpsSports.isEmpty())) {
            BleDataSaverKt.saveGpsSports(gpsSports);
        }
        DaoManager daoManager13 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager13, "DBHelper.getInstance(context)");
        fitcSports = daoManager13.fitCloudSportDao.queryBuilder().build().list();
        if (!(fitcSports == null || fitcSports.isEmpty())) {
            BleDataSaverKt.saveFitcSports(fitcSports);
        }

        DaoManager daoManager15 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager15, "DBHelper.getInstance(context)");
        sport2503 = daoManager15.sport2503Dao.queryBuilder().build().list();
        if (!(sport2503 == null || sport2503.isEmpty())) {
            BleDataSaverKt.saveSport2503(sport2503);
        }
        DaoManager daoManager16 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager16, "DBHelper.getInstance(context)");
        sport2502 = daoManager16.sportDao.queryBuilder().build().list();

        if (!(sport2502 == null || sport2502.isEmpty())) {
            Intrinsics.checkNotNullParameter(sport2502, "sport");
            for(SportRecord2 it : sport2502) {
                AppLogger.INSTANCE.log("迁移2502 运动 " + it);
            }
        }
        DaoManager daoManager17 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager17, "DBHelper.getInstance(context)");
        QueryBuilder<BLESleepEntity> queryBuilder7 = daoManager17.bleSleepDao.queryBuilder();
        // Sleep tables keep only rows whose Subsection is false, matching the filter used for the
        // 2502 step tables.
        queryBuilder7.where(BLESleepDao.Properties.Subsection.eq(false));
        bleSleeps = queryBuilder7.build().list();
        if (!(bleSleeps == null || bleSleeps.isEmpty())) {
            BleDataSaverKt.saveSleepSegments(bleSleeps);
        }
        DaoManager daoManager18 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager18, "DBHelper.getInstance(context)");
        // The filter is applied inline in the chain, but the result is handled like the other
        // sleep lists.
        List<FitCloudSleepEntity> fitcSleeps = daoManager18.fitCloudSleepDao.queryBuilder().where(FitCloudSleepDao.Properties.Subsection.eq(false)).build().list();

        if (!(fitcSleeps == null || fitcSleeps.isEmpty())) {
            BleDataSaverKt.saveFitcSleeps(fitcSleeps);
        }
        DaoManager daoManager20 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager20, "DBHelper.getInstance(context)");
        QueryBuilder<ZHECGSleepEntity> queryBuilder9 = daoManager20.zhEcgSleepDao.queryBuilder();
        queryBuilder9.where(ZHECGSleepDao.Properties.Subsection.eq(false));
        zhecgSleeps = queryBuilder9.build().list();
        if (!(zhecgSleeps == null || zhecgSleeps.isEmpty())) {
            BleDataSaverKt.saveZhecgSleeps(zhecgSleeps);
        }
        // This sleep lookup is chained and has no explicit DaoManager check.
        sleep2503 = DaoManager.getInstance(context).sleep2503Dao.queryBuilder().where(Sleep2503Dao.Properties.Subsection.eq(false)).build().list();
        if (!(sleep2503 == null || sleep2503.isEmpty())) {
            BleDataSaverKt.saveSleep2503(sleep2503);
        }
        DaoManager daoManager23 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager23, "DBHelper.getInstance(context)");
        QueryBuilder<SleepEntity> queryBuilder10 = daoManager23.sleepDao.queryBuilder();
        queryBuilder10.where(SleepDao.Properties.Subsection.eq(false));
        sleeps = queryBuilder10.build().list();

        if (!(sleeps == null || sleeps.isEmpty())) {
            BleDataSaverKt.saveSleepRecords(sleeps);
        }
        DaoManager daoManager24 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager24, "DBHelper.getInstance(context)");
        // The temperature, blood-oxygen and blood-pressure tables are read in full, with no
        // filter.
        temperatures = daoManager24.bleTempDao.queryBuilder().build().list();
        if (!(temperatures == null || temperatures.isEmpty())) {
            BleDataSaverKt.saveTemperature(temperatures);
        }
        DaoManager daoManager25 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager25, "DBHelper.getInstance(context)");
        bloodOxys = daoManager25.fitCloudBoDao.queryBuilder().build().list();
        if (!(bloodOxys == null || bloodOxys.isEmpty())) {
            BleDataSaverKt.saveBloodOxygen(bloodOxys);
        }
        DaoManager daoManager26 = DaoManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(daoManager26, "DBHelper.getInstance(context)");
        bloodPressures = daoManager26.fitCloudBpDao.queryBuilder().build().list();
        if (!(bloodPressures == null || bloodPressures.isEmpty())) {
            BleDataSaverKt.saveBloodPressure(bloodPressures);
        }
        // This line is only reached when every query, save call and per-record write above
        // returned without throwing.
        AppLogger.INSTANCE.log("数据同步完成 end");
        // Reading the field once into a local means the null check and the call use the same
        // reference, even if detachView clears the field in between.
        SyncView currentView = view;
        if (currentView != null) {
            currentView.onSyncFinished();
        }
    }

    @Override
    public void detachView() {
        // After this a running or later startSync still does all of its reads and saves, but makes
        // no callback.
        this.view = null;
    }
}
