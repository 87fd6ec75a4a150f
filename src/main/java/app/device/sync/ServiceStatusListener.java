/*
 * Waits for the pedometer SDK to report its service status. On status 39 it fetches the
 * BluetoothLeService once, stores it on the UETManager and registers the manager as the service's
 * callback. Other status values are only logged.
 */
package app.device.sync;

import com.dradanor.orunningplus.manager.UETManager;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.ServiceStatusCallback;

import app.text.Helpers;
import app.util.AppLogger;

public final class ServiceStatusListener implements ServiceStatusCallback {
    public final UETManager manager;

    @Override
    public final void OnServiceStatuslt(int status) {
        Helpers.callbackConcat("setServiceStatusCallback ", status, AppLogger.INSTANCE);
        // Status 39: the BLE service is ready, so bind it once
        if (status == 39) {
            UETManager manager = this.manager;
            // Only the first ready status binds, and later ones leave the stored service alone. If
            // getBleService returns null, the field stays null and the next ready status tries
            // again.
            if (manager.bluetoothLeService == null) {
                UETManager companion = UETManager.Companion;
                manager.bluetoothLeService = UETManager.getBleService().getBleService();
                BluetoothLeService bluetoothLeService = this.manager.bluetoothLeService;
                if (bluetoothLeService != null) {
                    bluetoothLeService.setICallback(this.manager);
                }
            }
        }
    }

    public ServiceStatusListener(UETManager manager) {
        this.manager = manager;
    }
}
