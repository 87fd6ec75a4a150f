package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.bean.BOBean;
import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.SleepBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.service.BleService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import app.ble.uuid.BleUuids;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.util.PreferenceStore;
import io.realm.RealmModel;
import kotlin.Unit;
import standin.watch.WatchFile;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CrpWatchTest {
    static final String MAC = "C0:00:00:00:0C:01";

    /** Names the watch file, forgets what earlier runs stored for the watch and connects it as a user does: scan screen, choose. */
    static void connect(String file, String mac, String name, UUID service) throws Exception {
        System.setProperty(WatchFile.PROPERTY, CrpWatchTest.class.getResource("/" + file).getPath());
        forget(mac);
        Robolectric.buildService(BleService.class).create();
        WatchLinkTest.choose(WatchLinkTest.scanFinds(mac, name, service));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Deletes the watch's stored records (the Realm stand-in lives for the JVM; other tests count them). */
    static void forget(String mac) {
        for (RealmModel bean : new RealmModel[]{new StepBean(), new SleepBean(), new HeartRateBean(), new SportBean(), new BPBean(), new BOBean()}) {
            RealmExtensionsKt.delete(bean, q -> { q.equalTo("macAddress", mac); return Unit.INSTANCE; });
        }
    }

    @After
    public void tearDown() {
        forget(MAC);
    }

    /** Opens the main screen on Today and pulls to refresh twice. */
    static MainActivity pullTwice() {
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_main);
        for (int i = 0; i < 2; i++) {
            refresh.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        return main;
    }

    /** The beans of the watch stored for the day that many days back. */
    static <T extends RealmModel> List<T> stored(T bean, String mac, int daysBack) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        return RealmExtensionsKt.query(bean, q -> {
            q.equalTo("macAddress", mac);
            q.equalTo("year", day.get(Calendar.YEAR));
            q.equalTo("month", day.get(Calendar.MONTH) + 1);
            q.equalTo("day", day.get(Calendar.DAY_OF_MONTH));
            return Unit.INSTANCE;
        });
    }

    /** Shows the day before on the Today page (the date bar's back arrow). */
    static void dayBefore(MainActivity main) {
        View dateBar = main.findViewById(R.id.dsv_day);
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Choosing the scanned CRP watch connects it through WatchSettings; its battery, firmware and today's steps are read back. */
    @Test
    public void connectingReadsTheWatch() throws Exception {
        connect("watch-crp.json", MAC, "CRP Watch", BleUuids.Companion.getUuidFea0());
        assertTrue(AppCameraHolder.getInstance().isConnected());
        DeviceInfo info = UserDeviceManager.getInstance().getDeviceInfo();
        assertEquals(76, info.getBattery());
        assertEquals("1.4.2", info.getVersion());
        StepBean today = RealmExtensionsKt.query(new StepBean(), q -> { q.equalTo("macAddress", MAC); q.equalTo("isHistory", false); return Unit.INSTANCE; }).get(0);
        assertEquals(4321, today.getStep());
    }

    /**
     * Pull to refresh syncs the connected watch: today's steps, heart rates, BP and SpO2, last
     * night's sleep (dated the day before, as WatchSettings stores it) and both days' workouts are
     * stored once however often it syncs; Today shows them; a day without records stays empty.
     */
    @Test
    public void pullToRefreshStoresBothDaysOnce() throws Exception {
        connect("watch-crp.json", MAC, "CRP Watch", BleUuids.Companion.getUuidFea0());
        MainActivity main = pullTwice();
        assertEquals(2, stored(new StepBean(), MAC, 0).size());
        assertEquals(2, stored(new HeartRateBean(), MAC, 0).size());
        assertEquals(1, stored(new BPBean(), MAC, 0).size());
        assertEquals(1, stored(new BOBean(), MAC, 0).size());
        assertEquals(1, stored(new SportBean(), MAC, 0).size());
        assertEquals(1, stored(new SportBean(), MAC, 1).size());
        assertEquals(2.5f, stored(new SportBean(), MAC, 1).get(0).getDistance(), 0.001f);
        List<SleepBean> sleep = stored(new SleepBean(), MAC, 1);
        assertEquals(4, sleep.size());
        SleepBean night = sleep.stream().filter(b -> !b.getSubsection()).findFirst().get();
        assertEquals(120, night.getDeep());
        assertEquals(240, night.getLight());
        assertEquals(0, stored(new StepBean(), MAC, 2).size() + stored(new SleepBean(), MAC, 2).size() + stored(new SportBean(), MAC, 2).size());

        RecyclerView cards = main.findViewById(R.id.rv_today);
        assertEquals("4321", text(cards, R.id.tv_step_line));
        assertEquals("121/79", text(cards, R.id.tv_bp_line));
        assertEquals("97", text(cards, R.id.tv_bo_line));
        dayBefore(main);
        assertEquals("2.50", text(cards, R.id.tv_sport_distance));
        assertEquals("06", text(cards, R.id.tv_sleep_hour));
        assertEquals("00", text(cards, R.id.tv_sleep_min));
        dayBefore(main);
        assertEquals("0", text(cards, R.id.tv_step_line));
        assertEquals("00", text(cards, R.id.tv_sleep_hour));
        assertNull(cards.findViewById(R.id.tv_sport_distance));
    }
}
