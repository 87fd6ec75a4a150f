package com.dradanor.igetgoplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.function.about.AboutActivity;
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity;
import com.dradanor.orunningplus.function.firmware.fundo.DfuService;
import com.dradanor.orunningplus.function.firmware.nordicota.OplayerDfuService;
import com.dradanor.orunningplus.function.key.KeyCheckActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.service.BleService;
import com.valbelia.bluetooth.KCTBluetoothManager;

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
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ble.uuid.AppConfig;
import app.ble.uuid.BleUuids;
import app.device.sync.AppCameraHolder;
import app.device.sync.DeviceWithPlatform;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchManager;
import app.device.sync.WatchSettings;
import app.event.MessageEvent;
import app.util.NetworkClient;
import app.util.PreferenceStore;
import no.nordicsemi.android.dfu.DfuBaseService;
import standin.update.UpdateServer;
import standin.watch.OwnProtocolWatch;
import standin.watch.WatchFile;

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
        server = startUpdateServer(folder.getRoot());
        NetworkClient.INSTANCE.cache.evictAll(); // the app keeps answers for 60 s
    }

    /** The address the app's Remote Config defaults give the update server's stand-in. */
    static final String SHIPPED = "http://localhost:8091/";

    /**
     * The update server on a port that is free here (another run on this machine may hold the one the app
     * ships), every Remote Config default that names the shipped address (the update API, the pages, lists
     * and status file) pointed at it. The JVM's later tests take the same port, so that downloads a test
     * left behind reach the server now running.
     */
    static UpdateServer startUpdateServer(File folder) throws IOException {
        String port = System.getProperty("update.port");
        while (port == null) {
            try (ServerSocket first = new ServerSocket(0); ServerSocket files = new ServerSocket(first.getLocalPort() + 2)) {
                port = String.valueOf(first.getLocalPort());
            } catch (BindException taken) {
                // the files' port is taken: another pair
            }
        }
        System.setProperty("update.port", port);
        Map<String, Object> moved = new HashMap<>();
        try (XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.remote_config_defaults)) {
            String key = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("key".equals(xml.getName())) key = xml.nextText();
                String value = "value".equals(xml.getName()) ? xml.nextText() : "";
                if (value.startsWith(SHIPPED)) moved.put(key, "http://localhost:" + port + "/" + value.substring(SHIPPED.length()));
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        OSportApplciation.getFirebaseRemoteConfig().setDefaultsAsync(moved);
        return new UpdateServer(folder, Integer.parseInt(port));
    }

    /** What the server at the address answers. */
    static String fetch(String url) throws IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        if (service != null) service.destroy();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
        // The next test reads its watch file afresh, and the KCT watch runs its file's version again.
        System.clearProperty(WatchFile.PROPERTY);
        WatchFile.watches();
        KCTBluetoothManager.getInstance().firmware = null;
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        screens.add(controller);
        return controller.setup().get();
    }

    /** Runs the main looper until the app has done what the condition looks for (the app's work runs on other threads too). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(Duration.ZERO, done);
    }

    /**
     * The same, with the app's clock moved on by the step at each look, so that its timers run. Fails when
     * the condition does not hold within two minutes, time enough for the app's threads on a busy machine.
     */
    static void waitFor(Duration step, BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(2);
        while (!done.getAsBoolean()) {
            assertTrue("the app did not get there in two minutes", System.nanoTime() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(step);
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

    /** The next started service of this class (others started before it are passed over), or null. */
    static Intent started(Class<?> service) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** The server lists this firmware ("protoID adapterID version") in the file; the phone may store it; the app's service runs. */
    private void serve(String firmware, String file, byte[] image) throws Exception {
        Files.write(new File(folder.getRoot(), file).toPath(), image);
        Files.write(new File(folder.getRoot(), "firmware.list").toPath(), (firmware + " " + file + "\n").getBytes(StandardCharsets.UTF_8));
        PreferenceStore.write("FIRM_CHECK_TIME", 0L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(AppConfig.filesDir, 100000, 100000, 100000); // set by the JVM's first application
        service = Robolectric.buildService(BleService.class).create();
    }

    /** The server lists this firmware; a CRP watch (firmware CRP-0-0.0.0) is scanned, chosen and connected. */
    private CRPBleConnection connectCrp(String mac, String version, byte[] image) throws Exception {
        serve("2 0 " + version, "crp.bin", image);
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
            showsVersion("1.0.1");
            assertEquals("1", server.reports.get(server.reports.size() - 1).get("updateState"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Own protocol (Nordic board): the update reaches the Nordic DFU library's start with the downloaded
     * file and the app's OplayerDfuService; the test then does what the library and the watch do. A
     * first run fails (the library's error): the watch stays in its boot loader, advertising as
     * "DfuTarg"; choosing it in the scan resumes the update with the same file; the library reports
     * progress and completion, the watch restarts running the image's version.
     */
    @Test
    public void ownProtocolUpdateStartsNordicDfuResumesAtDfuTargAndShowsTheNewVersion() throws Exception {
        String mac = "C0:00:00:00:0B:A0";
        System.setProperty("watch.file", new File("src/test/resources/watch-oplayer.json").getAbsolutePath());
        byte[] image = "1.2.4\nown protocol firmware".getBytes(StandardCharsets.ISO_8859_1);
        serve("0 0 1.2.4", "oplayer.zip", image);
        OwnProtocolWatch.switchOn();
        WatchLinkTest.choose(WatchLinkTest.scanFinds(mac, "Oplayer Watch", BleUuids.Companion.getUuidBaa0()));
        waitFor(() -> "1.2.3".equals(UserDeviceManager.getInstance().getDeviceInfo().getVersion()));
        FirmwareUpdateActivity first = checkAndStart();
        Intent[] dfu = new Intent[1];
        waitFor(() -> (dfu[0] = started(OplayerDfuService.class)) != null);
        assertEquals(mac, dfu[0].getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        String file = dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH);
        LocalBroadcastManager library = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        library.sendBroadcast(new Intent(DfuBaseService.BROADCAST_ERROR).putExtra(DfuBaseService.EXTRA_DATA, 4096 + 6)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac));
        waitFor(() -> shows(first.getWindow().getDecorView(), first.getString(R.string.firmware_tip_fail)));
        assertTrue(shows(first.getWindow().getDecorView(), first.getString(R.string.firmware_tip_fail)));

        ConnectActivity scan = WatchLinkTest.scanFinds("C0:00:00:00:0B:A1", "DfuTarg", BleUuids.Companion.getUuid0156());
        WatchLinkTest.choose(scan);
        Intent resume = shadowOf(scan).getNextStartedActivity();
        assertTrue(resume.getBooleanExtra("IsUnfinished", false));
        FirmwareUpdateActivity update = open(Robolectric.buildActivity(FirmwareUpdateActivity.class, resume));
        waitFor(() -> (dfu[0] = started(OplayerDfuService.class)) != null);
        assertEquals(file, dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        byte[] sent = Files.readAllBytes(new File(file).toPath());
        assertArrayEquals(image, sent);

        for (int percent : new int[]{50, 100, DfuBaseService.PROGRESS_COMPLETED}) {
            library.sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DATA, percent)
                    .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac));
        }
        waitFor(() -> shows(update.getWindow().getDecorView(), update.getString(R.string.firmware_tip_success)));
        assertTrue(shows(update.getWindow().getDecorView(), update.getString(R.string.firmware_tip_success)));
        WatchFile.watch(mac).put("firmware", new String(sent, StandardCharsets.ISO_8859_1).split("\n")[0]);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).simulateGattConnectionChange(0, BluetoothProfile.STATE_DISCONNECTED);
        // The app's reconnect (its timer's sync doesn't link a dropped watch here) links the watch again.
        ((WatchManager) AppCameraHolder.getInstance().bleCommandSender).connectAddress(mac);
        relinked("1.2.4");
        showsVersion("1.2.4");
    }

    /** The update screen, opened again, shows the watch's version. */
    private void showsVersion(String version) {
        FirmwareUpdateActivity again = open(Robolectric.buildActivity(FirmwareUpdateActivity.class));
        assertTrue(shows(again.findViewById(R.id.tv_firmware_version), version));
    }

    /** Lets the app's timers run until the relinked watch has reported this version. */
    private static void relinked(String version) throws InterruptedException {
        waitFor(Duration.ofMillis(200), () -> version.equals(UserDeviceManager.getInstance().getDeviceInfo().getVersion()));
    }

    /** The update screen's check offers the server's firmware; the user starts it. */
    private FirmwareUpdateActivity checkAndStart() throws InterruptedException {
        FirmwareUpdateActivity update = open(Robolectric.buildActivity(FirmwareUpdateActivity.class));
        update.findViewById(R.id.bt_firmware_check).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        return update;
    }

    /** FunDo (KCT, Nordic board): the update runs the FunDo fork's DfuService, which sends the file to the watch with progress; the watch restarts running its new version. */
    @Test
    public void funDoUpdateRunsItsDfuServiceAndShowsTheNewVersion() throws Exception {
        System.setProperty("watch.file", new File("src/test/resources/watch-fundo.json").getAbsolutePath());
        byte[] image = "1.2.4\nFunDo firmware".getBytes(StandardCharsets.ISO_8859_1);
        serve("0 0 1.2.4", "fundo.zip", image);
        WatchLinkTest.choose(WatchLinkTest.scanFinds(FunDoWatchTest.MAC, "FunDo W1", BleUuids.Companion.getMUUID_fee7()));
        waitFor(() -> "1.2.3".equals(UserDeviceManager.getInstance().getDeviceInfo().getVersion()));
        EventBus.getDefault().register(this);
        try {
            FirmwareUpdateActivity update = checkAndStart();
            Intent[] dfu = new Intent[1];
            waitFor(() -> (dfu[0] = started(DfuService.class)) != null);
            Robolectric.buildService(DfuService.class, dfu[0]).create().startCommand(0, 1);
            relinked("1.2.4");
            assertArrayEquals(image, KCTBluetoothManager.getInstance().firmwareImage);
            assertTrue(progress.contains(200));
            assertTrue(shows(update.getWindow().getDecorView(), update.getString(R.string.firmware_tip_success)));
            showsVersion("1.2.4");
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** FitCloud: the package is unzipped, its firmware part sent through the SDK's DfuManager with progress; the watch restarts running its new version. */
    @Test
    public void fitCloudUpdateSendsTheFirmwarePartAndShowsTheNewVersion() throws Exception {
        System.setProperty("watch.file", new File("src/test/resources/watch-fitcloud.json").getAbsolutePath());
        byte[] image = "1.2.4\nFitCloud firmware".getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("app_MP_1.2.4.bin"));
            out.write(image);
        }
        serve("1 2012 1.2.4", "fitcloud.zip", zip.toByteArray());
        WatchLinkTest.choose(WatchLinkTest.scanFinds("F0:00:00:00:00:01", "HFit 01", BleUuids.Companion.getUuidF0ef()));
        waitFor(() -> "1.2.3".equals(UserDeviceManager.getInstance().getDeviceInfo().getVersion()));
        EventBus.getDefault().register(this);
        try {
            FirmwareUpdateActivity update = checkAndStart();
            waitFor(() -> progress.contains(200)); // the download may take a while
            relinked("1.2.4");
            assertArrayEquals(image, DeviceWithPlatform.device.firmwareImage);
            assertTrue(progress.contains(200));
            assertTrue(shows(update.getWindow().getDecorView(), update.getString(R.string.firmware_tip_success)));
            showsVersion("1.2.4");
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

    /** About's five logo taps open the key check; any key entered is refused by the server: the failure shows and no key is stored. */
    @Test
    public void anyKeyIsRefused() throws Exception {
        server.setTime(1700000000L);
        AboutActivity about = open(Robolectric.buildActivity(AboutActivity.class));
        for (int i = 0; i < 5; i++) about.findViewById(R.id.rl_logo).performClick();
        Intent started = shadowOf(about).getNextStartedActivity();
        KeyCheckActivity screen = open(Robolectric.buildActivity(KeyCheckActivity.class, started));
        ((EditText) screen.findViewById(R.id.et_key)).setText("abc123");
        screen.findViewById(R.id.btn_check).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.key_test_faile), ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceStore.getString("TEST_KEY_VALUE", "x"));
    }

    /** The app finds a restarted watch again by its re-scan, which needs the location permission and location on. */
    private static void allowRescan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        android.location.LocationManager location = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
    }

    /** Lets the app's timers run until the screen shows the text (the update's tip hides after 3 s). */
    private static void showsSoon(Activity screen, String text) throws InterruptedException {
        waitFor(Duration.ofMillis(200), () -> shows(screen.getWindow().getDecorView(), text));
    }

    /**
     * Own protocol on a PixArt board (10) and a Realtek board (20): the firmware answer's board picks the
     * stack, PixArt's OTA over FF00/FF01 (the image padded to a multiple of 128 bytes) or the app's DFU
     * engine over the watch's DFU characteristic, with progress; the watch restarts running the image
     * and the app's re-scan links it again.
     */
    @Test
    public void ownProtocolPixArtAndRealtekUpdatesSendTheImageAndShowTheNewVersion() throws Exception {
        System.setProperty("watch.file", new File("src/test/resources/watch-oplayer-pxi.json").getAbsolutePath() + ":"
                + new File("src/test/resources/watch-oplayer-rtk.json").getAbsolutePath());
        byte[] image = "1.2.4\nown protocol board firmware".getBytes(StandardCharsets.ISO_8859_1);
        serve("0 0 1.2.4", "board_V1.2.4.bin", image);
        allowRescan();
        OwnProtocolWatch.switchOn();
        EventBus.getDefault().register(this);
        try {
            for (String mac : new String[]{"C0:00:00:00:0B:B0", "C0:00:00:00:0B:C0"}) {
                progress.clear();
                WatchLinkTest.choose(WatchLinkTest.scanFinds(mac, WatchFile.watch(mac).optString("name"), BleUuids.Companion.getUuidBaa0()));
                waitFor(() -> "1.2.3".equals(UserDeviceManager.getInstance().getDeviceInfo().getVersion()));
                FirmwareUpdateActivity update = checkAndStart();
                showsSoon(update, update.getString(R.string.firmware_tip_success)); // the Realtek engine links 2 s after its start
                OwnProtocolWatch watch = OwnProtocolWatch.at(mac);
                if (mac.endsWith("B0")) assertArrayEquals(java.util.Arrays.copyOf(image, 128), watch.pxiImage);
                else assertArrayEquals(image, watch.realtekImage);
                assertFalse(progress.isEmpty());
                relinked("1.2.4");
                showsVersion("1.2.4");
                for (ActivityController<?> screen : screens) screen.pause().stop().destroy(); // the user leaves them
                screens.clear();
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * FunDo (KCT) on a PixArt board (10) and a Realtek board (20): the firmware answer's board picks the
     * stack, PixArt's OTA over FF00/FF01 or the app's DFU engine; the watch restarts running the image
     * and the app's re-scan links it again.
     */
    @Test
    public void funDoPixArtAndRealtekUpdatesSendTheImageAndShowTheNewVersion() throws Exception {
        System.setProperty("watch.file", new File("src/test/resources/watch-fundo-boards.json").getAbsolutePath());
        byte[] image = "1.2.4\nFunDo board firmware".getBytes(StandardCharsets.ISO_8859_1);
        serve("0 0 1.2.4", "fundo.bin", image);
        allowRescan();
        OwnProtocolWatch.switchOn();
        for (String mac : new String[]{"C0:00:00:00:0F:10", "C0:00:00:00:0F:20"}) {
            WatchLinkTest.choose(WatchLinkTest.scanFinds(mac, WatchFile.watch(mac).optString("name"), BleUuids.Companion.getMUUID_fee7()));
            waitFor(() -> "1.2.3".equals(UserDeviceManager.getInstance().getDeviceInfo().getVersion()));
            FirmwareUpdateActivity update = checkAndStart();
            showsSoon(update, update.getString(R.string.firmware_tip_success));
            OwnProtocolWatch watch = OwnProtocolWatch.at(mac);
            if (mac.endsWith("10")) assertArrayEquals(java.util.Arrays.copyOf(image, 128), watch.pxiImage);
            else assertArrayEquals(image, watch.realtekImage);
            relinked("1.2.4");
            showsVersion("1.2.4");
            for (ActivityController<?> screen : screens) screen.pause().stop().destroy(); // the user leaves them
            screens.clear();
        }
    }
}
