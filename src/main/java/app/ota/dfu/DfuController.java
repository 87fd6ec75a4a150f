/*
 * Drives a Bluetooth firmware upgrade through a DfuEngine singleton and one DfuConfig, both
 * created lazily by their getters and then reused. startUpgrade records the address and schedules
 * the connection on the main thread. syncDeviceInfo copies the connected device's protocol type
 * into the config, and loadFile records the file path and loads the firmware using the stored
 * device info. selectUpgradeMode sets the work mode and confirmUpgrade starts the transfer. No
 * order is enforced, but loadFile passes whatever deviceInfo holds, which stays null until
 * syncDeviceInfo has found device info.
 */
package app.ota.dfu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;

import app.util.AppLogger;
import dfu.load.FirmwareLoader;
import app.text.Helpers;
import dfu.BleResult;
import dfu.core.ConnectParams;
import dfu.core.DfuEngine;
import dfu.device.ModeData;
import dfu.load.LoadFileParams;
import dfu.mode.ModeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class DfuController {
    public Context context;

    public DfuEngine dfuManager;

    public DfuConfig dfuConfig;

    public OtaDeviceInfo deviceInfo;

    public DfuController(Context context) {

        this.context = context;
        BluetoothAdapter.getDefaultAdapter();

    }

    /**
     * Created on the first call and reused, so address, protocol, path, mode and indicator set by
     * the other methods accumulate in one config.
     */
    public DfuConfig getDfuConfig() {
        if (dfuConfig == null) {
            dfuConfig = new DfuConfig();
        }
        return dfuConfig;
    }

    public DfuEngine getDfuManager() {
        if (dfuManager == null) {
            dfuManager = DfuEngine.getInstance(context);
        }
        return dfuManager;
    }


    /**
     * Connects to the device at the given address after a delay of two seconds.
     *
     * @param address target address
     */
    public void startUpgrade(String address) {
        final ConnectParams.ParamsHolder holder = new ConnectParams.ParamsHolder();
        // The lambda captures the holder and reads its params only when it fires, 2000 ms later on
        // the main looper.
        ConnectParams params = holder.params;
        params.address = address;
        params.isHid = false;
        params.reconnectTimes = 5;
        getDfuConfig().setAddress(address);
        new Handler(Looper.getMainLooper()).postDelayed(() -> getDfuManager().connect(holder.params), 2000);
    }


    public Unit syncDeviceInfo() {
        Unit unit = Unit.INSTANCE;

        // A null result falls back to protocol type 0.
        deviceInfo = getDfuManager().getOtaDeviceInfo();
        if (deviceInfo != null) {
            getDfuConfig().setProtocolType(deviceInfo.getProtocolType());
        } else {
            getDfuConfig().setProtocolType(0);
        }


        return unit;
    }

    public void loadFile(Context context, String filePath) {

        try {

            OtaDeviceInfo info = this.deviceInfo;
            DfuConfig config = getDfuConfig();
            config.setFilePath(filePath);
            // info may still be null here if syncDeviceInfo has not run or found nothing.
            LoadFileParams params = new LoadFileParams(context, 3, 0, filePath, null, -1, info, false, true, true, true, false, 1, null);
            FirmwareLoader.loadFirmware(params);

        } catch (BleResult e) {
            e.printStackTrace();
            AppLogger.INSTANCE.log("loadFile error " + e);
        }


    }

    public void selectUpgradeMode() {
        // Mode 0 remains if there is no mode data or the list is empty.
        ModeInfo modeInfo = new ModeInfo(0);
        ModeData modeData = getDfuManager().modeData;
        // Prefer the mode with value 16, otherwise take the first one listed
        if (modeData != null) {
            List modes = modeData.modes;
            if (modes != null && modes.size() > 0) {
                Iterator iterator = modeData.modes.iterator();
                // Example: modes [2, 16, 4] stop at 16; [2, 4] exhaust the iterator and fall back
                // to 2.
                do {
                    if (!iterator.hasNext()) {
                        modeInfo = modeData.modes.get(0);
                        break;
                    }
                    modeInfo = (ModeInfo) iterator.next();
                } while (modeInfo.mode != 16);
            }
        } else {
            List modes = modeData != null ? modeData.modes : new ArrayList();
            if (modes != null && modes.size() > 0) {
                Iterator iterator = modes.iterator();
                do {
                    if (!iterator.hasNext()) {
                        modeInfo = (ModeInfo) modes.get(0);
                        break;
                    }
                    modeInfo = (ModeInfo) iterator.next();
                } while (modeInfo.mode != 16);
            }
        }
        // Applies the chosen mode to the shared config that confirmUpgrade passes to startOta.
        getDfuConfig().setOtaWorkMode(modeInfo.mode);
    }

    public void confirmUpgrade() {
        DfuConfig config = getDfuConfig();
        // The indicator is set to 0 on the shared config before it is handed to startOta.
        config.setFileIndicator(0);
        boolean result = getDfuManager().startOta(getDfuConfig(), true);
        // The start result is only logged; the method returns nothing to the caller.
        Helpers.callbackWithBoolean("是否开始升级 " + "  ", result, AppLogger.INSTANCE);


    }
}
