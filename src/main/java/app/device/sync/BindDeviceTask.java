package app.device.sync;

import app.util.AppLogger;
import app.util.PreferenceStore;
import com.valbelia.command.BLEBluetoothManager;
import common.util.ByteUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the bind command only while the owner is connected. Otherwise the run does nothing and is
 * not retried.
 */
public final class BindDeviceTask implements Runnable {
    public final NordicDfuManager owner;

    public BindDeviceTask(NordicDfuManager funDoManager) {
        this.owner = funDoManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppLogger.INSTANCE.info("发送绑定指令............");
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        String bleAddress = UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
        if (this.owner.isConnected()) {
            NordicDfuManager funDoManager = this.owner;
            // DEVICE_MAC is read as hex into bytes and packed together with the stored device's
            // BLE address.
            byte[] command = BLEBluetoothManager.BLE_COMMAND_a2d_setBindDevice_pack(ByteUtils.hexToBytes(PreferenceStore.instance.getString("DEVICE_MAC", "000000000000")), bleAddress);
            Intrinsics.checkNotNullExpressionValue(command, "BLEBluetoothManager.BLE_…                 address)");
            funDoManager.sendBytes(command);
        }
    }
}
