/*
 * Receives step counts and stores the latest one in the activity's totalStep field, which the
 * location callback also reads to compute stride length. It then shows the count in centre slot 9
 * with the steps unit.
 */
package app.sport.gps;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;

import app.motion.CountListener;
import app.util.AppLogger;

public final class StepListener implements CountListener {
    public final GpsSportActivity activity;

    @Override
    public void onCount(int count) {
        this.activity.totalStep = count;
        int steps = this.activity.totalStep;
        String message = "stepChanged  " + steps + "";
        AppLogger.INSTANCE.info(message);
        String stepText = String.valueOf(this.activity.totalStep);
        String unit = this.activity.getString(R.string.steps_unit);
        this.activity.showCenterText(stepText, unit, 9);
    }

    public StepListener(GpsSportActivity activity) {
        this.activity = activity;
    }
}
