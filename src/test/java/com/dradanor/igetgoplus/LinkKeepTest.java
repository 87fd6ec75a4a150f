/*
 * Robolectric tests of how the app keeps, drops and refuses its link to a simulated own-protocol
 * watch. chooseWatch points the simulator at a JSON file under src/test/resources, creates
 * BleService and picks the watch in the scan screen through WatchLinkTest's helpers. bindWatch
 * then waits until the watch has received the "18/1" request. Singletons such as AppCameraHolder,
 * UserDeviceManager and PreferenceStore carry state between tests, so @Before ends a leftover scan
 * and @After destroys the service. Each wait polls through FirmwareTest.waitFor and then idles the
 * main looper for a second of virtual time.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.app.NotificationManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ble.uuid.BleUuids;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.util.PreferenceStore;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity;
import com.dradanor.orunningplus.service.BleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.watch.OwnProtocolWatch;

import java.io.File;
import java.util.Collections;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LinkKeepTest {
    /**
     * This is the address of the watch the app keeps. The refusal test uses a separate address and
     * file.
     */
    private static final String OPLAYER = "C0:00:00:00:0B:A0";
    private ServiceController<BleService> service;

    /** A re-scan an earlier test left running in the app's singleton ends, as with a new process. */
    @Before
    public void noScanLeft() {
        AppCameraHolder holder = AppCameraHolder.getInstance();
        // The subscription is disposed before the field is cleared, which stops the scan itself;
        // clearing alone would leave it running with nothing referring to it.
        if (holder.scanSubscription != null) holder.scanSubscription.dispose();
        holder.scanSubscription = null;
    }

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    private static void idle() {
        // idleFor moves the main looper's clock on by one second and runs every task due in that
        // window, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // After the condition is met, idling runs any main-thread work queued while the test was
        // waiting.
        FirmwareTest.waitFor(Duration.ofMillis(100), condition);
        idle();
    }

    /** BleService running and the file's own-protocol watch chosen in the scan screen (connected, bound, first sync done). */
    private OwnProtocolWatch bindWatch(String file, String mac) throws InterruptedException {
        OwnProtocolWatch watch = chooseWatch(file, mac);
        await(() -> watch.requests.contains("18/1"));
        return watch;
    }

    /** BleService running and the file's own-protocol watch chosen in the scan screen. */
    private OwnProtocolWatch chooseWatch(String file, String mac) throws InterruptedException {
        // The file's absolute path is set as a system property before switchOn, so the watch is
        // switched on with that file set.
        System.setProperty("watch.file", new File("src/test/resources/" + file).getAbsolutePath());
        OwnProtocolWatch.switchOn();
        service = Robolectric.buildService(BleService.class).create();
        // The scan reports the given address with the watch's name and service UUID, and choose
        // selects that result as a user would.
        WatchLinkTest.choose(WatchLinkTest.scanFinds(mac, "Oplayer Watch", BleUuids.Companion.getUuidBaa0()));
        return OwnProtocolWatch.at(mac);
    }

    /** The watch advertises: a scan started from now on reports it. */
    private static void advertise(String mac) {
        // parseFromBytes is hidden from the public API, so it is called through reflection to
        // build a minimal advertisement record.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{2, 1, 6}));
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(
                new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), record, -50, 0));
    }

    private static MainActivity openMain() {
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main's start-up work runs before the tab switch. The second idle lets the settings
        // fragment create its view before callers read it.
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_settings);
        idle();
        return main;
    }

    /** Clicks the Settings row with this title, then OK in the dialog it opens. */
    private static void settingsRowOk(MainActivity main, int title) {
        RecyclerView rows = main.settingsFragment.getView().findViewById(R.id.rv_settings);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to and laid out first, because findViewHolderForAdapterPosition
            // returns null for a row that has not been bound.
            rows.scrollToPosition(i);
            idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // Rows without a tv_name view are skipped, and titles are matched by their exact
            // resolved text.
            if (row.findViewById(R.id.tv_name) != null && main.getString(title).contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                row.performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
                idle();
                return;
            }
        }
        // The loop returns as soon as a row matches, so reaching this line means no row had that
        // title.
        throw new AssertionError("no row " + main.getString(title));
    }

    private String notificationText() {
        NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification is read. String.valueOf turns a missing text extra into
        // "null" rather than throwing.
        return String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.get("android.text"));
    }

    private static void allowScanning() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Both the location permissions and the newer Bluetooth scan and connect permissions are
        // granted, with location and both providers switched on, so neither permission path blocks
        // a scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** A watch that goes out of reach is looked for again (BindCheckTimer's re-scan) and relinked when it advertises. */
    @Test
    public void aLostWatchIsFoundAgainAndRelinked() throws Exception {
        allowScanning();
        OwnProtocolWatch watch = bindWatch("watch-oplayer.json", OPLAYER);
        // The watch drops the link and goes on advertising: a scan started from now on reports it.
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // Advertising starts before the drop, so the re-scan that follows the loss finds the watch
        // at once.
        advertise(OPLAYER);
        watch.drop();
        // This is checked straight after the drop, before any idling, so the app marks the loss at
        // once.
        assertFalse(AppCameraHolder.getInstance().isConnected());
        // Relinking is waited for on both sides: the simulated watch and the app's holder.
        await(() -> watch.connected && AppCameraHolder.getInstance().isConnected());
        assertTrue(watch.connected);
        assertTrue(AppCameraHolder.getInstance().isConnected());
        // The re-scan ended when it met the watch, so a later loss scans again.
        assertTrue(shadowOf(scanner).getActiveScans().isEmpty());
        assertNull(AppCameraHolder.getInstance().scanSubscription);
    }

    /**
     * Settings shows the linked watch's name and battery; its disconnect dialog drops the link,
     * the service says so, and the app does not link again.
     */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void settingsDisconnectDropsTheWatchForGood() throws Exception {
        allowScanning();
        OwnProtocolWatch watch = bindWatch("watch-oplayer.json", OPLAYER);
        MainActivity main = openMain();
        View settings = main.settingsFragment.getView();
        assertEquals("Oplayer Watch", ((TextView) settings.findViewById(R.id.tv_conn)).getText().toString());
        assertEquals("77 %", ((TextView) settings.findViewById(R.id.tv_battery)).getText().toString());

        settingsRowOk(main, R.string.settings_disconn);
        assertFalse(watch.connected);
        assertTrue(notificationText(), notificationText().contains(main.getString(R.string.device_state_not_conn)));
        // Half a second of real time, then a looper idle, gives any delayed reconnect time to show
        // itself; the link must still be down afterwards, with no scan running.
        Thread.sleep(500);
        idle();
        assertFalse(AppCameraHolder.getInstance().isConnected());
        assertNull(AppCameraHolder.getInstance().scanSubscription);
    }

    /**
     * Settings' reset asks the linked watch to reset (half a second after OK); the watch restarts
     * bound to no phone, and when the app links it again it drops the record and asks to bind anew.
     */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void settingsResetResetsTheWatch() throws Exception {
        allowScanning();
        OwnProtocolWatch watch = bindWatch("watch-oplayer.json", OPLAYER);
        MainActivity main = openMain();
        // A running task with MainActivity on top is reported through ActivityManager, so any
        // foreground check made that way finds the main screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Advertising starts before the reset, so a scan started after the watch restarts can find
        // it and link again.
        advertise(OPLAYER);
        settingsRowOk(main, R.string.settings_reset);
        await(() -> watch.wasReset);
        assertTrue(watch.wasReset);
        await(() -> !UserDeviceManager.getInstance().getDeviceInfo().isBind());
        assertFalse(UserDeviceManager.getInstance().getDeviceInfo().isBind());
        // The rebind-error dialog is the latest one shown once the record has been dropped.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(main.getString(R.string.rebind_error), message.getText().toString());
    }

    /** A watch bound to another phone is refused: not bound here, not kept, the link dropped. */
    @Test
    public void aWatchBoundToAnotherPhoneIsRefused() throws Exception {
        // The file is the one named for a watch bound elsewhere, at its own address, so no state
        // is shared with the watch the other tests keep.
        OwnProtocolWatch watch = chooseWatch("watch-oplayer-elsewhere.json", "C0:00:00:00:0B:A1");
        // The wait needs both the "-125/1" request and the dropped link. "4/68" must never have
        // been sent.
        await(() -> watch.requests.contains("-125/1") && !watch.connected);
        assertTrue(watch.requests.contains("-125/1"));
        assertFalse(watch.requests.contains("4/68"));
        assertFalse(watch.connected);
        assertFalse(AppCameraHolder.getInstance().isConnected());
        assertFalse(UserDeviceManager.getInstance().getDeviceInfo().isBind());
    }

    /** With no watch bound, Settings' connect row and header open the scan screen. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void settingsConnectRowOpensTheScanScreen() {
        // Deleting every DeviceInfo and initialising the holder again leaves the app with no bound
        // watch, whatever earlier tests saved.
        com.vicpin.krealmextensions.RealmExtensionsKt.deleteAll(new DeviceInfo());
        AppCameraHolder.getInstance().initialize();
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View settings = main.settingsFragment.getView();
        RecyclerView rows = settings.findViewById(R.id.rv_settings);
        // Adapter position 2 is taken as the connect row; this depends on the order of the
        // settings list.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ConnectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The header view is clicked too, and it must also open the scan screen.
        settings.findViewById(R.id.rl_setting_disconn).performClick();
        assertEquals(ConnectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Onboarding's connect page opens the scan screen. */
    @Test
    public void onboardingConnectPageOpensTheScanScreen() {
        InitUserInfoActivity init = Robolectric.buildActivity(InitUserInfoActivity.class).setup().get();
        ViewPager pager = init.findViewById(R.id.vp_welcome);
        // Index 13 is taken as the connect page. The jump has no animation, so the page is
        // attached after the next idle.
        pager.setCurrentItem(13, false);
        idle();
        Fragment page = (Fragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(13);
        page.getView().findViewById(R.id.rl_conn).performClick();
        assertEquals(ConnectActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }
}
