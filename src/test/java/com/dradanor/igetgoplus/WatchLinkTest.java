package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.function.shield.ShieldActivity;
import com.dradanor.orunningplus.service.BleService;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.internal.scan.ScanRecordImplCompat;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import app.ble.uuid.BleUuids;
import app.device.sync.AppCameraHolder;
import app.device.sync.ScanResultConsumer2;
import app.device.sync.UserDeviceManager;

@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {
    @Rule
    public final UpdateServerRule updates = new UpdateServerRule();

    /** Opens the scan screen and lets the scan report one CRP watch, as the BLE scan would. */
    static ConnectActivity scanFinds(String mac, String name) throws InterruptedException {
        return scanFinds(mac, name, BleUuids.Companion.getUuidFea0());
    }

    /** The same for a watch advertising the given service (each family has its own). */
    static ConnectActivity scanFinds(String mac, String name, java.util.UUID service) throws InterruptedException {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        // The screen's own scan runs, or fails on another thread (no location permission): a failure
        // that came after the watch would end the listing, so the watch comes once it is known which.
        FirmwareTest.waitFor(() -> !connect.isScanning
                || !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
        connect.isScanning = true;
        RxBleDevice device = OSportApplciation.rxBleClient.getBleDevice(mac);
        shadowOf(device.getBluetoothDevice()).setName(name);
        ScanRecordImplCompat record = new ScanRecordImplCompat(Collections.singletonList(new ParcelUuid(service)),
                null, null, 0, 0, name, new byte[0]);
        new ScanResultConsumer2<>(AppCameraHolder.getInstance()).accept(new ScanResult(device, -50, 0, ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, record));
        FirmwareTest.waitFor(() -> !connect.deviceList.isEmpty());
        assertEquals(1, connect.deviceList.size());
        return connect;
    }

    static void choose(ConnectActivity connect) {
        RecyclerView list = connect.findViewById(R.id.rv_devices);
        connect.deviceAdapter.getOnItemClickListener().onItemClick(connect.deviceAdapter, list, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Choosing a scanned CRP watch connects and binds it; the service's notification says so. */
    @Test
    public void choosingAScannedWatchConnectsAndBindsIt() throws Exception {
        Robolectric.buildService(BleService.class).create();
        ConnectActivity connect = scanFinds("C0:00:00:00:00:01", "Watch");
        choose(connect);
        assertTrue(AppCameraHolder.getInstance().isConnected());
        DeviceInfo info = UserDeviceManager.getInstance().getDeviceInfo();
        assertEquals("C0:00:00:00:00:01", info.getBleAddress());
        assertEquals("DEVICE_CRP", info.getDeviceType());
        assertTrue(info.isBind());
        NotificationManager nm = (NotificationManager) connect.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.get("android.text"));
        assertTrue(text, text.contains(connect.getString(R.string.device_state_success)));
    }

    /** A watch on the block list the maker's server (its stand-in) gives is not connected: the shield screen names its maker. */
    @Test
    public void aBlockedWatchOpensTheShieldScreen() throws Exception {
        updates.start("shielddevice.json", "{\"BLOCKED1\":[\"Maker\",\"http://localhost/\"]}");
        ConnectActivity connect = scanFinds("C0:00:00:00:00:02", "Blocked 1");
        FirmwareTest.waitFor(() -> connect.getCompanyJson().contains("BLOCKED1"));
        choose(connect);
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(ShieldActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Maker", next.getStringExtra("CompanyName"));
    }
}
