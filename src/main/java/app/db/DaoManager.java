/*
 * Builds and caches one process-wide holder of greenDAO data-access objects for the app's health
 * and sport records, all taken from a single shared session. The session and its master live in
 * static fields of OSportApplciation, so the first caller creates them and every later caller
 * reuses them. getInstance opens the database once, tries an encrypted connection and falls back
 * to a plain one, and then copies each DAO from the session into a public field. Callers must go
 * through getInstance before reading any field, because a bare constructor leaves them all null.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dradanor.orunningplus.OSportApplciation;

import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.BleGPSDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.BleSportDao;
import data.greendao.dao.BleTempDao;
import data.greendao.dao.FitCloudBODao;
import data.greendao.dao.FitCloudBPDao;
import data.greendao.dao.FitCloudHRDao;
import data.greendao.dao.FitCloudSleepDao;
import data.greendao.dao.FitCloudSportDao;
import data.greendao.dao.FitCloudStepsDao;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.HeartrateCDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportDao;
import data.greendao.dao.Steps2503Dao;
import data.greendao.dao.StepsCDao;
import data.greendao.dao.StepsDao;
import data.greendao.dao.ZHECGSleepDao;
import data.greendao.dao.ZHECGStepsDao;
import data.greendao.dao.ZhEcgHeartRateDao;

import app.util.AppLogger;

import app.db.session.DaoSession;
import app.db.session.HealthDaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoManager {

    /**
     * The session that every DAO field below comes from; it is the same object stored in
     * OSportApplciation.daoSession, so changes made through either one are shared.
     */
    public DaoSession daoSession;
    public SportDao sportDao;
    public SleepDao sleepDao;
    public StepsDao stepsDao;

    public StepsCDao stepsCDao;
    public HeartrateCDao heartrateCDao;

    public BLEStepsDao bleStepsDao;
    public BLESleepDao bleSleepDao;
    public BLEHeartRateDao bleHeartRateDao;

    public BleSportDao bleSportDao;
    public BleGPSSportDao bleGpsSportDao;

    public BleGPSDao bleGpsDao;

    public HR2503Dao hr2503Dao;
    public Steps2503Dao steps2503Dao;
    public Sleep2503Dao sleep2503Dao;
    public Sport2503Dao sport2503Dao;

    public ZHECGStepsDao zhEcgStepsDao;
    public ZHECGSleepDao zhEcgSleepDao;
    public ZhEcgHeartRateDao zhEcgHeartRateDao;

    // FitCloud Dao
    public FitCloudStepsDao fitCloudStepsDao;
    public FitCloudHRDao fitCloudHrDao;
    public FitCloudSleepDao fitCloudSleepDao;
    public FitCloudSportDao fitCloudSportDao;
    public FitCloudBPDao fitCloudBpDao;
    public FitCloudBODao fitCloudBoDao;
    public BleTempDao bleTempDao;


    /**
     * Set only at the end of getInstance, after every DAO field is filled, so a non-null value
     * means a fully built holder.
     */
    public static DaoManager instance;
    /**
     * Keeps the application context rather than the caller's context, so that holding it
     * statically does not keep an Activity alive.
     */
    public static Context appContext;


    /**
     * The method is synchronized, so two threads calling it at the same time cannot each build a
     * session; the first builds it and the second sees a non-null instance and returns it.
     */
    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            // This local variable hides the static field while the object is filled in, and it is
            // published only at the last step of the block.
            DaoManager instance = new DaoManager();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            // Shared session is created once: encrypted database first, plain database as fallback
            if (OSportApplciation.daoSession == null) {
                // The master can already exist when only the session was cleared, and in that case
                // it is reused rather than reopening "osport.db".
                if (OSportApplciation.daoMaster == null) {
                    DbOpenHelper helper = new DbOpenHelper(context, "osport.db", null);
                    try {
                        // Tries the encrypted database first, passing the package name to the
                        // helper; any exception sends control to the plain-SQLite fallback below.
                        Database encryptedDb = helper.getEncryptedWritableDb(context.getPackageName());
                        OSportApplciation.daoMaster = new HealthDaoMaster(encryptedDb);
                    } catch (Exception e) {
                        // The fallback wraps an ordinary writable SQLiteDatabase in greenDAO's
                        // StandardDatabase so HealthDaoMaster can accept it, and the exception is
                        // logged rather than rethrown.
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        StandardDatabase database = new StandardDatabase(writableDatabase);
                        OSportApplciation.daoMaster = new HealthDaoMaster(database);
                        AppLogger.instance.log("\u6570\u636e\u5e93\u5207\u6362\u5931\u8d25  " + e);
                    }
                }
                HealthDaoMaster daoMaster = OSportApplciation.daoMaster;
                DaoSession session = null;
                if (daoMaster != null) {
                    // With IdentityScopeType.Session, entities loaded more than once through this
                    // session come back as the same Java object while the session stays cached.
                    session = daoMaster.newSession(IdentityScopeType.Session);
                }
                OSportApplciation.daoSession = session;
            }

            // All the getX calls below read from the shared session, so both DaoManager and
            // OSportApplciation hand out the same DAO objects.
            instance.daoSession = OSportApplciation.daoSession;
            instance.stepsDao = instance.daoSession.getStepsDao();
            instance.sleepDao = instance.daoSession.getSleepDao();

            instance.sportDao = instance.daoSession.getSportDao();
            //c

            instance.stepsCDao = instance.daoSession.getStepsCDao();
            instance.heartrateCDao = instance.daoSession.getHeartrateCDao();

            instance.bleStepsDao = instance.daoSession.getBLEStepsDao();
            instance.bleSleepDao = instance.daoSession.getBLESleepDao();
            instance.bleHeartRateDao = instance.daoSession.getBLEHeartRateDao();
            instance.bleSportDao = instance.daoSession.getBleSportDao();
            instance.bleGpsSportDao = instance.daoSession.getBleGPSSportDao();
            instance.bleGpsDao = instance.daoSession.getBleGPSDao();

            // 25XX
            instance.steps2503Dao = instance.daoSession.getSteps2503Dao();
            instance.hr2503Dao = instance.daoSession.getHR2503Dao();
            instance.sleep2503Dao = instance.daoSession.getSleep2503Dao();
            instance.sport2503Dao = instance.daoSession.getSport2503Dao();

            // ZH ECG
            instance.zhEcgStepsDao = instance.daoSession.getZHECGStepsDao();
            instance.zhEcgSleepDao = instance.daoSession.getZHECGSleepDao();
            instance.zhEcgHeartRateDao = instance.daoSession.getZhEcgHeartRateDao();

            // FitCloud
            instance.fitCloudStepsDao = instance.daoSession.getFitCloudStepsDao();
            instance.fitCloudHrDao = instance.daoSession.getFitCloudHRDao();
            instance.fitCloudSleepDao = instance.daoSession.getFitCloudSleepDao();
            instance.fitCloudSportDao = instance.daoSession.getFitCloudSportDao();
            instance.fitCloudBpDao = instance.daoSession.getFitCloudBPDao();
            instance.fitCloudBoDao = instance.daoSession.getFitCloudBODao();
            instance.bleTempDao = instance.daoSession.getBleTempDao();
            DaoManager.instance = instance;
        }

        // The local variable is out of scope here, so this returns the static field, either the
        // one just published or the one cached by an earlier call.
        return instance;
    }
}
