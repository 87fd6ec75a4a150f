package com.dradanor.igetgoplus;

import static com.dradanor.igetgoplus.FirmwareTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.bean.LocalDialBean;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.function.main.clockface.ClockFaceActivity;
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment;
import com.dradanor.orunningplus.function.main.clockface.CustomClockFaceActivity;
import com.dradanor.orunningplus.service.BleService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.htsmart.wristband2.dfu.DfuManager;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.vicpin.krealmextensions.RealmExtensionsKt;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import app.ble.uuid.AppConfig;
import app.ble.uuid.BleUuids;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchSettings;
import app.event.MessageEvent;
import app.util.NetworkClient;
import app.util.PreferenceStore;
import standin.fitcloud.DialListServer;
import standin.update.UpdateServer;
import standin.watch.OwnProtocolWatch;

/**
 * The download library keeps its task queue in statics, which outlive a test's application: after
 * one page's downloads a later page's never finish. So each test that downloads from the list runs
 * in a sandbox of its own (a distinct instrumentation setting), as on a phone each start is a new process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;
    private ServiceController<BleService> service;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** DIAL_SEND_PROGRESS values seen. */
    private final List<Integer> progress = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        if ("DIAL_SEND_PROGRESS".equals(event.messageType)) progress.add((Integer) event.message);
    }

    @Before
    public void start() throws Exception {
        server = FirmwareTest.startUpdateServer(folder.getRoot());
        NetworkClient.INSTANCE.cache.evictAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // Leaving the page resumes every download; those would hold the queue into the next test.
        com.arialyy.aria.core.Aria.download(this).stopAllTask();
        com.arialyy.aria.core.Aria.download(this).removeAllTask(true);
        server.stop();
        if (service != null) service.destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        screens.add(controller);
        return controller.setup().get();
    }

    /** A file of the served folder. */
    private File served(String name, byte[] bytes) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A 32×32 PNG of one colour, served under the name. */
    private void preview(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "png", new File(folder.getRoot(), name));
    }

    /** Names a watch file holding one watch with the extra JSON members. */
    private void watchFile(String mac, String family, String extra) throws Exception {
        File file = served("watch.json", ("{\"watches\": [{\"name\": \"Watch\", \"address\": \"" + mac + "\", \"family\": \""
                + family + "\", \"battery\": 90" + extra + "}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("watch.file", file.getAbsolutePath());
    }

    /** The rows the dial list shows, once it shows the count. */
    private static RecyclerView rows(ClockFaceFragment page, int count) throws InterruptedException {
        RecyclerView list = page.requireView().findViewById(R.id.rv_dial);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static ImageView previewOf(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_watch_face_item_preview);
    }

    /** The row's preview shows the served picture of this colour (not the error mark). */
    private static void assertShowsPreview(RecyclerView list, int row, int rgb) throws InterruptedException {
        waitFor(() -> previewOf(list, row).getDrawable() instanceof BitmapDrawable);
        android.graphics.Bitmap bitmap = ((BitmapDrawable) previewOf(list, row).getDrawable()).getBitmap();
        assertEquals(0xFF000000 | rgb, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    /** CRP: the watch's store lists a face with its preview; choosing it downloads it and the watch takes the file with progress. */
    @Test
    @Config(instrumentedPackages = "com.arialyy.crp") // a sandbox of its own: see the class comment
    public void crpStoreFaceIsListedDownloadedAndSent() throws Exception {
        byte[] face = "CRP watch face".getBytes(StandardCharsets.ISO_8859_1);
        served("face.bin", face);
        preview("face.png", 0x3366CC);
        watchFile("C0:00:00:00:0F:01", "DEVICE_CRP", ", \"watchFaceSupport\": [1], \"watchFaceStore\": [{\"kind\": 1, \"preview\": \""
                + server.fileUrl("face.png") + "\", \"file\": \"" + server.fileUrl("face.bin") + "\"}]");
        service = Robolectric.buildService(BleService.class).create();
        WatchLinkTest.choose(WatchLinkTest.scanFinds("C0:00:00:00:0F:01", "Watch"));
        CRPBleConnection watch = ((WatchSettings) AppCameraHolder.getInstance().bleCommandSender).connection;

        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_clockface);
        RecyclerView list = rows(main.clockFaceFragment, 1);
        assertShowsPreview(list, 0, 0x3366CC);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adb_send).performClick();
        waitFor(() -> watch.watchFace != null && ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast(), watch.watchFace);
        assertArrayEquals(face, Files.readAllBytes(watch.watchFace.toPath()));
        assertTrue(progress.toString(), progress.contains(200));
        assertEquals(main.getString(R.string.watchface_update_success), ShadowToast.getTextOfLatestToast());
    }

    /** CRP: a custom face from a picked photo (left half red, right half blue) reaches the watch scaled to its dial size. */
    @Test
    public void crpCustomFaceFromAPhotoReachesTheWatch() throws Exception {
        watchFile("C0:00:00:00:0F:03", "DEVICE_CRP", "");
        service = Robolectric.buildService(BleService.class).create();
        WatchLinkTest.choose(WatchLinkTest.scanFinds("C0:00:00:00:0F:03", "Watch"));
        CRPBleConnection watch = ((WatchSettings) AppCameraHolder.getInstance().bleCommandSender).connection;

        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_clockface);
        waitFor(() -> main.clockFaceFragment.requireView().findViewById(R.id.btn_custom).getVisibility() == View.VISIBLE);
        CustomClockFaceActivity custom = customFaceWith(main, main.clockFaceFragment.requireView().findViewById(R.id.btn_custom), photo("crp"));
        custom.findViewById(R.id.btn_start).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        android.graphics.Bitmap face = watch.watchFaceBackground.bitmap;
        assertEquals(CRPBleConnection.SCREEN_SIZE, face.getWidth());
        assertEquals(CRPBleConnection.SCREEN_SIZE, face.getHeight());
        assertEquals(0xFFFF0000, face.getPixel(face.getWidth() / 4, face.getHeight() / 2));
        assertEquals(0xFF0000FF, face.getPixel(face.getWidth() * 3 / 4, face.getHeight() / 2));
        assertEquals(custom.getString(R.string.watchface_update_success), ShadowToast.getTextOfLatestToast());

        // With the watch gone, Start ends as failed at once and the screen closes.
        AppCameraHolder.getInstance().bleCommandSender.disconnect();
        ShadowToast.reset();
        CustomClockFaceActivity offline = open(Robolectric.buildActivity(CustomClockFaceActivity.class));
        offline.findViewById(R.id.iv_selectphoto).performClick();
        shadowOf(offline).receiveResult(shadowOf(offline).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("offline"))));
        offline.findViewById(R.id.btn_start).performClick();
        assertEquals(offline.getString(R.string.watchpusherror), ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
    }

    /**
     * Own protocol: Settings' watch-face row opens the list the update server gives for the watch
     * (signed request, kept for a day); a chosen face is downloaded and pushed part by part; a face
     * whose file the server lacks fails with the code's error; a file given to the hidden picker is pushed.
     */
    @Test
    @Config(instrumentedPackages = "com.arialyy.own") // a sandbox of its own: see the class comment
    public void ownProtocolListFromUpdateServerIsPushedAndAFailedDownloadShowsTheError() throws Exception {
        String mac = "C0:00:00:00:0F:02";
        byte[] face = new byte[1000];
        for (int i = 0; i < face.length; i++) face[i] = (byte) (i * 7);
        served("blue.bin", face);
        preview("blue.png", 0x2080F0);
        preview("gone.png", 0xF08020);
        OwnProtocolWatch watch = dialWatch(mac);
        assertTrue(watch.requests.toString(), PreferenceStore.getBoolean("device_support_dial", false));
        String code = String.valueOf(UserDeviceManager.getInstance().getDeviceInfo().getPlatformCode());
        served("dial.list", ("0 " + code + " 7 Blue blue.bin blue.png\n0 " + code + " 8 Gone gone.bin gone.png\n")
                .getBytes(StandardCharsets.UTF_8));
        RealmExtensionsKt.deleteAll(new LocalDialBean());
        PreferenceStore.write("DIAL_SYNC_TIME", 0L);

        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_settings);
        RecyclerView settings = main.settingsFragment.requireView().findViewById(R.id.rv_settings);
        View dialRow = row(settings, main.getString(R.string.main_clock_face));
        assertNotNull(dialRow);
        dialRow.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ClockFaceActivity.class.getName(), started.getComponent().getClassName());
        ClockFaceActivity screen = open(Robolectric.buildActivity(ClockFaceActivity.class, started));
        ClockFaceFragment page = (ClockFaceFragment) screen.getSupportFragmentManager().findFragmentById(R.id.clock_face_fragment);
        RecyclerView list = rows(page, 2);
        assertShowsPreview(list, 0, 0x2080F0);
        assertShowsPreview(list, 1, 0xF08020);
        assertEquals(2, RealmExtensionsKt.queryAll(new LocalDialBean()).size());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adb_send).performClick();
        waitFor(() -> watch.dial != null && ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast(), watch.dial);
        assertArrayEquals(face, watch.dial);
        assertEquals(screen.getString(R.string.watchface_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(progress.toString(), progress.contains(100) && progress.contains(171));

        ShadowToast.reset();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adb_send).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.watchpusherror), ShadowToast.getTextOfLatestToast());

        // The hidden file picker: a .bin given and confirmed is pushed as it is.
        byte[] own = Arrays.copyOf(face, 400);
        File given = served("own.bin", own);
        page.requireView().findViewById(R.id.iv_select_file).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(given)));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> Arrays.equals(own, watch.dial));
        assertArrayEquals(own, watch.dial);
    }

    /**
     * Own protocol: Settings' watch-face row, then the custom face; a photo (left half red, right half
     * blue) with the time dragged to the bottom is written into that position's template, its CRC in
     * the header, and pushed to the watch.
     */
    @Test
    public void ownProtocolCustomFaceFromAPhotoReachesTheWatch() throws Exception {
        String mac = "C0:00:00:00:0F:05";
        OwnProtocolWatch watch = dialWatch(mac);

        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_settings);
        row(main.settingsFragment.requireView().findViewById(R.id.rv_settings), main.getString(R.string.main_clock_face)).performClick();
        ClockFaceActivity screen = open(Robolectric.buildActivity(ClockFaceActivity.class, shadowOf(main).getNextStartedActivity()));
        CustomClockFaceActivity face = customFaceWith(screen, screen.findViewById(R.id.btn_custom), photo("own"));
        View time = face.findViewById(R.id.tv_custom_clock_text);
        waitFor(() -> time.getVisibility() == View.VISIBLE && time.getWidth() > 0);
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}}) {
            time.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 0, touch[1], 0));
        }
        ShadowToast.reset();
        face.findViewById(R.id.btn_start).performClick();
        waitFor(() -> watch.dial != null && ShadowToast.getLatestToast() != null);

        // The bottom template, as the app wrote it, is what the watch received.
        byte[] sent = watch.dial;
        assertNotNull(ShadowToast.getTextOfLatestToast(), sent);
        assertArrayEquals(sent, Files.readAllBytes(new File(AppConfig.filesDir, "time_bottom_1.bin").toPath()));
        byte[] template = new byte[sent.length];
        assertEquals(sent.length, face.getAssets().open("bin/time_bottom_1.bin").read(template));
        // Background 240×240 after the header, RGB565 high byte first; then 8 bytes of the template, then the preview.
        int background = 4;
        assertEquals(0xF800, rgb565(sent, background + (120 * 240 + 60) * 2));
        assertEquals(0x001F, rgb565(sent, background + (120 * 240 + 180) * 2));
        int gap = background + 240 * 240 * 2;
        assertArrayEquals(Arrays.copyOfRange(template, gap, gap + 8), Arrays.copyOfRange(sent, gap, gap + 8));
        assertEquals(sent.length, gap + 8 + 160 * 160 * 2);
        assertEquals(0xF800, rgb565(sent, gap + 8 + (80 * 160 + 40) * 2));
        CRC32 crc = new CRC32();
        crc.update(sent, 4, sent.length - 4);
        assertEquals(crc.getValue(), java.nio.ByteBuffer.wrap(sent, 0, 4).getInt() & 0xFFFFFFFFL);
        assertEquals(face.getString(R.string.watchface_update_success), ShadowToast.getTextOfLatestToast());
    }

    /** An own-protocol watch that takes faces is scanned, chosen and linked; it has said it takes them. */
    private OwnProtocolWatch dialWatch(String mac) throws Exception {
        watchFile(mac, "DEVICE_OPLAYER", ", \"firmware\": \"1.0.0\", \"dialPush\": true");
        OwnProtocolWatch.switchOn();
        service = Robolectric.buildService(BleService.class).create();
        WatchLinkTest.choose(WatchLinkTest.scanFinds(mac, "Watch", BleUuids.Companion.getUuidBaa0()));
        waitFor(() -> PreferenceStore.getBoolean("device_support_dial", false));
        return OwnProtocolWatch.at(mac);
    }

    private static int rgb565(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) << 8 | bytes[at + 1] & 0xFF;
    }

    /** FitCloud: the dial-list server lists the faces for the watch's LCD and tool version; a chosen one is downloaded and reaches the watch. */
    @Test
    public void fitCloudDialListFaceReachesTheWatch() throws Exception {
        byte[] face = "FitCloud dial package".getBytes(StandardCharsets.ISO_8859_1);
        served("fit.bin", face);
        preview("fit.png", 0x40C040);
        served("fitcloud-dial.list", ("5 1.2 " + server.fileUrl("fit.bin") + " " + server.fileUrl("fit.png") + "\n9 1.2 "
                + server.fileUrl("other.bin") + " " + server.fileUrl("fit.png") + "\n").getBytes(StandardCharsets.UTF_8));
        DialListServer dials = new DialListServer(folder.getRoot());
        System.setProperty("fitcloud.dial.url", dials.url());
        try {
            watchFile("F0:00:00:00:0F:04", "DEVICE_FITCLOUD", ", \"firmware\": \"1.0.0\", \"lcd\": 5, \"toolVersion\": \"1.2\"");
            service = Robolectric.buildService(BleService.class).create();
            WatchLinkTest.choose(WatchLinkTest.scanFinds("F0:00:00:00:0F:04", "HFit 04", BleUuids.Companion.getUuidF0ef()));
            MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
            ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_clockface);
            RecyclerView list = rows(main.clockFaceFragment, 1);
            assertShowsPreview(list, 0, 0x40C040);
            DfuManager.lastPackage = null;
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adb_send).performClick();
            waitFor(() -> DfuManager.lastPackage != null);
            assertArrayEquals(face, DfuManager.lastPackage);
        } finally {
            dials.stop();
            System.clearProperty("fitcloud.dial.url");
        }
    }

    /** The row of the list showing this name, scrolled into view. */
    private static View row(RecyclerView list, String name) throws InterruptedException {
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        waitFor(() -> items.stream().anyMatch(item -> name.equals(((SettingItem) item).getItemText())));
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(((SettingItem) items.get(i)).getItemText())) {
                list.scrollToPosition(i);
                int position = i;
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /**
     * FitCloud and FunDo: a custom face from a picked photo reaches the watch as the picker's 240 px
     * crop. FitCloud starts at the main screen's watch-face tab; FunDo at the watch-face screen (its
     * Settings row needs device_support_dial, which only the own protocol sets).
     */
    @Test
    public void fitCloudAndFunDoCustomFaceFromAPhotoReachesTheWatch() throws Exception {
        System.setProperty("watch.file", new File("src/test/resources/watch-fitcloud.json").getAbsolutePath() + ":"
                + new File("src/test/resources/watch-fundo.json").getAbsolutePath());
        DialListServer dials = new DialListServer(folder.getRoot());
        System.setProperty("fitcloud.dial.url", dials.url());
        try {
            service = Robolectric.buildService(BleService.class).create();
            WatchLinkTest.choose(WatchLinkTest.scanFinds("F0:00:00:00:00:01", "HFit 01", BleUuids.Companion.getUuidF0ef()));
            MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
            ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_clockface);
            DfuManager.lastPackage = null;
            customFaceReachesTheWatch(main, main.clockFaceFragment, "fitcloud", () -> DfuManager.lastPackage);
            assertTrue(progress.toString(), progress.contains(100));
        } finally {
            dials.stop();
            System.clearProperty("fitcloud.dial.url");
        }

        progress.clear();
        WatchLinkTest.choose(WatchLinkTest.scanFinds(FunDoWatchTest.MAC, "FunDo W1", BleUuids.Companion.getMUUID_fee7()));
        ClockFaceActivity screen = open(Robolectric.buildActivity(ClockFaceActivity.class));
        KCTBluetoothManager.getInstance().flashData.remove(3);
        customFaceReachesTheWatch(screen, (ClockFaceFragment) screen.getSupportFragmentManager().findFragmentById(R.id.clock_face_fragment),
                "fundo", () -> KCTBluetoothManager.getInstance().flashData.get(3));
        assertTrue(progress.toString(), progress.contains(200));
    }

    /**
     * Opens the custom face from the page, picks a 480 px photo (left half red, right half blue) and
     * sends it: the watch gets the picker's crop, 240 px of the same halves; the screen tells the
     * success and closes.
     */
    private void customFaceReachesTheWatch(Activity host, ClockFaceFragment page, String name, Supplier<byte[]> received) throws Exception {
        CustomClockFaceActivity custom = customFaceWith(host, page.requireView().findViewById(R.id.btn_custom), photo(name));
        ShadowToast.reset();
        custom.findViewById(R.id.btn_start).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        byte[] face = received.get();
        assertNotNull(ShadowToast.getTextOfLatestToast(), face);
        File[] crop = new File(custom.getCacheDir(), "PictureSelector")
                .listFiles((dir, file) -> file.startsWith("CROP_") && file.endsWith(name + ".png.png"));
        assertArrayEquals(Files.readAllBytes(crop[0].toPath()), face);
        android.graphics.Bitmap bitmap = BitmapFactory.decodeByteArray(face, 0, face.length);
        assertEquals(240, bitmap.getWidth());
        assertEquals(240, bitmap.getHeight());
        assertEquals(0xFFFF0000, bitmap.getPixel(60, 120));
        assertEquals(0xFF0000FF, bitmap.getPixel(180, 120));
        assertEquals(custom.getString(R.string.watchface_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(custom.isFinishing());
    }

    /** A 480 px photo, left half red, right half blue. */
    private File photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 480; x++) for (int y = 0; y < 480; y++) image.setRGB(x, y, x < 240 ? 0xFF0000 : 0x0000FF);
        File photo = new File(folder.getRoot(), name + ".png");
        ImageIO.write(image, "png", photo);
        return photo;
    }

    /** The page's custom button opens the custom face, and the picker gives it the photo. */
    private CustomClockFaceActivity customFaceWith(Activity host, View button, File photo) throws InterruptedException {
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomClockFaceActivity.class.getName(), started.getComponent().getClassName());
        CustomClockFaceActivity custom = open(Robolectric.buildActivity(CustomClockFaceActivity.class, started));
        custom.findViewById(R.id.iv_selectphoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(custom).getNextStartedActivityForResult();
        shadowOf(custom).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return custom;
    }
}
