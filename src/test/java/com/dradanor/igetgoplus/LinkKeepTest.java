package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchSettings;
import app.util.PreferenceStore;

import com.crrepa.ble.CRPBleClient;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity;
import com.dradanor.orunningplus.service.BleService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LinkKeepTest {
    private ServiceController<BleService> service;

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** BleService running and a CRP watch chosen in the scan screen (connected and bound). */
    private void bindWatch(String mac) throws InterruptedException {
        service = Robolectric.buildService(BleService.class).create();
        WatchLinkTest.choose(WatchLinkTest.scanFinds(mac, "Watch"));
        assertTrue(AppCameraHolder.getInstance().isConnected());
    }

    private static void bluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        idle();
    }

    /** The watch goes out of reach (its SDK reports the link down). */
    private static void watchLost(String mac) {
        ((CRPBleClient) WatchSettings.clientLazy.getValue()).getBleDevice(mac).disconnect();
        idle();
    }

    /** The watch advertises; the phone's BLE scan reports it. */
    private static void watchAdvertises(String mac) {
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{2, 1, 6}));
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(
                new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), record, -50, 0));
    }

    private static void allowScanning() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** With no watch bound, Settings' connect row and header open the scan screen. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void settingsConnectRowOpensTheScanScreen() {
        com.vicpin.krealmextensions.RealmExtensionsKt.deleteAll(new DeviceInfo());
        AppCameraHolder.getInstance().initialize();
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View settings = main.settingsFragment.getView();
        RecyclerView rows = settings.findViewById(R.id.rv_settings);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ConnectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_setting_disconn).performClick();
        assertEquals(ConnectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Onboarding's connect page opens the scan screen. */
    @Test
    public void onboardingConnectPageOpensTheScanScreen() {
        InitUserInfoActivity init = Robolectric.buildActivity(InitUserInfoActivity.class).setup().get();
        ViewPager pager = init.findViewById(R.id.vp_welcome);
        pager.setCurrentItem(13, false);
        idle();
        Fragment page = (Fragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(13);
        page.getView().findViewById(R.id.rl_conn).performClick();
        assertEquals(ConnectActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }
}
