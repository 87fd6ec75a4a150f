/*
 * Drives the app against an OwnProtocolWatch whose records come from watch-oplayer.json. connect()
 * clears the MAC's stored step, sleep and heart-rate rows, brings up BleService, chooses the
 * scanned watch and waits until the watch has received the request "18/1", which these tests treat
 * as the end of a sync. The first test checks device info and the day total after that first sync.
 * The second opens MainActivity, steps the date bar back and refreshes with pull(), comparing card
 * texts and Realm row counts.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.SleepBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.service.BleService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ble.uuid.BleUuids;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.util.PreferenceStore;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import kotlin.Unit;
import standin.watch.OwnProtocolWatch;

@RunWith(RobolectricTestRunner.class)
public class OplayerWatchTest {
    /**
     * Every Realm query and delete in this file filters macAddress on this value, so rows stored
     * for other addresses are never counted.
     */
    private static final String MAC = "C0:00:00:00:0B:A0";

    /** Scans, chooses and connects the file's own-protocol watch, as a user does, and waits for the first sync. */
    private static OwnProtocolWatch connect() throws Exception {
        // The path is made absolute against the test's working directory, so whatever reads the
        // property gets a full path.
        System.setProperty("watch.file", new File("src/test/resources/watch-oplayer.json").getAbsolutePath());
        // Clears rows left for this MAC before the sync, so the counts asserted later reflect only
        // what this connection stores.
        for (RealmModel bean : new RealmModel[]{new StepBean(), new SleepBean(), new HeartRateBean()}) {
            RealmExtensionsKt.delete(bean, q -> { ((RealmQuery<?>) q).equalTo("macAddress", MAC); return Unit.INSTANCE; });
        }
        OwnProtocolWatch.switchOn();
        Robolectric.buildService(BleService.class).create();
        // Feeds a scan result carrying the MAC, the name and the Baa0 service UUID, then selects
        // it the way a user's tap would.
        WatchLinkTest.choose(WatchLinkTest.scanFinds(MAC, "Oplayer Watch", BleUuids.Companion.getUuidBaa0()));
        OwnProtocolWatch watch = OwnProtocolWatch.at(MAC);
        await(() -> watch.requests.contains("18/1"));
        return watch;
    }

    /** The stored day totals (or hourly records) of the watch. */
    private static List<StepBean> steps(boolean hourly) {
        // isHistory equal to hourly selects the kind: true gives the hourly records and false the
        // day totals, counted as 33 and 2 after two days.
        return RealmExtensionsKt.query(new StepBean(), q -> { q.equalTo("macAddress", MAC).equalTo("isHistory", hourly); return Unit.INSTANCE; });
    }

    /** Runs the main looper (and lets the app's timers run) until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits through FirmwareTest.waitFor first, then advances the main looper a second so
        // callbacks the sync posted there run; the final assert makes a timeout fail here rather
        // than later.
        FirmwareTest.waitFor(Duration.ofMillis(100), done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(done.getAsBoolean());
    }

    /** Choosing a scanned own-protocol watch links, binds and reads it: firmware, battery and today's steps come from its file. */
    @Test
    public void choosingTheWatchConnectsAndReadsItsRecords() throws Exception {
        OwnProtocolWatch watch = connect();
        assertTrue(watch.connected);
        assertTrue(AppCameraHolder.getInstance().isConnected());
        DeviceInfo info = UserDeviceManager.getInstance().getDeviceInfo();
        assertEquals("DEVICE_OPLAYER", info.getDeviceType());
        assertTrue(info.isBind());
        assertEquals("1.2.3", info.getVersion());
        assertEquals(77, info.getBattery());
        List<StepBean> total = steps(false);
        assertEquals(1, total.size());
        assertEquals(4321, total.get(0).getStep());
    }

    /**
     * Pull to refresh on Today syncs the day shown: the day before is stored as well, a second pull
     * stores nothing twice, Today shows each day's numbers and a day the watch holds nothing for stays empty.
     */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void pullToRefreshStoresEachDayOnceAndTodayShowsIt() throws Exception {
        OwnProtocolWatch watch = connect();
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView cards = main.findViewById(R.id.rv_today);
        // The cards show the day synced by connect(): 4321 steps as in the first test, heart rate
        // 80, and sleep as the padded fields 06 and 45.
        assertEquals("4321", text(cards, R.id.tv_step_line));
        assertEquals("80", text(cards, R.id.tv_hr_line));
        assertEquals("06", text(cards, R.id.tv_sleep_hour));
        assertEquals("45", text(cards, R.id.tv_sleep_min));

        // A lone ACTION_UP at (1, 1) on the date bar moves Today one day back, as the next
        // assertions show.
        View dateBar = main.findViewById(R.id.dsv_day);
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        pull(main, watch);
        assertEquals("3000", text(cards, R.id.tv_step_line));
        assertEquals("07", text(cards, R.id.tv_sleep_hour));
        assertEquals("30", text(cards, R.id.tv_sleep_min));
        // Day-level sleep rows have subsection false, and one is expected per synced day: today
        // and the day before.
        List<SleepBean> sleep = RealmExtensionsKt.query(new SleepBean(), q -> { q.equalTo("macAddress", MAC).equalTo("subsection", false); return Unit.INSTANCE; });
        assertEquals(2, sleep.size());
        // If the first row's day is one less than the second's, the first row is the earlier day;
        // otherwise the second is. Days 11 and 12 select the first row.
        SleepBean before = sleep.get(0).getDay() == sleep.get(1).getDay() - 1 ? sleep.get(0) : sleep.get(1);
        assertEquals(240, before.getDeep());
        assertEquals(210, before.getLight());
        // Joins hourly steps, day totals, all sleep rows and all heart-rate rows into one string,
        // expected as 33, 2, 9 and 4.
        String stored = steps(true).size() + " " + steps(false).size() + " " + all(new SleepBean()) + " " + all(new HeartRateBean());
        assertEquals("33 2 9 4", stored);
        // A second pull on the same day must leave all four counts unchanged, so a repeated sync
        // adds no duplicates.
        pull(main, watch);
        assertEquals(stored, steps(true).size() + " " + steps(false).size() + " " + all(new SleepBean()) + " " + all(new HeartRateBean()));

        // One more tap reaches a day the file holds nothing for: the cards show 0 and 00, and the
        // counts stay as they were.
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        pull(main, watch);
        assertEquals("0", text(cards, R.id.tv_step_line));
        assertEquals("00", text(cards, R.id.tv_sleep_hour));
        assertEquals(stored, steps(true).size() + " " + steps(false).size() + " " + all(new SleepBean()) + " " + all(new HeartRateBean()));
    }

    /** Pulls Today's list down and waits until the watch has answered the whole sync. */
    private static void pull(MainActivity main, OwnProtocolWatch watch) throws InterruptedException {
        // The last request is already "18/1" after connect() or an earlier pull, so only at least
        // 11 new requests show that this pull's own sync reached its end.
        int before = watch.requests.size();
        ((SmartRefreshLayout) main.findViewById(R.id.srl_main)).autoRefresh();
        await(() -> watch.requests.size() >= before + 11 && watch.requests.get(watch.requests.size() - 1).equals("18/1"));
    }

    /**
     * Counts every row of the bean's type for the MAC with no other filter, so hourly and day
     * rows, or sleep rows of both subsection values, count together.
     */
    private static <T extends RealmModel> int all(T bean) {
        return RealmExtensionsKt.query(bean, q -> { ((RealmQuery<?>) q).equalTo("macAddress", MAC); return Unit.INSTANCE; }).size();
    }

    /**
     * A card must be laid out for its id to be found under the list; the second test runs with a
     * 400 by 2000 dp screen qualifier.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
