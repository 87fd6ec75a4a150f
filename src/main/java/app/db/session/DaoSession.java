/*
 * Builds one greenDAO session over a single Database. For each DAO class it takes a template
 * DaoConfig from the supplied map, clones it, gives the clone an identity scope of the requested
 * type, builds the DAO from that clone, and registers the DAO under its entity class. All of this
 * happens in the constructor, in three passes that must keep their order: configs first, then
 * DAOs, then registrations. Each DAO is built from an already prepared config, and each
 * registration needs a DAO that already exists. The DAOs are exposed as public final fields, and
 * some of them also through getters.
 */
package app.db.session;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.HR2503Entity;
import app.model.HeartrateCEntity;
import app.model.SportSummary;
import app.model.WeatherInfo;
import app.model.SportEntry;
import app.model.MyProfile;
import app.model.AlphaSportPaceEntity;
import app.model.Reminder;
import app.model.AlphaStepsEntity;
import app.model.Sleep2503Entity;
import app.model.BleHeartRateEntity;
import app.model.SleepEntity;
import app.model.SleepCEntity;
import app.model.BleRemindEntity;
import app.model.BLESleepEntity;
import app.model.SportDetail;
import app.model.BleSteps;
import app.model.SportRecord2;
import app.model.SportDeltaEntity;
import app.model.BleGPSEntity;
import app.model.SportSummary2;
import app.model.SportGPSEntity;
import app.model.Steps2503Entity;
import app.model.SportSegment;
import app.model.StepsEntity;
import app.model.SwimRecord;
import app.model.StepsCEntity;
import app.model.TemperatureRecord;
import app.model.WdbHeartRateEntity;
import app.model.CrrepaHeartRateEntity;
import app.model.WdbSleepEntity;
import app.model.CrrepaSleepEntity;
import app.model.SportRecord3;
import app.model.ActivitySummary;
import app.model.WdbSportGPSEntity;
import app.model.CrrepaStepsEntity;
import app.model.WdbSportPaceEntity;
import app.model.BloodOxygenRecord;
import app.model.WdbStepsEntity;
import app.model.FitCloudBPEntity;
import app.model.ZhecgOffLineEcgEntity;
import app.model.FitCloudHREntity;
import app.model.ZHECGSleepEntity;
import app.model.FitCloudRemindEntity;
import app.model.ZHECGStepsEntity;
import app.model.FitCloudSleepEntity;
import app.model.ZhEcgHeartRateEntity;
import app.model.HeartRateRecord;
import app.model.FitCloudStepsEntity;
import app.model.AlphaHeartRateEntity;
import app.model.SportRecord;

/**
 * Extends AbstractDaoSession, whose registerDao and entity-level operations (insert, update,
 * delete and load keyed by entity class) this class feeds. Every field is final and set only in
 * the constructor, so a session does not change its DAOs or configs once built.
 */
public  class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the map's templates, one for each DAO below, each holding the identity
     * scope created for this session. Because each clone receives its own scope from
     * initIdentityScope, two sessions built from the same map do not share cached entities.
     */
    public final DaoConfig stepsConfig;
    public final DaoConfig sleepConfig;
    public final DaoConfig remindersConfig;
    public final DaoConfig sportConfig;
    public final DaoConfig sportDeltaConfig;
    public final DaoConfig sportGPSConfig;
    public final DaoConfig stepsCConfig;
    public final DaoConfig sleepCConfig;
    public final DaoConfig heartrateCConfig;
    public final DaoConfig bleStepsConfig;
    public final DaoConfig bleSleepConfig;
    public final DaoConfig bleHeartRateConfig;
    public final DaoConfig bleRemindConfig;
    public final DaoConfig bleSportConfig;
    public final DaoConfig bleGPSSportConfig;
    public final DaoConfig bleGPSConfig;
    public final DaoConfig bleSwimConfig;
    public final DaoConfig alphaStepsConfig;
    public final DaoConfig alphaHeartRateConfig;
    public final DaoConfig alphaSportConfig;
    public final DaoConfig alphaSportGPSConfig;
    public final DaoConfig alphaSportHRConfig;
    public final DaoConfig alphaSportPaceConfig;
    public final DaoConfig myProfileConfig;
    public final DaoConfig wdbSportPaceConfig;
    public final DaoConfig wdbSportConfig;
    public final DaoConfig wdbSportGPSConfig;
    public final DaoConfig wdbStepsConfig;
    public final DaoConfig wdbSleepConfig;
    public final DaoConfig wdbHeartRateConfig;
    public final DaoConfig steps2503Config;
    public final DaoConfig hr2503Config;
    public final DaoConfig sleep2503Config;
    public final DaoConfig sport2503Config;
    public final DaoConfig zhecgStepsConfig;
    public final DaoConfig zhecgSleepConfig;
    public final DaoConfig zhEcgHeartRateConfig;
    public final DaoConfig zhecgOffLineEcgConfig;
    public final DaoConfig crrepaStepsConfig;
    public final DaoConfig crrepaSportConfig;
    public final DaoConfig crrepaSleepConfig;
    public final DaoConfig crrepaHeartRateConfig;
    public final DaoConfig fitCloudStepsConfig;
    public final DaoConfig fitCloudSleepConfig;
    public final DaoConfig fitCloudHRConfig;
    public final DaoConfig fitCloudRemindConfig;
    public final DaoConfig fitCloudSportConfig;
    public final DaoConfig fitCloudBPConfig;
    public final DaoConfig fitCloudBOConfig;
    public final DaoConfig localWeatherConfig;
    public final DaoConfig bleTempConfig;

    /**
     * DAOs built in the constructor from the configs above, with this session as owner. Each field
     * pairs with the config of the same stem (stepsDao with stepsConfig). A new table needs a
     * config field, a DAO field and one line in each of the constructor's three passes.
     */
    public final StepsDao stepsDao;
    public final SleepDao sleepDao;
    public final RemindersDao remindersDao;
    public final SportDao sportDao;
    public final SportDeltaDao sportDeltaDao;
    public final SportGPSDao sportGPSDao;
    public final StepsCDao stepsCDao;
    public final SleepCDao sleepCDao;
    public final HeartrateCDao heartrateCDao;
    public final BLEStepsDao bleStepsDao;
    public final BLESleepDao bleSleepDao;
    public final BLEHeartRateDao bleHeartRateDao;
    public final BLERemindDao bleRemindDao;
    public final BleSportDao bleSportDao;
    public final BleGPSSportDao bleGPSSportDao;
    public final BleGPSDao bleGPSDao;
    public final BleSwimDao bleSwimDao;
    public final AlphaStepsDao alphaStepsDao;
    public final AlphaHeartRateDao alphaHeartRateDao;
    public final AlphaSportDao alphaSportDao;
    public final AlphaSportGPSDao alphaSportGPSDao;
    public final AlphaSportHRDao alphaSportHRDao;
    public final AlphaSportPaceDao alphaSportPaceDao;
    public final MyProfileDao myProfileDao;
    public final WdbSportPaceDao wdbSportPaceDao;
    public final WdbSportDao wdbSportDao;
    public final WdbSportGPSDao wdbSportGPSDao;
    public final WdbStepsDao wdbStepsDao;
    public final WdbSleepDao wdbSleepDao;
    public final WdbHeartRateDao wdbHeartRateDao;
    public final Steps2503Dao steps2503Dao;
    public final HR2503Dao hr2503Dao;
    public final Sleep2503Dao sleep2503Dao;
    public final Sport2503Dao sport2503Dao;
    public final ZHECGStepsDao zhecgStepsDao;
    public final ZHECGSleepDao zhecgSleepDao;
    public final ZhEcgHeartRateDao zhEcgHeartRateDao;
    public final ZHECGOffLineEcgDao zhecgOffLineEcgDao;
    public final CRREPAStepsDao crrepaStepsDao;
    public final CRREPASportDao crrepaSportDao;
    public final CRREPASleepDao crrepaSleepDao;
    public final CRREPAHeartRateDao crrepaHeartRateDao;
    public final FitCloudStepsDao fitCloudStepsDao;
    public final FitCloudSleepDao fitCloudSleepDao;
    public final FitCloudHRDao fitCloudHRDao;
    public final FitCloudRemindDao fitCloudRemindDao;
    public final FitCloudSportDao fitCloudSportDao;
    public final FitCloudBPDao fitCloudBPDao;
    public final FitCloudBODao fitCloudBODao;
    public final LocalWeatherDao localWeatherDao;
    public final BleTempDao bleTempDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class looked up below. A missing
     * key makes get return null, and the chained clone call then throws NullPointerException,
     * leaving no session. The map is keyed by DAO class, while the registration pass further down
     * keys by entity class. The type argument chooses caching: IdentityScopeType.Session gives
     * each DAO a scope, so loading the same key twice yields the same object; None gives no scope.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Ties the base session to db before any DAO is created. The DAOs below receive this and
        // so belong to a session that already has its database.
        super(db);

        // Cloning comes before initIdentityScope because the map entry is a template that other
        // sessions may clone too. Initializing the template itself and using it directly would put
        // every session built from that map on one shared cache.
        stepsConfig = daoConfigMap.get(StepsDao.class).clone();
        // This must run before the matching DAO constructor in the second pass, because a greenDAO
        // DAO takes its identity scope from the config it is given at construction.
        stepsConfig.initIdentityScope(type);

        sleepConfig = daoConfigMap.get(SleepDao.class).clone();
        sleepConfig.initIdentityScope(type);

        remindersConfig = daoConfigMap.get(RemindersDao.class).clone();
        remindersConfig.initIdentityScope(type);

        sportConfig = daoConfigMap.get(SportDao.class).clone();
        sportConfig.initIdentityScope(type);

        sportDeltaConfig = daoConfigMap.get(SportDeltaDao.class).clone();
        sportDeltaConfig.initIdentityScope(type);

        sportGPSConfig = daoConfigMap.get(SportGPSDao.class).clone();
        sportGPSConfig.initIdentityScope(type);

        stepsCConfig = daoConfigMap.get(StepsCDao.class).clone();
        stepsCConfig.initIdentityScope(type);

        sleepCConfig = daoConfigMap.get(SleepCDao.class).clone();
        sleepCConfig.initIdentityScope(type);

        heartrateCConfig = daoConfigMap.get(HeartrateCDao.class).clone();
        heartrateCConfig.initIdentityScope(type);

        bleStepsConfig = daoConfigMap.get(BLEStepsDao.class).clone();
        bleStepsConfig.initIdentityScope(type);

        bleSleepConfig = daoConfigMap.get(BLESleepDao.class).clone();
        bleSleepConfig.initIdentityScope(type);

        bleHeartRateConfig = daoConfigMap.get(BLEHeartRateDao.class).clone();
        bleHeartRateConfig.initIdentityScope(type);

        bleRemindConfig = daoConfigMap.get(BLERemindDao.class).clone();
        bleRemindConfig.initIdentityScope(type);

        bleSportConfig = daoConfigMap.get(BleSportDao.class).clone();
        bleSportConfig.initIdentityScope(type);

        bleGPSSportConfig = daoConfigMap.get(BleGPSSportDao.class).clone();
        bleGPSSportConfig.initIdentityScope(type);

        bleGPSConfig = daoConfigMap.get(BleGPSDao.class).clone();
        bleGPSConfig.initIdentityScope(type);

        bleSwimConfig = daoConfigMap.get(BleSwimDao.class).clone();
        bleSwimConfig.initIdentityScope(type);

        alphaStepsConfig = daoConfigMap.get(AlphaStepsDao.class).clone();
        alphaStepsConfig.initIdentityScope(type);

        alphaHeartRateConfig = daoConfigMap.get(AlphaHeartRateDao.class).clone();
        alphaHeartRateConfig.initIdentityScope(type);

        alphaSportConfig = daoConfigMap.get(AlphaSportDao.class).clone();
        alphaSportConfig.initIdentityScope(type);

        alphaSportGPSConfig = daoConfigMap.get(AlphaSportGPSDao.class).clone();
        alphaSportGPSConfig.initIdentityScope(type);

        alphaSportHRConfig = daoConfigMap.get(AlphaSportHRDao.class).clone();
        alphaSportHRConfig.initIdentityScope(type);

        alphaSportPaceConfig = daoConfigMap.get(AlphaSportPaceDao.class).clone();
        alphaSportPaceConfig.initIdentityScope(type);

        myProfileConfig = daoConfigMap.get(MyProfileDao.class).clone();
        myProfileConfig.initIdentityScope(type);

        wdbSportPaceConfig = daoConfigMap.get(WdbSportPaceDao.class).clone();
        wdbSportPaceConfig.initIdentityScope(type);

        wdbSportConfig = daoConfigMap.get(WdbSportDao.class).clone();
        wdbSportConfig.initIdentityScope(type);

        wdbSportGPSConfig = daoConfigMap.get(WdbSportGPSDao.class).clone();
        wdbSportGPSConfig.initIdentityScope(type);

        wdbStepsConfig = daoConfigMap.get(WdbStepsDao.class).clone();
        wdbStepsConfig.initIdentityScope(type);

        wdbSleepConfig = daoConfigMap.get(WdbSleepDao.class).clone();
        wdbSleepConfig.initIdentityScope(type);

        wdbHeartRateConfig = daoConfigMap.get(WdbHeartRateDao.class).clone();
        wdbHeartRateConfig.initIdentityScope(type);

        steps2503Config = daoConfigMap.get(Steps2503Dao.class).clone();
        steps2503Config.initIdentityScope(type);

        hr2503Config = daoConfigMap.get(HR2503Dao.class).clone();
        hr2503Config.initIdentityScope(type);

        sleep2503Config = daoConfigMap.get(Sleep2503Dao.class).clone();
        sleep2503Config.initIdentityScope(type);

        sport2503Config = daoConfigMap.get(Sport2503Dao.class).clone();
        sport2503Config.initIdentityScope(type);

        zhecgStepsConfig = daoConfigMap.get(ZHECGStepsDao.class).clone();
        zhecgStepsConfig.initIdentityScope(type);

        zhecgSleepConfig = daoConfigMap.get(ZHECGSleepDao.class).clone();
        zhecgSleepConfig.initIdentityScope(type);

        zhEcgHeartRateConfig = daoConfigMap.get(ZhEcgHeartRateDao.class).clone();
        zhEcgHeartRateConfig.initIdentityScope(type);

        zhecgOffLineEcgConfig = daoConfigMap.get(ZHECGOffLineEcgDao.class).clone();
        zhecgOffLineEcgConfig.initIdentityScope(type);

        crrepaStepsConfig = daoConfigMap.get(CRREPAStepsDao.class).clone();
        crrepaStepsConfig.initIdentityScope(type);

        crrepaSportConfig = daoConfigMap.get(CRREPASportDao.class).clone();
        crrepaSportConfig.initIdentityScope(type);

        crrepaSleepConfig = daoConfigMap.get(CRREPASleepDao.class).clone();
        crrepaSleepConfig.initIdentityScope(type);

        crrepaHeartRateConfig = daoConfigMap.get(CRREPAHeartRateDao.class).clone();
        crrepaHeartRateConfig.initIdentityScope(type);

        fitCloudStepsConfig = daoConfigMap.get(FitCloudStepsDao.class).clone();
        fitCloudStepsConfig.initIdentityScope(type);

        fitCloudSleepConfig = daoConfigMap.get(FitCloudSleepDao.class).clone();
        fitCloudSleepConfig.initIdentityScope(type);

        fitCloudHRConfig = daoConfigMap.get(FitCloudHRDao.class).clone();
        fitCloudHRConfig.initIdentityScope(type);

        fitCloudRemindConfig = daoConfigMap.get(FitCloudRemindDao.class).clone();
        fitCloudRemindConfig.initIdentityScope(type);

        fitCloudSportConfig = daoConfigMap.get(FitCloudSportDao.class).clone();
        fitCloudSportConfig.initIdentityScope(type);

        fitCloudBPConfig = daoConfigMap.get(FitCloudBPDao.class).clone();
        fitCloudBPConfig.initIdentityScope(type);

        fitCloudBOConfig = daoConfigMap.get(FitCloudBODao.class).clone();
        fitCloudBOConfig.initIdentityScope(type);

        localWeatherConfig = daoConfigMap.get(LocalWeatherDao.class).clone();
        localWeatherConfig.initIdentityScope(type);

        // Last template lookup. A table added after this point also needs its DAO built in the
        // next pass and its entity registered in the third, or entity-level session calls will not
        // find it.
        bleTempConfig = daoConfigMap.get(BleTempDao.class).clone();
        bleTempConfig.initIdentityScope(type);

        // Second pass. Each DAO gets its prepared config and this session. Passing this out of a
        // constructor hands over a session whose later DAO fields are still unset, so a DAO
        // constructor must not read sibling DAOs from it. All configs, however, are already final
        // by this point.
        stepsDao = new StepsDao(stepsConfig, this);
        sleepDao = new SleepDao(sleepConfig, this);
        remindersDao = new RemindersDao(remindersConfig, this);
        sportDao = new SportDao(sportConfig, this);
        sportDeltaDao = new SportDeltaDao(sportDeltaConfig, this);
        sportGPSDao = new SportGPSDao(sportGPSConfig, this);
        stepsCDao = new StepsCDao(stepsCConfig, this);
        sleepCDao = new SleepCDao(sleepCConfig, this);
        heartrateCDao = new HeartrateCDao(heartrateCConfig, this);
        bleStepsDao = new BLEStepsDao(bleStepsConfig, this);
        bleSleepDao = new BLESleepDao(bleSleepConfig, this);
        bleHeartRateDao = new BLEHeartRateDao(bleHeartRateConfig, this);
        bleRemindDao = new BLERemindDao(bleRemindConfig, this);
        bleSportDao = new BleSportDao(bleSportConfig, this);
        bleGPSSportDao = new BleGPSSportDao(bleGPSSportConfig, this);
        bleGPSDao = new BleGPSDao(bleGPSConfig, this);
        bleSwimDao = new BleSwimDao(bleSwimConfig, this);
        alphaStepsDao = new AlphaStepsDao(alphaStepsConfig, this);
        alphaHeartRateDao = new AlphaHeartRateDao(alphaHeartRateConfig, this);
        alphaSportDao = new AlphaSportDao(alphaSportConfig, this);
        alphaSportGPSDao = new AlphaSportGPSDao(alphaSportGPSConfig, this);
        alphaSportHRDao = new AlphaSportHRDao(alphaSportHRConfig, this);
        alphaSportPaceDao = new AlphaSportPaceDao(alphaSportPaceConfig, this);
        myProfileDao = new MyProfileDao(myProfileConfig, this);
        wdbSportPaceDao = new WdbSportPaceDao(wdbSportPaceConfig, this);
        wdbSportDao = new WdbSportDao(wdbSportConfig, this);
        wdbSportGPSDao = new WdbSportGPSDao(wdbSportGPSConfig, this);
        wdbStepsDao = new WdbStepsDao(wdbStepsConfig, this);
        wdbSleepDao = new WdbSleepDao(wdbSleepConfig, this);
        wdbHeartRateDao = new WdbHeartRateDao(wdbHeartRateConfig, this);
        steps2503Dao = new Steps2503Dao(steps2503Config, this);
        hr2503Dao = new HR2503Dao(hr2503Config, this);
        sleep2503Dao = new Sleep2503Dao(sleep2503Config, this);
        sport2503Dao = new Sport2503Dao(sport2503Config, this);
        zhecgStepsDao = new ZHECGStepsDao(zhecgStepsConfig, this);
        zhecgSleepDao = new ZHECGSleepDao(zhecgSleepConfig, this);
        zhEcgHeartRateDao = new ZhEcgHeartRateDao(zhEcgHeartRateConfig, this);
        zhecgOffLineEcgDao = new ZHECGOffLineEcgDao(zhecgOffLineEcgConfig, this);
        crrepaStepsDao = new CRREPAStepsDao(crrepaStepsConfig, this);
        crrepaSportDao = new CRREPASportDao(crrepaSportConfig, this);
        crrepaSleepDao = new CRREPASleepDao(crrepaSleepConfig, this);
        crrepaHeartRateDao = new CRREPAHeartRateDao(crrepaHeartRateConfig, this);
        fitCloudStepsDao = new FitCloudStepsDao(fitCloudStepsConfig, this);
        fitCloudSleepDao = new FitCloudSleepDao(fitCloudSleepConfig, this);
        fitCloudHRDao = new FitCloudHRDao(fitCloudHRConfig, this);
        fitCloudRemindDao = new FitCloudRemindDao(fitCloudRemindConfig, this);
        fitCloudSportDao = new FitCloudSportDao(fitCloudSportConfig, this);
        fitCloudBPDao = new FitCloudBPDao(fitCloudBPConfig, this);
        fitCloudBODao = new FitCloudBODao(fitCloudBOConfig, this);
        localWeatherDao = new LocalWeatherDao(localWeatherConfig, this);
        // Last DAO built. Only after this line are all DAO fields set, which the registration pass
        // relies on so that none of its calls passes a null DAO.
        bleTempDao = new BleTempDao(bleTempConfig,this);

        // Third pass. registerDao records an entity class → DAO pair in the base session, and
        // generic calls use that pair to find where to go. For example, insert(new StepsEntity())
        // on the session is routed to stepsDao, and load(StepsEntity.class, key) goes there too.
        registerDao(StepsEntity.class, stepsDao);
        registerDao(SleepEntity.class, sleepDao);
        registerDao(Reminder.class, remindersDao);
        registerDao(SportRecord2.class, sportDao);
        registerDao(SportDeltaEntity.class, sportDeltaDao);
        registerDao(SportGPSEntity.class, sportGPSDao);
        registerDao(StepsCEntity.class, stepsCDao);
        registerDao(SleepCEntity.class, sleepCDao);
        registerDao(HeartrateCEntity.class, heartrateCDao);
        registerDao(BleSteps.class, bleStepsDao);
        registerDao(BLESleepEntity.class, bleSleepDao);
        registerDao(BleHeartRateEntity.class, bleHeartRateDao);
        registerDao(BleRemindEntity.class, bleRemindDao);
        // Entity names do not always match DAO names. SportSegment objects go to bleSportDao and
        // SportSummary2 to bleGPSSportDao, so find an entity's DAO from these lines rather than
        // from its name.
        registerDao(SportSegment.class, bleSportDao);
        registerDao(SportSummary2.class, bleGPSSportDao);
        registerDao(BleGPSEntity.class, bleGPSDao);
        registerDao(SwimRecord.class, bleSwimDao);
        registerDao(AlphaStepsEntity.class, alphaStepsDao);
        registerDao(AlphaHeartRateEntity.class, alphaHeartRateDao);
        // SportRecord, SportRecord2 and SportRecord3 are three distinct entity classes, registered
        // to alphaSportDao, sportDao and wdbSportDao respectively. Likewise SportSummary goes to
        // alphaSportGPSDao and SportEntry to alphaSportHRDao.
        registerDao(SportRecord.class, alphaSportDao);
        registerDao(SportSummary.class, alphaSportGPSDao);
        registerDao(SportEntry.class, alphaSportHRDao);
        registerDao(AlphaSportPaceEntity.class, alphaSportPaceDao);
        registerDao(MyProfile.class, myProfileDao);
        registerDao(WdbSportPaceEntity.class, wdbSportPaceDao);
        registerDao(SportRecord3.class, wdbSportDao);
        registerDao(WdbSportGPSEntity.class, wdbSportGPSDao);
        registerDao(WdbStepsEntity.class, wdbStepsDao);
        registerDao(WdbSleepEntity.class, wdbSleepDao);
        registerDao(WdbHeartRateEntity.class, wdbHeartRateDao);
        registerDao(Steps2503Entity.class, steps2503Dao);
        registerDao(HR2503Entity.class, hr2503Dao);
        registerDao(Sleep2503Entity.class, sleep2503Dao);
        // SportDetail is the entity class handled by sport2503Dao.
        registerDao(SportDetail.class, sport2503Dao);
        registerDao(ZHECGStepsEntity.class, zhecgStepsDao);
        registerDao(ZHECGSleepEntity.class, zhecgSleepDao);
        registerDao(ZhEcgHeartRateEntity.class, zhEcgHeartRateDao);
        registerDao(ZhecgOffLineEcgEntity.class, zhecgOffLineEcgDao);
        registerDao(CrrepaStepsEntity.class, crrepaStepsDao);
        // ActivitySummary objects are routed to crrepaSportDao.
        registerDao(ActivitySummary.class, crrepaSportDao);
        registerDao(CrrepaSleepEntity.class, crrepaSleepDao);
        registerDao(CrrepaHeartRateEntity.class, crrepaHeartRateDao);
        registerDao(FitCloudStepsEntity.class, fitCloudStepsDao);
        registerDao(FitCloudSleepEntity.class, fitCloudSleepDao);
        registerDao(FitCloudHREntity.class, fitCloudHRDao);
        registerDao(FitCloudRemindEntity.class, fitCloudRemindDao);
        // HeartRateRecord is registered to fitCloudSportDao, not to fitCloudHRDao (which takes
        // FitCloudHREntity). An entity-level session call with a HeartRateRecord therefore goes
        // through the FitCloud sport DAO.
        registerDao(HeartRateRecord.class, fitCloudSportDao);
        registerDao(FitCloudBPEntity.class, fitCloudBPDao);
        // BloodOxygenRecord is the entity for fitCloudBODao. The next line pairs WeatherInfo with
        // localWeatherDao.
        registerDao(BloodOxygenRecord.class, fitCloudBODao);
        registerDao(WeatherInfo.class, localWeatherDao);
        // Closes the registration pass by pairing TemperatureRecord with bleTempDao. An entity
        // class left out of this pass can still be handled through its DAO field, but not through
        // the base session's entity-level calls.
        registerDao(TemperatureRecord.class, bleTempDao);
    }

    /**
     * Returns the instance set once in the constructor, so every call yields the same DAO. That
     * DAO shares this session's identity scope with any code that reads the public field directly.
     */
    public StepsDao getStepsDao() {
        return stepsDao;
    }

    public SleepDao getSleepDao() {
        return sleepDao;
    }

    /**
     * Returns the DAO registered for SportRecord2, not the one for SportRecord, which is
     * alphaSportDao.
     */
    public SportDao getSportDao() {
        return sportDao;
    }

    public StepsCDao getStepsCDao() {
        return stepsCDao;
    }

    public HeartrateCDao getHeartrateCDao() {
        return heartrateCDao;
    }

    public BLEStepsDao getBLEStepsDao() {
        return bleStepsDao;
    }

    public BLESleepDao getBLESleepDao() {
        return bleSleepDao;
    }

    public BLEHeartRateDao getBLEHeartRateDao() {
        return bleHeartRateDao;
    }

    /**
     * Returns the DAO that entity-level calls use for SportSegment objects.
     */
    public BleSportDao getBleSportDao() {
        return bleSportDao;
    }

    /**
     * Returns the DAO that entity-level calls use for SportSummary2 objects.
     */
    public BleGPSSportDao getBleGPSSportDao() {
        return bleGPSSportDao;
    }

    public BleGPSDao getBleGPSDao() {
        return bleGPSDao;
    }

    public Steps2503Dao getSteps2503Dao() {
        return steps2503Dao;
    }

    public HR2503Dao getHR2503Dao() {
        return hr2503Dao;
    }

    public Sleep2503Dao getSleep2503Dao() {
        return sleep2503Dao;
    }

    /**
     * Returns the DAO registered for SportDetail entities.
     */
    public Sport2503Dao getSport2503Dao() {
        return sport2503Dao;
    }

    public ZHECGStepsDao getZHECGStepsDao() {
        return zhecgStepsDao;
    }

    public ZHECGSleepDao getZHECGSleepDao() {
        return zhecgSleepDao;
    }

    public ZhEcgHeartRateDao getZhEcgHeartRateDao() {
        return zhEcgHeartRateDao;
    }

    public FitCloudStepsDao getFitCloudStepsDao() {
        return fitCloudStepsDao;
    }

    public FitCloudHRDao getFitCloudHRDao() {
        return fitCloudHRDao;
    }

    public FitCloudSleepDao getFitCloudSleepDao() {
        return fitCloudSleepDao;
    }

    /**
     * Returns the DAO that handles HeartRateRecord entities in this session.
     */
    public FitCloudSportDao getFitCloudSportDao() {
        return fitCloudSportDao;
    }

    public FitCloudBPDao getFitCloudBPDao() {
        return fitCloudBPDao;
    }

    /**
     * Returns the DAO registered for BloodOxygenRecord entities.
     */
    public FitCloudBODao getFitCloudBODao() {
        return fitCloudBODao;
    }

    /**
     * Returns the DAO for TemperatureRecord entities. DAOs that have no getter, such as
     * remindersDao, myProfileDao and localWeatherDao, are reached only through their public final
     * fields.
     */
    public BleTempDao getBleTempDao() {
        return bleTempDao;
    }
}
