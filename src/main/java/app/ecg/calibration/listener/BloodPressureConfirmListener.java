/*
 * Handles the confirm button of a manual blood-pressure dialog. The dialog closes first. Both text
 * fields must then be non-empty and parse as integers; otherwise a cant_null toast is shown and no
 * state changes. Valid values go into the activity's calibrationMode and calibrationStep fields.
 * They are written into userInfo as "systolic/diastolic", saved through UserDeviceManager, and
 * shown again.
 */
package app.ecg.calibration.listener;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.ecg.CalibrationActivity;

import app.device.sync.UserDeviceManager;

public final class BloodPressureConfirmListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public final EditText diastolicInput;

    public final CalibrationActivity activity;

    public final EditText systolicInput;

    /**
     * The first EditText is taken as the systolic field and the second as the diastolic field, so
     * callers must pass them in that order.
     */
    public BloodPressureConfirmListener(CalibrationActivity calibrationActivity, AlertDialog alertDialog, EditText editText, EditText editText2) {
        this.activity = calibrationActivity;
        this.dialog = alertDialog;
        this.systolicInput = editText;
        this.diastolicInput = editText2;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        CharSequence text = this.systolicInput.getText();
        if (text != null && text.length() != 0) {
            CharSequence text2 = this.diastolicInput.getText();
            if (text2 != null && text2.length() != 0) {
                int systolic;
                int diastolic;
                // Integer.parseInt rejects text such as "12a" or a number beyond the int range,
                // and the catch turns that into the same toast as an empty field.
                try {
                    systolic = Integer.parseInt(this.systolicInput.getText().toString());
                    diastolic = Integer.parseInt(this.diastolicInput.getText().toString());
                } catch (NumberFormatException e) {
                    this.activity.showToast(R.string.cant_null);
                    return;
                }
                // calibrationMode holds the systolic value and calibrationStep the diastolic one;
                // for example, inputs 120 and 80 are stored as "120/80".
                this.activity.calibrationMode = systolic;
                activity.calibrationStep = diastolic;
                activity.userInfo.setBloodPressure(
                        activity.calibrationMode + "/" + activity.calibrationStep);
                UserDeviceManager companion = UserDeviceManager.instance;
                UserDeviceManager.getInstance().saveUserInfo(activity.userInfo);
                this.activity.showBloodPressure();
                return;
            }
        }
        // either input is empty
        this.activity.showToast(R.string.cant_null);
    }
}
