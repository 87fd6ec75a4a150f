/*
 * Confirms a manual disconnect from the settings screen: OK marks the stored device info as
 * disconnected by hand, drops the connection, refreshes the Bluetooth and battery rows of
 * SettingsFragment and closes the dialog; cancel only closes it.
 */
package app.setting.listener;

import com.dradanor.orunningplus.function.main.settings.SettingsFragment;
import com.dradanor.orunningplus.view.CommonDialog;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import com.dradanor.orunningplus.bean.DeviceInfo;
import app.util.AppLogger;

public final class DisconnectDialogListener implements CommonDialog.OnClickBottomListener {
    public DisconnectDialogListener(SettingsFragment settingsHolder, CommonDialog dialog) {
        this.settingsHolder = settingsHolder;
        this.dialog = dialog;
    }

    @Override
    public void onOkClick() {
        AppLogger.INSTANCE.info("手动 断开连接  ");
        DeviceInfo info = UserDeviceManager.getInstance().getDeviceInfo();
        info.setHandDisConnect(true); // BleService does not reconnect a watch dropped by hand
        // The flag is persisted before disconnect so it is already stored when the link drops.
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        AppCameraHolder.getInstance().disconnect();
        // Refreshed after the disconnect so both rows show the new state.
        this.settingsHolder.refreshBluetoothItem();
        this.settingsHolder.updateBattery();
        this.dialog.dismiss();
    }

    @Override
    public void onCancelClick() {
        this.dialog.dismiss();
    }

    public final SettingsFragment settingsHolder;
    public final CommonDialog dialog;
}
