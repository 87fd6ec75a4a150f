/*
 * Robolectric tests of MainActivity's start-up prompts and its Today cards. open saves a
 * DeviceInfo of the given device type, writes PP_VERSION, builds the activity and idles it. dialog
 * finds a showing dialog by its title text, because several can be shown at once. The first test
 * turns Bluetooth and notifications off and answers each prompt, checking the intent each one
 * starts. The second saves one value of each health kind, clicks every card and records each
 * card's view type and the screen it opens.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.sync.HealthDataStore;
import app.device.sync.UserDeviceManager;
import app.util.PreferenceStore;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.ECGBean;
import com.dradanor.orunningplus.function.calender.CalenderActivity;
import com.dradanor.orunningplus.function.details.DetailsActivity;
import com.dradanor.orunningplus.function.details.bpDeatails.BPDetailsActivity;
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;
import com.dradanor.orunningplus.function.details.tempDeatails.TempDetailsActivity;
import com.dradanor.orunningplus.function.ecg.HrvActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity;
import com.dradanor.osportplus.function.bloodoxygen.BloodOxygenActivity;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainPromptsTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MainActivity open(String family) {
        DeviceInfo device = new DeviceInfo();
        device.setBleAddress("C0:11:22:33:44:66");
        device.setDeviceType(family);
        // The device is saved before the activity is built, so the screen starts with that device
        // type.
        UserDeviceManager.getInstance().saveDeviceInfo(device);
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The showing CommonDialog with this title. */
    private static Dialog dialog(String title) {
        // getShownDialogs also lists dialogs that were dismissed later, so isShowing keeps only
        // the ones still on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.title);
            if (d.isShowing() && t != null && title.contentEquals(t.getText())) return d;
        }
        throw new AssertionError("no dialog " + title);
    }

    /** With Bluetooth off, battery optimisation on and notifications off, the main screen asks for each. */
    @Test
    public void mainScreenAsksForBluetoothBatteryAndNotifications() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        PreferenceStore.writeValue("IS_FIRST", true);
        MainActivity main = open("");
        ShadowActivity shadow = shadowOf(main);

        ShadowActivity.IntentForResult bluetooth = shadow.getNextStartedActivityForResult();
        // The Bluetooth request may not be the first activity started for a result, so one earlier
        // intent is skipped at most.
        if (!BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(bluetooth.intent.getAction())) bluetooth = shadow.getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, bluetooth.intent.getAction());

        // Battery: OK asks the system to leave the app out; on the first run the stability advice follows.
        dialog(main.getString(R.string.stability_battery_title)).findViewById(R.id.positive).performClick();
        ShadowActivity.IntentForResult battery = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.getAction());
        // The request names the app through a package: URI, for example package:com.x.
        assertEquals("package:" + main.getPackageName(), battery.intent.getDataString());
        shadow.receiveResult(battery.intent, Activity.RESULT_OK, null);
        dialog(main.getString(R.string.settings_stability)).findViewById(R.id.positive).performClick();
        assertEquals(RunningSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Notifications: OK opens the app's notification settings.
        dialog(main.getString(R.string.notification_permission_title)).findViewById(R.id.positive).performClick();
        Intent notifications = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(main.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** Each Today card opens its own screen. */
    @Test
    @Config(qualifiers = "w400dp-h6000dp")
    public void eachCardOpensItsScreen() {
        // This activity only saves the DEVICE_CRP device and writes the preference. A fresh
        // MainActivity is built after the health data is saved.
        open("DEVICE_CRP").finish();
        String mac = "C0:11:22:33:44:66";
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        HealthDataStore.Companion.saveCurrentStep(now, 5000, 3.5f, 200f);
        HealthDataStore.Companion.saveHeartRate(70);
        HealthDataStore.Companion.saveSleepTotal(now, 100, 300, 0);
        // Calendar months start at zero, hence the plus one; in March, MONTH is 2 and 3 is saved.
        HealthDataStore.Companion.saveSportData(mac, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0, 1, 0,
                1, 600L, 900, 0.7f, 40f, 130, 90, 110, null, null, null, null, null, null, null, null, null, null, 0);
        HealthDataStore.Companion.saveCurrentTemp(36.6f);
        HealthDataStore.Companion.saveBloodPressure(121, 79);
        HealthDataStore.Companion.saveBloodOxygen(97);
        ECGBean ecg = new ECGBean();
        ecg.setMacAddress(mac);
        ecg.setDate(now);
        // The date string uses yyyy-MM-dd with Locale.US, so it has ASCII digits whatever the
        // default locale is.
        ecg.setDateStr(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(now));
        RealmExtensionsKt.save(ecg);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        RecyclerView cards = main.findViewById(R.id.rv_today);
        StringBuilder opened = new StringBuilder();
        // The 6000dp-tall screen lets every card be laid out, so findViewHolderForAdapterPosition
        // never returns null here.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            int type = cards.getAdapter().getItemViewType(i);
            cards.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("card " + type, next);
            // Only the last segment of the class name is kept, and TodayDataType is appended when
            // present. A type-0 card opening DetailsActivity with extra 0 adds "0:DetailsActivity0
            // ".
            opened.append(type).append(':').append(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            if (next.hasExtra("TodayDataType")) opened.append(next.getIntExtra("TodayDataType", -1));
            opened.append(' ');
        }
        // The expected string follows the adapter's card order, not the numbers of the view types.
        assertEquals("3:SportDetailsActivity 0:DetailsActivity0 6:DetailsActivity6 7:DetailsActivity7 2:DetailsActivity2 "
                + "1:DetailsActivity1 5:TempDetailsActivity 9:BloodOxygenActivity 8:BPDetailsActivity 10:DetailsActivity10 11:HrvActivity ",
                opened.toString());
    }
}
