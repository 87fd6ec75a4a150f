/*
 * Checks that reminders made in AddRemindActivity are stored as RemindBean rows, listed by
 * RemindFragment and sent to the bound watch, for a CRP watch and a FitCloud watch. connectCrp()
 * saves a bound device, initializes AppCameraHolder and puts a live CRPBleConnection into its
 * WatchSettings sender; watchAlarms() reads that connection's alarms back. addRemind() drives one
 * editor from start to save. Each test then hosts RemindFragment in a plain activity, measures and
 * lays out its list, and clicks rows and buttons. The FitCloud test reaches the watch through
 * DeviceWithPlatform.device instead.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;
import com.dradanor.orunningplus.function.main.remind.RemindFragment;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.view.View;
import com.htsmart.wristband2.bean.WristbandAlarm;
import kotlin.Unit;
import app.device.sync.DeviceWithPlatform;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchSettings;

@RunWith(RobolectricTestRunner.class)
public class RemindTest {
    static final String MAC = "C0:11:22:33:44:55";

    /** A bound CRP watch with its link up, as WatchSettings.bindDevice leaves it. */
    static CRPBleConnection connectCrp() {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceType("DEVICE_CRP");
        info.setBleAddress(MAC);
        info.setBind(true);
        // The bound DEVICE_CRP entry is saved before initialize(), and the cast of the holder's
        // sender to WatchSettings on the next lines depends on that order.
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        AppCameraHolder.getInstance().initialize();
        WatchSettings crp = (WatchSettings) AppCameraHolder.getInstance().bleCommandSender;
        // Connects directly through the CRP client for the MAC and stores the connection in the
        // sender, without a scan.
        crp.connection = CRPBleClient.create(RuntimeEnvironment.getApplication()).getBleDevice(MAC).connect();
        return crp.connection;
    }

    static List<CRPAlarmClockInfo> watchAlarms(CRPBleConnection watch) {
        List<CRPAlarmClockInfo> alarms = new ArrayList<>();
        // The alarms arrive through a callback; idling the main looper lets a callback delivered
        // there run, so the list is filled before it is returned.
        watch.queryAllAlarmClock(alarms::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        return alarms;
    }

    private static void addRemind(int day, String hour, String minute) {
        // Each call builds a new AddRemindActivity; day is the view id of a repeat-day button,
        // clicked after the wake icon.
        AddRemindActivity add = Robolectric.buildActivity(AddRemindActivity.class).setup().get();
        add.findViewById(R.id.img_add_reminders_wake).performClick();
        add.findViewById(day).performClick();
        // What the time picker's RemindOptionsSelectListener hands on.
        add.getPresenter().setValueWithUnit(hour, minute);
        add.findViewById(R.id.tv_save).performClick();
    }

    /** Two reminders are stored, listed and on the watch; a fourth is refused (CRP: 3); switching one off reaches the watch. */
    @Test
    public void addListLimitAndSwitchOff() {
        CRPBleConnection watch = connectCrp();
        // Starting from an empty reminder store makes the two rows added next the only ones, so
        // the third reaches the CRP limit.
        RealmExtensionsKt.deleteAll(new RemindBean());
        addRemind(R.id.tv_reminder_add_repeat_mon, "07", "30");
        addRemind(R.id.tv_reminder_add_repeat_fri, "21", "05");
        List<RemindBean> stored = RealmExtensionsKt.queryAll(new RemindBean());
        assertEquals(2, stored.size());
        // Monday alone is stored as the eight-character repeat string "01000000".
        assertEquals("01000000", stored.get(0).getRepeat());
        List<CRPAlarmClockInfo> alarms = watchAlarms(watch);
        assertEquals(2, alarms.size());
        assertEquals(7, alarms.get(0).getHour());
        assertEquals(30, alarms.get(0).getMinute());
        assertEquals(21, alarms.get(1).getHour());
        assertEquals(2, alarms.get(0).getRepeatMode());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemindFragment fragment = new RemindFragment();
        // The fragment goes into a bare AppCompatActivity's content view and is committed at once;
        // idling then lets it load the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.rv_remind);
        // measure(0, 0) passes unspecified measure specs, and the 1000 by 2000 layout gives the
        // RecyclerView room to create views for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());

        // A third reminder is saved while the fragment is shown. After idling, the list holds 3,
        // so the fragment picks up new rows without being rebuilt.
        addRemind(R.id.tv_reminder_add_repeat_sun, "06", "00");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        // With 3 reminders stored, the add button starts no activity and shows reminders_hint1
        // with its 6 replaced by 3.
        host.findViewById(R.id.cd_add_remind).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.reminders_hint1).replace("6", "3"), ShadowToast.getTextOfLatestToast());

        // The list is laid out again so its rows have views. The first child is the 07:30
        // reminder, and after its switch is clicked only the hour-7 alarm on the watch is
        // disabled.
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.img_item_reminder_switch).performClick();
        for (CRPAlarmClockInfo alarm : watchAlarms(watch)) assertEquals(alarm.getHour() != 7, alarm.isEnable());
    }

    /**
     * Measures and lays out the list again; it is needed after the rows change so that getChildAt
     * returns current views.
     */
    private static void relayout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** Editing a reminder's time and deleting another change the stored list and the watch's alarms (FitCloud, whose code sends both). */
    @Test
    public void editAndDeleteReachTheWatch() {
        String mac = "F0:00:00:00:00:01";
        System.setProperty("watch.file", getClass().getResource("/watch-fitcloud.json").getPath());
        // Only reminders with remind false are cleared, the same filter every count in this test
        // uses.
        RealmExtensionsKt.delete(new RemindBean(), q -> { q.equalTo("remind", false); return Unit.INSTANCE; });
        DeviceInfo info = new DeviceInfo();
        info.setDeviceType("DEVICE_FITCLOUD");
        info.setBleAddress(mac);
        info.setBind(true);
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        AppCameraHolder.getInstance().initialize();
        DeviceWithPlatform.device.connect(mac, "", true, false, 30, 170f, 60f);
        addRemind(R.id.tv_reminder_add_repeat_mon, "07", "30");
        addRemind(R.id.tv_reminder_add_repeat_fri, "21", "05");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RemindFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.rv_remind);
        relayout(list);
        // After tv_edit is clicked, clicking a row starts an activity; its Intent is reused below
        // to open the editor twice.
        host.findViewById(R.id.tv_edit).performClick();
        relayout(list);
        list.getChildAt(0).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        // Leaving the editor without saving keeps the reminder.
        Robolectric.buildActivity(AddRemindActivity.class, edit).setup().get().onBackPressed();
        assertEquals(2, RealmExtensionsKt.query(new RemindBean(), q -> { q.equalTo("remind", false); return Unit.INSTANCE; }).size());
        // The same Intent opens the editor again, and the new time 08:45 replaces the Monday 07:30
        // reminder, as the stored row shows.
        AddRemindActivity editor = Robolectric.buildActivity(AddRemindActivity.class, edit).setup().get();
        editor.getPresenter().setValueWithUnit("08", "45");
        editor.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        relayout(list);
        // The Friday row is found by time text starting with "21"; child 0 stays the choice if no
        // row matches.
        View friday = list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_list_reminder_time)).getText().toString().startsWith("21")) friday = list.getChildAt(i);
        }
        friday.findViewById(R.id.img_list_reminder_dele).performClick();

        List<RemindBean> stored = RealmExtensionsKt.query(new RemindBean(), q -> { q.equalTo("remind", false); return Unit.INSTANCE; });
        assertEquals(1, stored.size());
        assertEquals(Integer.valueOf(8), stored.get(0).getStartHour());
        assertEquals(Integer.valueOf(45), stored.get(0).getStartMinute());
        // blockingGet waits for the watch's alarm list. One alarm at 08:45 with repeat 1 shows
        // that the edit was sent and the Friday alarm removed.
        List<WristbandAlarm> alarms = DeviceWithPlatform.device.requestAlarmList().blockingGet();
        assertEquals(1, alarms.size());
        assertEquals(8, alarms.get(0).getHour());
        assertEquals(45, alarms.get(0).getMinute());
        assertEquals(1, alarms.get(0).getRepeat());
    }
}
