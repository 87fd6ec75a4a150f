/*
 * Receives the firmware version string from the watch and keeps it on the shared WatchSettings
 * object. It then splits the string to update the stored DeviceInfo's platform code and version,
 * and saves the record back through UserDeviceManager.
 */
package app.device.sync;

import com.crrepa.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.dradanor.orunningplus.bean.DeviceInfo;

import java.util.List;

import app.util.AppLogger;

public final class FirmwareVersionHandler implements CRPDeviceFirmwareVersionCallback {
    public final WatchSettings host;

    @Override
    public final void onDeviceFirmwareVersion(String version) {
        AppLogger.INSTANCE.log("syncFirmData  " + version + " ");
        WatchSettings manager = this.host;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(version, "it");
        // The raw version string is kept in the host's address field exactly as it arrives.
        manager.address = version;
        // Dash-separated: the second part is the platform code, the third the version
        List parts = kotlin.text.StringsKt.split(version, new String[]{"-"}, false, 0);
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        DeviceInfo info = UserDeviceManager.getInstance().getDeviceInfo();
        // Needs at least three dash-separated parts: for "A-B-C" the platform code becomes "B" and
        // the version "C", and any further parts are ignored. With fewer parts, get throws before
        // anything is saved.
        info.setPlatformCode((String) parts.get(1));
        info.setVersion((String) parts.get(2));
        UserDeviceManager.getInstance().saveDeviceInfo(info);
    }

    public FirmwareVersionHandler(WatchSettings host) {
        this.host = host;
    }
}
