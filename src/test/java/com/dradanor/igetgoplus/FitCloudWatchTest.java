/*
 * Robolectric tests that link a simulated FitCloud watch, described by a JSON test resource,
 * through the scan-and-choose flow and check what lands in the Realm store and on the Today
 * screen. Before each test, records for MAC are deleted from seven bean types, so every count
 * starts from zero. The connect() and stored() helpers are shared by both tests. Each test builds
 * its service or activity before calling connect().
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.bean.BOBean;
import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.bean.SleepBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.bean.TempBean;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.service.BleService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ble.uuid.BleUuids;
import app.ble.uuid.SharedHolder;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.PreferenceStore;
import io.realm.RealmModel;
import kotlin.Unit;

/** The FitCloud watch of src/test/resources/watch-fitcloud.json, linked and synced through the app. */
@RunWith(RobolectricTestRunner.class)
public class FitCloudWatchTest {
    /**
     * Every query and delete in this class filters on this address.
     */
    private static final String MAC = "F0:00:00:00:00:01";

    @Before
    public void watchFile() {
        // Points the property at the resource's file path on the test classpath. It is set before
        // either test reaches connect().
        System.setProperty("watch.file", getClass().getResource("/watch-fitcloud.json").getPath());
        // All seven bean types share the "macAddress" field used by the delete filter. The Kotlin
        // query lambda must return Unit.INSTANCE when written in Java.
        for (RealmModel bean : new RealmModel[]{new StepBean(), new HeartRateBean(), new SleepBean(), new SportBean(), new BPBean(), new BOBean(), new TempBean()}) {
            RealmExtensionsKt.delete(bean, q -> { q.equalTo("macAddress", MAC); return Unit.INSTANCE; });
        }
    }

    private static void connect() throws InterruptedException {
        // Builds a scan result carrying this MAC, the name "HFit 01" and the F0EF service UUID,
        // then chooses it.
        WatchLinkTest.choose(WatchLinkTest.scanFinds(MAC, "HFit 01", BleUuids.Companion.getUuidF0ef()));
    }

    /**
     * With a null field only the MAC filter applies. Otherwise the value is cast to Boolean, so
     * only boolean fields work. For example, stored(new StepBean(), "isHistory", true) returns
     * this watch's history step records.
     */
    private static <T extends RealmModel> List<T> stored(T bean, String field, Object value) {
        return RealmExtensionsKt.query(bean, q -> { q.equalTo("macAddress", MAC); if (field != null) q.equalTo(field, (Boolean) value); return Unit.INSTANCE; });
    }

    /** Choosing the scanned FitCloud watch links it; the watch's battery and firmware land on its record, and TODAY_QUERY reads a heart rate back. */
    @Test
    public void aScannedFitCloudWatchLinksAndHandsOverItsRecords() throws Exception {
        Robolectric.buildService(BleService.class).create();
        // Stale reminders of types 1 and 8 are saved first. A count of exactly 1 per type after
        // linking then shows that no second record was added for either type.
        for (int type : new int[]{1, 8}) {
            RemindBean stale = new RemindBean();
            stale.setBleMac(MAC);
            stale.setRemind(true);
            stale.setType(type);
            RealmExtensionsKt.save(stale);
        }
        connect();
        assertTrue(AppCameraHolder.getInstance().isConnected());
        // The watch's healthy reminder (type 8) replaces the stored one; the timed heart rate (type 1) stays.
        for (int type : new int[]{1, 8}) {
            assertEquals(1, RealmExtensionsKt.query(new RemindBean(), q -> { q.equalTo("bleMac", MAC).equalTo("type", type); return Unit.INSTANCE; }).size());
        }
        DeviceInfo info = UserDeviceManager.getInstance().getDeviceInfo();
        assertEquals("DEVICE_FITCLOUD", info.getDeviceType());
        assertEquals(76, info.getBattery());
        assertEquals("1.2.3", info.getVersion());

        // idle() runs the main-looper tasks queued by the event, so the query below sees what the
        // handlers stored.
        EventBus.getDefault().post(new MessageEvent("TODAY_QUERY", SharedHolder.COMPANION, new Date()));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected reading is yesterday at hour 8. Only the day of month and the hour are
        // compared.
        Calendar yesterday8 = Calendar.getInstance();
        yesterday8.add(Calendar.DAY_OF_MONTH, -1);
        List<HeartRateBean> hr = RealmExtensionsKt.query(new HeartRateBean(), q -> {
            q.equalTo("macAddress", MAC).equalTo("isHistory", true).equalTo("heartrate", 64);
            return Unit.INSTANCE;
        });
        assertEquals(1, hr.size());
        assertEquals(yesterday8.get(Calendar.DAY_OF_MONTH), hr.get(0).getDay());
        assertEquals(8, hr.get(0).getHour());
    }

    /**
     * Today's pull to refresh syncs the linked watch, and a second pull adds nothing: both
     * days are stored once, Today shows today's steps and heart rate, the day before yesterday stays empty.
     */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void todaysPullStoresBothDaysOnce() throws Exception {
        // The watch is saved as the user's device before MainActivity is built, so the activity
        // starts with a linked FitCloud device.
        DeviceInfo device = new DeviceInfo();
        device.setBleAddress(MAC);
        device.setDeviceType("DEVICE_FITCLOUD");
        UserDeviceManager.getInstance().saveDeviceInfo(device);
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        connect();
        SmartRefreshLayout pull = main.findViewById(R.id.srl_main);
        // idleFor advances the paused looper clock by 3 seconds per pull so that delayed refresh
        // work runs. If the second pull had added records, the counts below would be larger than
        // one sync's worth.
        for (int i = 0; i < 2; i++) {
            pull.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }

        assertEquals(6, stored(new StepBean(), "isHistory", true).size());
        assertEquals(1, stored(new StepBean(), "isHistory", false).size());
        assertEquals(4, stored(new HeartRateBean(), "isHistory", true).size());
        assertEquals(1, stored(new SleepBean(), "subsection", false).size());
        assertEquals(4, stored(new SleepBean(), "subsection", true).size());
        assertEquals(1, stored(new BPBean(), null, null).size());
        assertEquals(2, stored(new BOBean(), "isHistory", true).size());
        assertEquals(1, stored(new TempBean(), null, null).size());
        assertEquals(1, stored(new SportBean(), null, null).size());
        // The single non-subsection sleep record holds the night's totals: 120 deep and 330 light.
        SleepBean night = stored(new SleepBean(), "subsection", false).get(0);
        assertEquals(120, night.getDeep());
        assertEquals(330, night.getLight());

        // RecyclerView only creates views for items that fit on screen. The 2000dp-tall
        // configuration lets the step and heart-rate cards both exist for findViewById.
        RecyclerView cards = main.findViewById(R.id.rv_today);
        assertEquals("4321", ((TextView) cards.findViewById(R.id.tv_step_line)).getText().toString());
        assertEquals("72", ((TextView) cards.findViewById(R.id.tv_hr_line)).getText().toString());
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        // Matches on day of month alone. A record from two days ago in the same month would be
        // counted, so zero means that day synced nothing.
        List<StepBean> empty = RealmExtensionsKt.query(new StepBean(), q -> {
            q.equalTo("macAddress", MAC).equalTo("day", twoDaysAgo.get(Calendar.DAY_OF_MONTH));
            return Unit.INSTANCE;
        });
        assertEquals(0, empty.size());
    }
}
