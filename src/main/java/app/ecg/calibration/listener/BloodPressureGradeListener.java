/*
 * Maps each grade radio button to a preset systolic/diastolic pair, stored in the activity's
 * calibrationMode and calibrationStep. Only those fields change here. Nothing is saved until
 * BloodPressureSaveListener reads the fields and writes them to userInfo.
 */
package app.ecg.calibration.listener;

import android.widget.RadioGroup;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.ecg.CalibrationActivity;

public final class BloodPressureGradeListener implements RadioGroup.OnCheckedChangeListener {

    public final CalibrationActivity activity;


    public BloodPressureGradeListener(CalibrationActivity calibrationActivity) {
        this.activity = calibrationActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each case sets systolic first, then diastolic; for example, grade3 yields the pair that
        // is later saved as "120/80".
        switch (i) {
            case R.id.rbtn_grade1:
                activity.calibrationMode = 90;
                activity.calibrationStep = 70;
                return;

            case R.id.rbtn_grade2:
                activity.calibrationMode = 100;
                activity.calibrationStep = 80;
                return;

            case R.id.rbtn_grade3:
                activity.calibrationMode = 120;
                activity.calibrationStep = 80;
                return;

            case R.id.rbtn_grade4:
                activity.calibrationMode = 130;
                activity.calibrationStep = 90;
                return;

            case R.id.rbtn_grade5:
                activity.calibrationMode = 140;
                activity.calibrationStep = 100;
                return;

            // A checked id that matches no grade leaves both fields holding whatever they had
            // before.
            default:
        }
    }
}
