/*
 * Saves a bound CRP device record for one MAC, then initializes the camera holder and takes its
 * current device as WatchSettings. It feeds identical blood-pressure and blood-oxygen readings
 * twice, drains the main looper, and queries each bean type by that MAC, expecting one row with
 * the reported values.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradanor.orunningplus.bean.BOBean;
import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.device.sync.AppCameraHolder;
import app.device.sync.BloodPressureListener;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchSettings;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /** Readings a bound CRP watch reports are stored once for that watch, however often they come. */
    @Test
    public void crpReadingsAreStoredOnce() {
        DeviceInfo info = new DeviceInfo();
        info.setBleAddress("C0:00:00:00:00:11");
        info.setDeviceType("DEVICE_CRP");
        info.setBind(true);
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        AppCameraHolder.getInstance().initialize();
        WatchSettings crp = (WatchSettings) AppCameraHolder.getInstance().getCurrentDevice();
        // Two identical rounds, so the size checks below catch a reading stored twice.
        for (int i = 0; i < 2; i++) {
            // Blood pressure goes through the shared singleton listener, while oxygen goes through
            // the device's own listener field.
            BloodPressureListener.INSTANCE.onBloodPressureChange(121, 79);
            crp.bloodOxygenListener.onBloodOxygenChange(97);
        }
        // Runs whatever was posted to the main looper, so work queued there has finished before
        // querying.
        shadowOf(Looper.getMainLooper()).idle();
        // The Kotlin filter lambda must return Unit, and it limits rows to this watch's MAC.
        List<BPBean> bp = RealmExtensionsKt.query(new BPBean(), q -> { q.equalTo("macAddress", "C0:00:00:00:00:11"); return Unit.INSTANCE; });
        assertEquals(1, bp.size());
        assertEquals(121, bp.get(0).getSbp());
        assertEquals(79, bp.get(0).getDbp());
        List<BOBean> bo = RealmExtensionsKt.query(new BOBean(), q -> { q.equalTo("macAddress", "C0:00:00:00:00:11"); return Unit.INSTANCE; });
        assertEquals(1, bo.size());
        assertEquals(97, bo.get(0).getBloodOxygen());
    }
}
