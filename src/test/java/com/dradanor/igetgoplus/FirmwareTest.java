package com.dradanor.igetgoplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity;
import com.dradanor.orunningplus.function.key.KeyCheckActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.service.BleService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchSettings;
import app.event.MessageEvent;
import app.util.NetworkClient;
import app.util.PreferenceStore;
import standin.update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;
    private ServiceController<BleService> service;
    /** Screens opened, closed after each test so none stays on the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** FIRMWARE_UPDATE_PROGRESS values seen. */
    private final List<Integer> progress = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        if ("FIRMWARE_UPDATE_PROGRESS".equals(event.messageType)) progress.add((Integer) event.message);
    }

    @Before
    public void startServer() throws Exception {
        server = new UpdateServer(folder.getRoot(), -1);
        NetworkClient.INSTANCE.cache.evictAll(); // the app keeps answers for 60 s
    }

    @After
    public void stopServer() {
        server.stop();
        if (service != null) service.destroy();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        screens.add(controller);
        return controller.setup().get();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether any view on the screen (the tip banner included) shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The server lists this firmware; a CRP watch (firmware CRP-0-0.0.0) is scanned, chosen and connected. */
    private CRPBleConnection connectCrp(String mac, String version, byte[] image) throws Exception {
        Files.write(new File(folder.getRoot(), "crp.bin").toPath(), image);
        Files.write(new File(folder.getRoot(), "firmware.list").toPath(),
                ("2 0 " + version + " crp.bin\n").getBytes(StandardCharsets.UTF_8));
        PreferenceStore.write("FIRM_CHECK_TIME", 0L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
        service = Robolectric.buildService(BleService.class).create();
        WatchLinkTest.choose(WatchLinkTest.scanFinds(mac, "Watch"));
        waitFor(() -> "0.0.0".equals(UserDeviceManager.getInstance().getDeviceInfo().getVersion()));
        return ((WatchSettings) AppCameraHolder.getInstance().bleCommandSender).connection;
    }

    /** The main screen's check offers a higher version; it is downloaded, sent to the CRP watch with progress, and its version shows. */
    @Test
    public void crpHigherVersionIsOfferedSentAndShown() throws Exception {
        byte[] image = "1.0.1\nCRP firmware image".getBytes(StandardCharsets.ISO_8859_1);
        CRPBleConnection watch = connectCrp("C0:00:00:00:00:24", "1.0.1", image);
        EventBus.getDefault().register(this);
        try {
            MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
            waitFor(() -> main.currentDialog != null);
            main.currentDialog.findViewById(R.id.positive).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(FirmwareUpdateActivity.class.getName(), started.getComponent().getClassName());
            FirmwareUpdateActivity update = open(Robolectric.buildActivity(FirmwareUpdateActivity.class, started));
            assertTrue(shows(update.findViewById(R.id.tv_last_version), "1.0.1"));
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            waitFor(() -> server.reports.size() >= 2);
            assertArrayEquals(image, watch.firmwareImage);
            assertTrue(progress.contains(200));
            waitFor(() -> "1.0.1".equals(UserDeviceManager.getInstance().getDeviceInfo().getVersion()));
            FirmwareUpdateActivity again = open(Robolectric.buildActivity(FirmwareUpdateActivity.class));
            assertTrue(shows(again.findViewById(R.id.tv_firmware_version), "1.0.1"));
            assertEquals("1", server.reports.get(server.reports.size() - 1).get("updateState"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The same version offers nothing; a higher one on a watch below 50 % battery is refused. */
    @Test
    public void sameVersionOffersNothingAndLowBatteryIsRefused() throws Exception {
        connectCrp("C0:00:00:00:00:25", "0.0.0", "0.0.0\n".getBytes(StandardCharsets.ISO_8859_1));
        FirmwareUpdateActivity update = open(Robolectric.buildActivity(FirmwareUpdateActivity.class));
        update.findViewById(R.id.bt_firmware_check).performClick();
        waitFor(() -> update.findViewById(R.id.bt_firmware_check).isEnabled());
        assertTrue(shows(update.getWindow().getDecorView(), update.getString(R.string.update_isnew)));

        Files.write(new File(folder.getRoot(), "firmware.list").toPath(), "2 0 1.0.1 crp.bin\n".getBytes(StandardCharsets.UTF_8));
        DeviceInfo info = UserDeviceManager.getInstance().getDeviceInfo();
        info.setBattery(30);
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        PreferenceStore.write("FIRM_CHECK_TIME", 0L);
        NetworkClient.INSTANCE.cache.evictAll();
        Dialog before = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.bt_firmware_check).performClick();
        waitFor(() -> shows(update.getWindow().getDecorView(), update.getString(R.string.ota_low_power)));
        assertTrue(shows(update.getWindow().getDecorView(), update.getString(R.string.ota_low_power)));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** Any key entered is refused by the server: the failure shows and no key is stored. */
    @Test
    public void anyKeyIsRefused() throws Exception {
        server.setTime(1700000000L);
        KeyCheckActivity screen = Robolectric.buildActivity(KeyCheckActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_key)).setText("abc123");
        screen.findViewById(R.id.btn_check).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.key_test_faile), ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceStore.getString("TEST_KEY_VALUE", "x"));
    }
}
