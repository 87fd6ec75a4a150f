/*
 * Receives the dial information reported by a connected device and persists it. On success it logs
 * the lcd value and tool version, then writes them and the device's raw firmware version into the
 * preference store. Last, it caches the lcd value on the owning DeviceWithPlatform. Errors are
 * only logged, so stored values and the owner's lcd stay as they were. onSubscribe keeps no
 * Disposable, so this observer cannot cancel the request itself.
 */
package app.device.sync;

import com.htsmart.wristband2.bean.DialBinInfo;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandVersion;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class DialInfoObserver implements io.reactivex.SingleObserver {
    public final DeviceWithPlatform owner;

    public DialInfoObserver(DeviceWithPlatform deviceWithPlatform) {
        this.owner = deviceWithPlatform;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public void onSuccess(Object result) {
        DialBinInfo dialBinInfo = (DialBinInfo) result;
        Intrinsics.checkNotNullParameter(dialBinInfo, "dialBinInfo");
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = Helpers.newStringBuilder("onsuccess getLcd     ");
        sb.append(dialBinInfo.getLcd());
        appLogger.log(sb.toString());
        appLogger.log("onsuccess getToolVersion  " + dialBinInfo.getToolVersion());
        PreferenceStore store = PreferenceStore.INSTANCE;
        store.writeValue("fit_cloud_lcd", dialBinInfo.getLcd());
        String toolVersion = dialBinInfo.getToolVersion();
        Intrinsics.checkNotNullExpressionValue(toolVersion, "dialBinInfo.toolVersion");
        store.writeValue("fit_cloud_tool_version", toolVersion);
        String rawVersion;
        WristbandVersion wristbandVersion;
        WristbandConfig wristbandConfig = this.owner.device.getWristbandConfig();
        // If the config, its version object or the raw string is null, an empty string is stored
        // instead, so the raw-version preference is written on every success.
        if (wristbandConfig == null || (wristbandVersion = wristbandConfig.getWristbandVersion()) == null || (rawVersion = wristbandVersion.getRawVersion()) == null) {
            rawVersion = "";
        }
        store.writeValue("fit_cloud_raw_version", rawVersion);
        // The owner's cached lcd is updated only after all three preference writes.
        this.owner.lcd = dialBinInfo.getLcd();
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        AppLogger.INSTANCE.log("Error");
    }
}
