/*
 * Sets health reminders on a connected CRP watch through their screens and then asks the watch
 * connection for each value back. follow() clicks a row, checks which screen it started and builds
 * that screen from the intent; pick() turns the wheels of the picker last added to the content
 * view and presses OK; switchOnAndSave() combines these for one reminder. After each save the test
 * queries the watch and the Realm store and reopens the screen to see the value shown again. Every
 * step idles the main looper for one virtual second so callbacks have run.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.bean.CRPDrinkWaterPeriodInfo;
import com.crrepa.ble.conn.bean.CRPPeriodTimeInfo;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity;
import com.dradanor.orunningplus.function.settings.HealthActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.suke.widget.SwitchButton;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Health alerts on a connected CRP watch: set on their screens, stored, on the watch and shown again. */
@RunWith(RobolectricTestRunner.class)
public class HealthAlertTest {
    /**
     * One virtual second covers the save and the watch's query callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Follows the screen the click started. */
    static <T extends Activity> T follow(Activity from, View row, Class<T> screen) {
        row.performClick();
        // Robolectric records the started intent instead of opening the screen; it is built here
        // from that intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    /** Turns the open picker's wheels to the given items and confirms, as a user does. */
    static void pick(Activity activity, int... items) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The picker is taken to be the last child of the content view, so it must have been
        // opened by the click just before.
        View picker = content.getChildAt(content.getChildCount() - 1);
        List<View> views = new ArrayList<>();
        collect(picker, views);
        int wheel = 0;
        // Wheels get the items in the order a depth-first walk finds them; wheels beyond
        // items.length keep their position.
        for (View v : views) if (v instanceof WheelView && wheel < items.length) ((WheelView) v).setCurrentItem(items[wheel++]);
        for (View v : views) {
            // Clicks every TextView whose text equals the OK string, which confirms the picker.
            if (v instanceof TextView && activity.getString(R.string.ok).contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    private static void collect(View view, List<View> into) {
        into.add(view);
        // Pre-order walk: the view itself comes before its children.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
    }

    private static ReminderSetActivity switchOnAndSave(ReminderSetActivity screen, int startHour, int endHour) {
        ((SwitchButton) screen.findViewById(R.id.tb_time_setting_switch)).toggle(false);
        screen.findViewById(R.id.tv_time_start).performClick();
        // Wheel indices, not times; start wheels 9 and 15 later read back as "9 h 15 min".
        pick(screen, startHour, 15);
        screen.findViewById(R.id.tv_time_end).performClick();
        pick(screen, endHour, 0);
        screen.findViewById(R.id.ttv_save).performClick();
        idle();
        return screen;
    }

    private static RemindBean stored(int type) {
        // The type code selects the reminder; 0 is sedentary and 2 is drink water, as the test
        // uses them.
        return RealmExtensionsKt.queryFirst(new RemindBean(), q -> { q.equalTo("bleMac", RemindTest.MAC); q.equalTo("type", type); return Unit.INSTANCE; });
    }

    private static int field(Object bean, String name) {
        // Reads a private field of a library bean; the cast fails with a ClassCastException if it
        // is not an Integer.
        return (Integer) ReflectionHelpers.getField(bean, name);
    }

    /** Sedentary, drink water, timed heart rate and do-not-disturb reach the watch, which answers them back. */
    @Test
    public void healthAlertsAreStoredAndReachTheWatch() {
        CRPBleConnection watch = RemindTest.connectCrp();
        // Clears stored reminders that have remind set before the screens write new ones.
        RealmExtensionsKt.delete(new RemindBean(), q -> { q.equalTo("remind", true); return Unit.INSTANCE; });
        SystemSetActivity set = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        HealthActivity health = follow(set, set.findViewById(R.id.ll_health), HealthActivity.class);

        switchOnAndSave(follow(health, health.findViewById(R.id.ll_sedentary), ReminderSetActivity.class), 9, 18);
        assertTrue(stored(0).getOpen());
        boolean[] sedentary = new boolean[1];
        watch.querySedentaryReminder(open -> sedentary[0] = open);
        idle();
        assertTrue(sedentary[0]);
        ReminderSetActivity sedentaryAgain = follow(health, health.findViewById(R.id.ll_sedentary), ReminderSetActivity.class);
        // Reopening the sedentary screen shows the saved start from wheel items 9 and 15.
        assertEquals("9 " + sedentaryAgain.getString(R.string.time_unit_h) + " 15 " + sedentaryAgain.getString(R.string.minuteshort),
                ((TextView) sedentaryAgain.findViewById(R.id.tv_time_start)).getText().toString());

        ReminderSetActivity drink = follow(health, health.findViewById(R.id.ll_drink), ReminderSetActivity.class);
        drink.findViewById(R.id.tv_time_interval).performClick();
        // Interval item 1 is stored as an interval of 120, which the watch also reports as the
        // period.
        pick(drink, 1);
        switchOnAndSave(drink, 8, 20);
        assertEquals(Integer.valueOf(120), stored(2).getInterval());
        CRPDrinkWaterPeriodInfo[] water = new CRPDrinkWaterPeriodInfo[1];
        watch.queryDrinkWaterReminderPeriod(info -> water[0] = info);
        idle();
        assertEquals(8, field(water[0], "startHour"));
        assertEquals(15, field(water[0], "startMinute"));
        assertEquals(120, field(water[0], "period"));

        // The heart-rate reminder is reached from the system settings screen; with wheels 0 and 0
        // the watch reports an interval of 5.
        switchOnAndSave(follow(set, set.findViewById(R.id.ll_heart), ReminderSetActivity.class), 0, 0);
        int[] interval = new int[1];
        watch.queryTimingMeasureHeartRate(i -> interval[0] = i);
        idle();
        assertEquals(5, interval[0]);

        // Do-not-disturb from 22 to 7 runs past midnight; the watch reports both hours as set.
        switchOnAndSave(follow(set, set.findViewById(R.id.ll_notDis), ReminderSetActivity.class), 22, 7);
        CRPPeriodTimeInfo[] quiet = new CRPPeriodTimeInfo[1];
        watch.queryDoNotDistrubTime((i, info) -> quiet[0] = info);
        idle();
        assertEquals(22, field(quiet[0], "startHour"));
        assertEquals(7, field(quiet[0], "endHour"));
        ReminderSetActivity again = follow(set, set.findViewById(R.id.ll_notDis), ReminderSetActivity.class);
        // Reopened, the do-not-disturb screen shows the switch on and the saved start.
        assertTrue(((SwitchButton) again.findViewById(R.id.tb_time_setting_switch)).isChecked());
        assertEquals("22 " + again.getString(R.string.time_unit_h) + " 15 " + again.getString(R.string.minuteshort),
                ((TextView) again.findViewById(R.id.tv_time_start)).getText().toString());
    }
}
