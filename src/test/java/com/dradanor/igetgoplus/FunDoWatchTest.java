/*
 * Drives a watch described by a JSON resource through scanning, binding and health-data sync under
 * Robolectric, then checks what lands in Realm and on Today's page. Each test points the
 * watch.file property at that resource, starts BleService and picks the scanned device through
 * WatchLinkTest's helpers. Stored rows are filtered by MAC, so clean() and counts() touch only
 * this watch's rows of the six bean types in BEANS. The main looper is advanced by fixed virtual
 * durations after each pull, date change or posted event, so queued callbacks finish before
 * anything is asserted.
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

import com.dradanor.orunningplus.bean.BOBean;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.SleepBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.bean.TempBean;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.service.BleService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import io.realm.RealmModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import app.ble.uuid.BleUuids;
import app.ble.uuid.SharedHolder;
import app.device.sync.AppCameraHolder;
import app.device.sync.NordicDfuManager;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import kotlin.Unit;

/** The FunDo (KCT) watch of src/test/resources/watch-fundo.json: link and health-data sync. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FunDoWatchTest {
    /**
     * The address the scan reports, so rows stored by the sync carry it; every query and delete
     * here filters on it.
     */
    static final String MAC = "C0:00:00:00:00:F1";
    /**
     * Order fixes the order of counts(), and so of the labelled expected string "[7, 9, 4, 2, 2,
     * 2]": steps, sleep, HR, SpO2, temperature, sport. Adding or moving a bean changes that
     * string.
     */
    private static final RealmModel[] BEANS = {new StepBean(), new SleepBean(), new HeartRateBean(), new BOBean(), new TempBean(), new SportBean()};

    @Before
    public void watchFile() {
        // Runs before each test so the watch data used in that test comes from the FunDo resource.
        System.setProperty("watch.file", FunDoWatchTest.class.getResource("/watch-fundo.json").getPath());
    }

    /** Chooses the scanned watch (BleService running) and lets the bind and its first sync run; then forgets what it stored. */
    private static void connect() throws InterruptedException {
        // The service is created first because the chosen watch is linked while BleService runs.
        Robolectric.buildService(BleService.class).create();
        // The scan result advertises the fee7 service UUID; the first test expects such a watch to
        // end up bound through NordicDfuManager.
        WatchLinkTest.choose(WatchLinkTest.scanFinds(MAC, "FunDo W1", BleUuids.Companion.getMUUID_fee7()));
    }

    private static void clean() {
        // From Java the Kotlin query lambda must return Unit.INSTANCE; only rows whose macAddress
        // equals MAC are deleted.
        for (RealmModel bean : BEANS) RealmExtensionsKt.delete(bean, q -> { q.equalTo("macAddress", MAC); return Unit.INSTANCE; });
    }

    private static <T extends RealmModel> int count(T bean) {
        // The bean instance only selects the Realm type; the count is of that type's rows for MAC.
        return RealmExtensionsKt.query(bean, q -> { q.equalTo("macAddress", MAC); return Unit.INSTANCE; }).size();
    }

    /** The scanned FunDo watch connects and binds through NordicDfuManager; its battery, firmware and a heart rate come back. */
    @Test
    public void scannedWatchConnectsAndReportsItsRecords() throws Exception {
        // Cleaning before connecting keeps only the first sync's records, so exactly two history
        // heart rates are expected.
        clean();
        connect();
        assertTrue(AppCameraHolder.getInstance().getCurrentDevice() instanceof NordicDfuManager);
        assertTrue(AppCameraHolder.getInstance().isConnected());
        assertTrue(KCTBluetoothManager.getInstance().bound);
        DeviceInfo info = UserDeviceManager.getInstance().getDeviceInfo();
        assertEquals("DEVICE_FUNDO", info.getDeviceType());
        assertEquals(76, (int) info.getBattery());
        assertEquals("1.2.3", info.getVersion());
        // Ascending by date, so index 0 is the earliest history reading; isHistory true leaves out
        // live readings.
        List<HeartRateBean> hr = RealmExtensionsKt.querySorted(new HeartRateBean(), "date", io.realm.Sort.ASCENDING,
                q -> { q.equalTo("macAddress", MAC); q.equalTo("isHistory", true); return Unit.INSTANCE; });
        assertEquals(2, hr.size());
        assertEquals(72, hr.get(0).getHeartrate());
    }

    /**
     * Pulling Today's page syncs the day shown (today, then the day before); TODAY_QUERY
     * syncs both again and nothing is stored twice; the pages show the numbers, a day without
     * records stays empty.
     */
    @Test
    public void pullToRefreshStoresBothDaysOnce() throws Exception {
        // Here cleaning follows connecting, so the first sync's rows are dropped and the counts
        // reflect only the pulls and the queries.
        connect();
        clean();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView cards = main.findViewById(R.id.rv_today);
        // The first pull syncs today, the day the page opens on.
        pull(main);
        assertEquals("3000", text(cards, R.id.tv_step_line));
        assertEquals("80", text(cards, R.id.tv_hr_line));
        assertEquals("07", text(cards, R.id.tv_sleep_hour));
        assertEquals("30", text(cards, R.id.tv_sleep_min));
        // One day back, so this pull syncs yesterday and the cards show yesterday's numbers.
        back(main);
        pull(main);
        assertEquals("5000", text(cards, R.id.tv_step_line));
        assertEquals("06", text(cards, R.id.tv_sleep_hour));

        int[] counts = counts();
        // Snapshot after both days are synced; the expected numbers come from the watch file.
        assertEquals("steps, sleep, HR, SpO2, temperature, sport", "[7, 9, 4, 2, 2, 2]", java.util.Arrays.toString(counts));
        Date today = new Date();
        // Today and today minus 86,400,000 ms (24 hours): the same two days the pulls synced.
        for (Date day : new Date[]{today, new Date(today.getTime() - 86400000L)}) {
            EventBus.getDefault().post(new MessageEvent("TODAY_QUERY", SharedHolder.COMPANION, day));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Equal arrays show that syncing both days again added no rows.
        assertEquals(java.util.Arrays.toString(counts), java.util.Arrays.toString(counts()));

        // A second back reaches two days before today, for which the watch has no records, so the
        // cards show zeros.
        back(main);
        pull(main);
        assertEquals("0", text(cards, R.id.tv_step_line));
        assertEquals("00", text(cards, R.id.tv_sleep_hour));
    }

    private static int[] counts() {
        int[] n = new int[BEANS.length];
        for (int i = 0; i < BEANS.length; i++) n[i] = count(BEANS[i]);
        return n;
    }

    private static void pull(MainActivity main) {
        ((SmartRefreshLayout) main.findViewById(R.id.srl_main)).autoRefresh();
        // Three virtual seconds cover the refresh and its sync callbacks; asserting earlier could
        // read the old card values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The date bar's back arrow: the day before. */
    private static void back(MainActivity main) {
        View dateBar = main.findViewById(R.id.dsv_day);
        // An ACTION_UP at x = 1 lands on the bar's left edge, the back arrow;
        // HealthScreensTest.moveDate uses width - 1 for forward.
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View root, int id) {
        // The id is looked up under the given root, so a card must already be bound in the
        // RecyclerView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
