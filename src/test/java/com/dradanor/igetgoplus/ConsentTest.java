/*
 * Robolectric tests of two flows. The first is withdrawing consent from the main screen's Settings
 * tab, which wipes stored sports and preferences and restarts at WelcomeActivity. The second is
 * the diagnostics check, which flags what is switched off or not granted. setUp clears the shared
 * data before each test. withdraw() seeds data, opens MainActivity, clicks the withdraw row
 * through clickSettingsRow and confirms the dialog, and assertWipedAndRestarted checks the
 * outcome. With a watch linked, the wipe waits on the main looper, so the test moves the clock on
 * by hand. The diagnostics test swaps in ShadowGifInfoHandle, walks every fix row of
 * DiagnosticsSettingActivity, then grants everything and checks that the list closes and the check
 * passes.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.util.PreferenceStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.function.diagnostics.DiagnosticsActivity;
import com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.welcome.WelcomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The Robolectric runner pauses the main looper, so posted work runs only when a test calls idle()
 * or idleFor.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Runs before each test because the sport store, device manager and preferences outlive a
     * single test.
     */
    @Before
    public void setUp() {
        // Realm stand-in and singletons live as long as the JVM: start with no data and no watch.
        RealmExtensionsKt.deleteAll(new SportBean());
        // Saving an empty DeviceInfo replaces any watch an earlier test bound through the shared
        // UserDeviceManager.
        UserDeviceManager.getInstance().saveDeviceInfo(new DeviceInfo());
        AppCameraHolder.getInstance().initialize();
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
    }

    /**
     * Moves the main looper's clock on one second and runs every task due by then, such as
     * fragment switches and posted dialog work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens Settings' tab on the main screen and clicks the row with this text. */
    static void clickSettingsRow(MainActivity main, int text) {
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_settings);
        // Selecting the tab only posts the fragment change, so the settings list exists only after
        // this idle.
        idle();
        RecyclerView list = main.findViewById(R.id.rv_settings);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Linear search with no bound: if no row has the text, adapter.getData().get throws
        // IndexOutOfBoundsException once row passes the end. Comparing against getString keeps the
        // match right in any locale.
        int row = 0;
        while (!((SettingItem) adapter.getData().get(row)).getItemText().equals(main.getString(text))) row++;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and the looper idled before the click.
        list.scrollToPosition(row);
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Saves a sport and a preference, then withdraws consent from Settings and confirms. */
    private static MainActivity withdraw() {
        // Seeds one sport and the CURR_UNIT key so that the wipe has something to remove.
        // assertWipedAndRestarted checks that both are gone.
        RealmExtensionsKt.save(new SportBean());
        PreferenceStore.writeValue("CURR_UNIT", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        clickSettingsRow(main, R.string.settings_withdraw);
        // The latest dialog is the confirmation opened by the row click, and its positive button
        // confirms the withdrawal.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        return main;
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue and gives null when
     * nothing was started, so a missing restart fails here with a NullPointerException.
     */
    private static void assertWipedAndRestarted(MainActivity main) {
        assertTrue(RealmExtensionsKt.queryAll(new SportBean()).isEmpty());
        assertFalse(PreferenceStore.getSharedPreferences().contains("CURR_UNIT"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Withdrawing consent, confirmed, wipes the stored sports and preferences and restarts at Welcome. */
    @Test
    public void withdrawWipesDataAndRestarts() {
        MainActivity main = withdraw();
        // Runs the work the confirmation posted to the main looper before the checks.
        idle();
        assertWipedAndRestarted(main);
    }

    /** With a watch connected, the link is dropped first and the wipe and restart follow 1.2 s later. */
    @Test
    public void withdrawWhileConnectedDropsTheLinkFirst() {
        RemindTest.connectCrp();
        // Marking the holder connected sends the withdrawal down its connected branch.
        AppCameraHolder.getInstance().setStatus("CONNECTION_SUCCESS");
        MainActivity main = withdraw();
        // Read before the looper moves on: the link state has already changed, but the seeded
        // sport is still stored, so the wipe has not run yet.
        assertEquals("CONNECTION_FAILED_RECONNECT", AppCameraHolder.getInstance().getConnectState());
        assertEquals(1, RealmExtensionsKt.queryAll(new SportBean()).size());
        // Advances exactly the 1.2 s delay. A shorter idle would leave the wipe and restart
        // pending and the next assertion would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertWipedAndRestarted(main);
    }

    /** The GIF decoder's native library can't load on the JVM: a 1x1 image that decodes nothing. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class ShadowGifInfoHandle {
        /**
         * An empty static initializer keeps the real class's static block from running under the
         * shadow.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * The constructor does nothing, so no asset file is read.
         */
        @Implementation
        protected void __constructor__(android.content.res.AssetFileDescriptor gif) {
        }

        @Implementation
        protected int getWidth() {
            return 1;
        }

        @Implementation
        protected int getHeight() {
            return 1;
        }
    }

    /**
     * With Bluetooth, notifications, location and the battery exemption off and no permission
     * granted, the check warns and its row opens the list, where each fix row opens its setting;
     * with everything granted the list closes and the check passes.
     */
    @Test
    @Config(shadows = ShadowGifInfoHandle.class)
    public void diagnosticsFixRowsThenAllPass() {
        Application app = RuntimeEnvironment.getApplication();
        // Switches off Bluetooth and notifications and writes location_mode 0, Android's
        // location-off mode. No runtime permission is granted, so every check has something
        // missing.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Settings.Secure.putInt(app.getContentResolver(), "location_mode", 0);
        DiagnosticsActivity diagnostics = Robolectric.buildActivity(DiagnosticsActivity.class).setup().get();
        idle();
        // assertSame compares the exact Drawable instance that the activity keeps in warnIcon, not
        // merely an equal image.
        assertSame(diagnostics.warnIcon, diagnostics.findViewById(R.id.iv_permissons).getBackground());
        // The default is true, so this passes only if the check actually stored false.
        assertFalse(PreferenceStore.getBoolean("IS_DIAGNOSTICS_SUCCESS", true));
        diagnostics.findViewById(R.id.iv_permissons).performClick();
        Intent next = shadowOf(diagnostics).getNextStartedActivity();
        assertEquals(DiagnosticsSettingActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent that DiagnosticsActivity started, so any extras it passed reach
        // the list screen.
        ActivityController<DiagnosticsSettingActivity> controller = Robolectric.buildActivity(DiagnosticsSettingActivity.class, next).setup();
        DiagnosticsSettingActivity missing = controller.get();
        RecyclerView rows = missing.findViewById(R.id.rv_otherPermission);
        // Robolectric gives the list no size of its own. Measuring and laying it out 5000 px tall
        // binds every row, so child index i matches adapter index i.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        // Expected intent actions in the order the fix rows appear: Bluetooth, notifications,
        // location, battery exemption.
        String[] opens = {BluetoothAdapter.ACTION_REQUEST_ENABLE, Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS};
        for (int i = 0; i < opens.length; i++) {
            rows.getChildAt(i).findViewById(R.id.ll_main).performClick();
            // Notifications first ask in a dialog; its OK opens their settings.
            if (i == 1) ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            // Each call removes one started intent from the queue, so every iteration reads the
            // intent its own click produced.
            assertEquals(opens[i], shadowOf(missing).getNextStartedActivity().getAction());
        }
        // A permission row asks the system for that permission.
        rows.getChildAt(4).findViewById(R.id.ll_main).performClick();
        idle();
        assertEquals(missing.adapter.getData().get(4), shadowOf(missing).getLastRequestedPermission().requestedPermissions[0]);

        // Grants every permission the list shows, so no permission row remains after the recheck.
        shadowOf(app).grantPermissions(missing.adapter.getData().toArray(new String[0]));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        // 3 is Android's high-accuracy location mode, so location counts as on.
        Settings.Secure.putInt(app.getContentResolver(), "location_mode", 3);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Pausing and resuming makes the screen check again. With nothing missing it finishes
        // itself.
        controller.pause().resume();
        assertTrue(missing.isFinishing());
        // A new DiagnosticsActivity is built because the check runs when the screen is set up.
        DiagnosticsActivity again = Robolectric.buildActivity(DiagnosticsActivity.class).setup().get();
        idle();
        assertSame(again.okIcon, again.findViewById(R.id.iv_permissons).getBackground());
        // The default is false here, the inverse of the earlier check, so only a stored true
        // passes.
        assertTrue(PreferenceStore.getBoolean("IS_DIAGNOSTICS_SUCCESS", false));
    }
}
