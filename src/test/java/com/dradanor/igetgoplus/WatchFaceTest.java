package com.dradanor.igetgoplus;

import static com.dradanor.igetgoplus.FirmwareTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment;
import com.dradanor.orunningplus.service.BleService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.device.sync.AppCameraHolder;
import app.device.sync.WatchSettings;
import app.event.MessageEvent;
import app.util.NetworkClient;
import standin.update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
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
        server = new UpdateServer(folder.getRoot(), -1);
        NetworkClient.INSTANCE.cache.evictAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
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

    /** CRP: the watch's store lists a face with its preview; choosing it downloads it and the watch takes the file with progress. */
    @Test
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
        waitFor(() -> previewOf(list, 0).getDrawable() instanceof BitmapDrawable);
        assertTrue(previewOf(list, 0).getDrawable() instanceof BitmapDrawable);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adb_send).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(watch.watchFace);
        assertArrayEquals(face, Files.readAllBytes(watch.watchFace.toPath()));
        assertTrue(progress.toString(), progress.contains(200));
        assertEquals(main.getString(R.string.watchface_update_success), ShadowToast.getTextOfLatestToast());
    }
}
