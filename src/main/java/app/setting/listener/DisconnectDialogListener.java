package app.setting.listener;

import com.dradanor.orunningplus.view.CommonDialog;

import app.device.sync.AppCameraHolder;
import app.util.AppLogger;

public final class DisconnectDialogListener implements CommonDialog.OnClickBottomListener {
    public DisconnectDialogListener(SettingsHolder settingsHolder, CommonDialog dialog) {
        this.settingsHolder = settingsHolder;
        this.dialog = dialog;
    }

    @Override
    public void onOkClick() {
        AppLogger.INSTANCE.info("手动 断开连接  ");
        // Sync is stopped first, then the fragment's state and battery display are reset to match.
        AppCameraHolder.getSyncManager().stopSync();
        this.settingsHolder.settingsFragment.INITIAL_FLAG();
        this.settingsHolder.settingsFragment.updateBattery();
        this.dialog.dismiss();
    }

    @Override
    public void onCancelClick() {
        this.dialog.dismiss();
    }

    public final SettingsHolder settingsHolder;
    public final CommonDialog dialog;
}
