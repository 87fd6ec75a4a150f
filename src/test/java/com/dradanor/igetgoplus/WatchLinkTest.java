package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.function.shield.ShieldActivity;
import com.dradanor.orunningplus.service.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.ble.uuid.BleUuids;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;

@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {
    /** Opens the scan screen, whose BLE scan hears one CRP watch advertising. */
    static ConnectActivity scanFinds(String mac, String name) throws InterruptedException {
        return scanFinds(mac, name, BleUuids.Companion.getUuidFea0());
    }

    /** The same for a watch advertising the given service (each family has its own): the phone's scan hears it. */
    static ConnectActivity scanFinds(String mac, String name, java.util.UUID service) throws InterruptedException {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LinkKeepTest.allowScanning();
        advertise(mac, name, service);
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        for (int i = 0; i < 300 && connect.deviceList.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, connect.deviceList.size());
        return connect;
    }

    /** The watch's advertisement (flags, its service, its name), as a scan started from now on reports it. */
    static void advertise(String mac, String name, java.util.UUID service) {
        byte[] text = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(23 + text.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        data.put(new byte[]{2, 1, 6, 17, 7}).putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        data.put((byte) (text.length + 1)).put((byte) 9).put(text);
        android.bluetooth.le.ScanRecord record = ReflectionHelpers.callStaticMethod(android.bluetooth.le.ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, data.array()));
        android.bluetooth.BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new android.bluetooth.le.ScanResult(device, record, -50, 0));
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

    /** A watch on the block list is not connected: the shield screen names its maker. */
    @Test
    public void aBlockedWatchOpensTheShieldScreen() throws Exception {
        ConnectActivity connect = scanFinds("C0:00:00:00:00:02", "Blocked 1");
        connect.responseText = "{\"BLOCKED1\":[\"Maker\",\"http://localhost/\"]}";
        choose(connect);
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(ShieldActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Maker", next.getStringExtra("CompanyName"));
    }
}
