/*
 * Saves the current preset when the dialog's save button is clicked. It closes the dialog, writes
 * calibrationMode/calibrationStep into userInfo as "sbp/dbp", logs the values and the user,
 * persists userInfo through UserDeviceManager, and refreshes the shown value. No validation
 * happens here, so whatever the two fields hold is saved.
 */
package app.ecg.calibration.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dradanor.orunningplus.function.ecg.CalibrationActivity;

import app.device.sync.UserDeviceManager;
import app.util.AppLogger;

public final class BloodPressureSaveListener implements View.OnClickListener {

    public final CalibrationActivity activity;

    public final AlertDialog dialog;

    public BloodPressureSaveListener(CalibrationActivity calibrationActivity, AlertDialog alertDialog) {
        this.activity = calibrationActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        activity.userInfo.setBloodPressure(

                activity.calibrationMode + "/" + activity.calibrationStep);
        AppLogger logger = AppLogger.INSTANCE;
        logger.log("sbp " + activity.calibrationMode + " dbp" + activity.calibrationStep);
        logger.log(("user " + activity.userInfo + " "));
        UserDeviceManager companion = UserDeviceManager.instance;
        UserDeviceManager.getInstance().saveUserInfo(activity.userInfo);
        this.activity.showBloodPressure();
    }
}
