/*
 * Handles the two buttons of a confirmation dialog for pushing one watch-face file. Cancel only
 * closes the dialog. OK looks up the current Bluetooth command sender, starts the push with the
 * method that sender type offers, then closes the dialog.
 */
package app.clockface.listener;

import com.dradanor.orunningplus.view.CommonDialog;

import app.device.BleCommandSender;
import app.device.sync.AppCameraHolder;
import app.device.sync.NordicDfuManager;
import app.device.sync.WatchManager;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DialConfirmListener implements CommonDialog.OnClickBottomListener {

    public final CommonDialog dialog;
    public final String filePath;

    /**
     * Keeps the dialog to close and the local path of the face file that the push call receives.
     */
    public DialConfirmListener(CommonDialog dialog, String filePath) {
        this.dialog = dialog;
        this.filePath = filePath;
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }

    @Override
    public void onOkClick() {
        AppCameraHolder instance = AppCameraHolder.getInstance();
        String localPath = filePath;
        Objects.requireNonNull(instance);
        Intrinsics.checkNotNullParameter(localPath, "filePath");
        // syncDial
        BleCommandSender bleApi = instance.bleCommandSender;
        // Only these two sender types can push a face; for any other type nothing is sent, yet the
        // dialog is still dismissed below.
        if (bleApi instanceof WatchManager) {
            WatchManager watchManager = (WatchManager) bleApi;
            if (watchManager != null) {
                watchManager.startDialPush(localPath);
            }
        } else if (bleApi instanceof NordicDfuManager) {
            NordicDfuManager manager = (NordicDfuManager) bleApi;
            if (manager != null) {
                manager.pushWatchFace(localPath);
            }
        }

        dialog.dismiss();
    }
}
