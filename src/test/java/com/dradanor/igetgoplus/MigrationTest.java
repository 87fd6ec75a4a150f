/*
 * Tests the copy of the legacy osport.db data into the Realm beans StepBean, SleepBean,
 * HeartRateBean and SportBean. setUp empties those beans, binds a DEVICE_CRP watch at
 * RemindTest.MAC and clears the static database sessions, so DaoManager.getInstance opens the
 * test's own osport.db. A test fills the old tables through DaoManager's DAOs, runs start() to
 * follow the welcome screen through the migration screen, and counts the Realm rows. It then calls
 * setUp again and builds InitUserInfoActivity to check that the onboarding's own copy, run on
 * another thread and awaited with FirmwareTest.waitFor, gives the same rows. Calling setUp
 * mid-test leaves osport.db's rows in place, so both copies read the same source.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.SleepBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.function.dataMigration.DataMigrationActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity;
import com.dradanor.orunningplus.function.welcome.WelcomeActivity;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.stream.Collectors;

import app.db.DaoManager;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.model.BLESleepEntity;
import app.model.BleHeartRateEntity;
import app.model.BleSteps;
import app.model.FitCloudSleepEntity;
import app.model.HeartRateRecord;
import app.util.DateUtils;
import app.util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    /**
     * The application under test; start() reads the intent the welcome screen starts from its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** No stored beans; the bound watch. */
    @Before
    public void setUp() {
        // Emptying every bean type makes each count below start from zero, both for the first copy
        // and, when setUp runs again, for the onboarding's copy.
        RealmExtensionsKt.deleteAll(new StepBean());
        RealmExtensionsKt.deleteAll(new SleepBean());
        RealmExtensionsKt.deleteAll(new HeartRateBean());
        RealmExtensionsKt.deleteAll(new SportBean());
        DeviceInfo info = new DeviceInfo();
        info.setDeviceType("DEVICE_CRP");
        // Every old row the tests insert carries this same address as its bleMac.
        info.setBleAddress(RemindTest.MAC);
        info.setBind(true);
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        AppCameraHolder.getInstance().initialize();
        // The legacy session outlives a test: open this test's own osport.db.
        DaoManager.instance = null;
        OSportApplciation.daoMaster = null;
        OSportApplciation.daoSession = null;
    }

    /** The screens the start opens: the migration screen, if any (its button pressed twice), then the next. */
    private String start() {
        // Only navigateNext runs; the WelcomeActivity is built, but its lifecycle is never
        // started.
        WelcomeActivity.navigateNext(Robolectric.buildActivity(WelcomeActivity.class).get());
        Intent next = shadowOf(app).getNextStartedActivity();
        // The pattern removes everything up to the last dot, leaving the simple class name, for
        // example "DataMigrationActivity".
        String screens = next.getComponent().getClassName().replaceAll(".*\\.", "");
        if (next.getComponent().getClassName().equals(DataMigrationActivity.class.getName())) {
            DataMigrationActivity migration = Robolectric.buildActivity(DataMigrationActivity.class, next).setup().get();
            migration.findViewById(R.id.btn_check).performClick();
            migration.findViewById(R.id.btn_check).performClick();
            // Posted main-thread work runs here, so the activity the migration screen opens after
            // its button has been started before it is read; a migration screen that started
            // nothing would make the next line throw.
            shadowOf(Looper.getMainLooper()).idle();
            screens += " " + shadowOf(migration).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
        }
        return screens;
    }

    /**
     * With an old osport.db holding steps, sleep and heart rate of the bound watch for yesterday and
     * today, and a run, the start passes through the migration screen; its button copies each once, so does the
     * onboarding, and the Today page shows today's.
     */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void theOldDatabaseIsCopiedOnce() throws InterruptedException {
        DaoManager old = DaoManager.getInstance(app);
        // The loop inserts one row of each kind for yesterday (i = 0) and today (i = 1), and
        // leaves day on tomorrow after its second increment.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < 2; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
            // Steps are 4000 + i, so yesterday has 4000 and today 4001, the value the Today card
            // must show.
            old.bleStepsDao.insert(new BleSteps(null, "", RemindTest.MAC, "", y, m, 10, d, 0,
                    0, false, true, 4000 + i, 3.0f, 120f, "", "", ""));
            BLESleepEntity sleep = new BLESleepEntity();
            sleep.bleMac = RemindTest.MAC;
            sleep.subsection = false;
            sleep.dateYear = y;
            sleep.dateMonth = m;
            sleep.dateDay = d;
            sleep.dateWeek = 10;
            // Today's light 301 plus deep 120 is 421 minutes, 7 h 1 min, which the sleep card
            // shows as "07" and "01"; the 10 sober minutes are not part of that total.
            sleep.light = 300 + i;
            sleep.deep = 120;
            sleep.sober = 10;
            old.bleSleepDao.insert(sleep);
            BleHeartRateEntity hr = new BleHeartRateEntity();
            hr.bleMac = RemindTest.MAC;
            hr.dateYear = y;
            hr.dateMonth = m;
            hr.dateDay = d;
            hr.dateWeek = 10;
            hr.history = false;
            // Heart rate 70 + i makes today's value 71.
            hr.heartRate = 70 + i;
            old.bleHeartRateDao.insert(hr);
        }
        // A FitCloud run of yesterday: mode 13 is stored as a run (model 1) with its steps.
        day.add(Calendar.DAY_OF_MONTH, -2);
        old.fitCloudSportDao.insert(new HeartRateRecord(null, "", RemindTest.MAC, 0, DateUtils.formatDate(day.getTime(), "yyyy-MM-dd") + " 08:00:00",
                "", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 13, 8, 0, 8, 30, 1800, 120, 3000, 4.2f, 210f, "", ""));
        assertEquals("DataMigrationActivity PrivacyPolicyActivity", start());
        // Two rows each, one per day, and not four: pressing the button twice still copies each
        // old row once.
        assertEquals(2, RealmExtensionsKt.queryAll(new StepBean()).size());
        assertEquals(2, RealmExtensionsKt.queryAll(new SleepBean()).size());
        assertEquals(2, RealmExtensionsKt.queryAll(new HeartRateBean()).size());
        // The deep minutes are carried over unchanged.
        assertEquals(120, RealmExtensionsKt.queryAll(new SleepBean()).get(0).getDeep());
        SportBean run = RealmExtensionsKt.queryAll(new SportBean()).get(0);
        // The run's mode 13 becomes model 1, and its 3000 steps become its step count.
        assertEquals(1, run.getModel());
        assertEquals(3000, run.getStep());
        // The onboarding after the policy copies the old database again, on its own thread.
        setUp();
        Robolectric.buildActivity(InitUserInfoActivity.class).setup();
        // The wait ends on the sleep count alone; the counts checked after it are expected to be
        // complete by the time sleep is.
        FirmwareTest.waitFor(() -> RealmExtensionsKt.queryAll(new SleepBean()).size() == 2);
        assertEquals(2, RealmExtensionsKt.queryAll(new StepBean()).size());
        assertEquals(2, RealmExtensionsKt.queryAll(new HeartRateBean()).size());
        assertEquals(1, RealmExtensionsKt.queryAll(new SportBean()).size());

        // The accepted policy version lets MainActivity open without the consent prompt that an
        // older value brings up.
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView cards = main.findViewById(R.id.rv_today);
        assertEquals("4001", ((TextView) cards.findViewById(R.id.tv_step_line)).getText().toString());
        assertEquals("71", ((TextView) cards.findViewById(R.id.tv_hr_line)).getText().toString());
        assertEquals("07", ((TextView) cards.findViewById(R.id.tv_sleep_hour)).getText().toString());
        assertEquals("01", ((TextView) cards.findViewById(R.id.tv_sleep_min)).getText().toString());
    }

    /**
     * An old night of the bound watch in the BLE table and one in the FitCloud table, each a summary and two segments:
     * the migration screen, and the onboarding after it, store every segment at its own start and mode.
     */
    @Test
    public void oldSleepSegmentsKeepTheirStartAndMode() throws InterruptedException {
        DaoManager old = DaoManager.getInstance(app);
        Calendar day = Calendar.getInstance();
        // Every old row is dated today, so all six belong to one night.
        int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
        // Hour, minute and mode of each row; the first row is the summary.
        int[][] rows = {{0, 0, 0}, {23, 10, 2}, {2, 30, 1}, {0, 0, 0}, {22, 40, 2}, {3, 5, 1}};
        for (int i = 0; i < rows.length; i++) {
            boolean segment = i % 3 != 0;
            if (i < 3) {
                BLESleepEntity sleep = new BLESleepEntity();
                sleep.bleMac = RemindTest.MAC;
                sleep.subsection = segment;
                sleep.dateYear = y;
                sleep.dateMonth = m;
                sleep.dateDay = d;
                sleep.dateWeek = 10;
                sleep.light = 300;
                sleep.deep = 120;
                sleep.sober = 10;
                // Summaries get a null hour, minute and mode; only segments carry them.
                sleep.dateHour = segment ? rows[i][0] : null;
                sleep.dateMin = segment ? rows[i][1] : null;
                sleep.sleepMode = segment ? rows[i][2] : null;
                old.bleSleepDao.insert(sleep);
            } else {
                FitCloudSleepEntity sleep = new FitCloudSleepEntity();
                sleep.bleMac = RemindTest.MAC;
                sleep.subsection = segment;
                sleep.dateYear = y;
                sleep.dateMonth = m;
                sleep.dateDay = d;
                sleep.dateWeek = 10;
                sleep.light = 300;
                sleep.deep = 120;
                sleep.sober = 10;
                sleep.dateHour = segment ? rows[i][0] : null;
                sleep.dateMin = segment ? rows[i][1] : null;
                sleep.sleepMode = segment ? rows[i][2] : null;
                old.fitCloudSleepDao.insert(sleep);
            }
        }
        // The expected list is sorted as strings, not as times: "22:40 2" and "23:10 2" come
        // before "2:30 1" because '2' sorts before ':'. Minutes are plain ints, so 3:05 reads
        // "3:5".
        String segments = "[22:40 2, 23:10 2, 2:30 1, 3:5 1]";
        assertEquals("DataMigrationActivity PrivacyPolicyActivity", start());
        // Segments from both tables must be present; the filter in segments() leaves the summaries
        // out.
        assertEquals(segments, segments());
        setUp();
        Robolectric.buildActivity(InitUserInfoActivity.class).setup();
        // The wait's condition is itself the check: it ends once the onboarding's copy has stored
        // the same four segments.
        FirmwareTest.waitFor(() -> segments().equals(segments));
    }

    /**
     * Builds "hour:minute mode" for each segment bean and sorts the strings, so the result does
     * not depend on storage order.
     */
    private static String segments() {
        return RealmExtensionsKt.queryAll(new SleepBean()).stream().filter(SleepBean::getSubsection)
                .map(it -> it.getHour() + ":" + it.getMinute() + " " + it.getSleepMode()).sorted().collect(Collectors.toList()).toString();
    }

    /** Without osport.db the start goes straight to the policy; an empty one passes the migration screen, which copies nothing. */
    @Test
    public void missingOrEmptyDatabase() {
        // No DaoManager.getInstance has run since setUp, so no osport.db exists and the migration
        // screen is skipped.
        assertEquals("PrivacyPolicyActivity", start());
        // Opening the session creates an empty osport.db, and that alone sends the start through
        // the migration screen.
        DaoManager.getInstance(app);
        assertEquals("DataMigrationActivity PrivacyPolicyActivity", start());
        assertTrue(RealmExtensionsKt.queryAll(new StepBean()).isEmpty());
        assertTrue(RealmExtensionsKt.queryAll(new SleepBean()).isEmpty());
        assertTrue(RealmExtensionsKt.queryAll(new HeartRateBean()).isEmpty());
    }
}
