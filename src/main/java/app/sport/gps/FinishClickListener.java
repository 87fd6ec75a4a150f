/*
 * Closes the motion settings screen when the attached view is tapped, by calling finish on the
 * activity passed in at construction.
 */
package app.sport.gps;

import android.view.View;

import com.dradanor.orunningplus.function.main.startSport.MotionSettingsActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final MotionSettingsActivity activity;

    public FinishClickListener(MotionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
