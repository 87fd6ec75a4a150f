/*
 * Receives time-text direction changes from the dial drag view, stores the direction in the
 * activity's dialId field and logs the new value at debug level.
 */
package app.clockface.listener;

import com.dradanor.orunningplus.function.main.clockface.CustomClockFaceActivity;
import com.dradanor.orunningplus.view.drag.DialDragView;

import app.text.Helpers;
import app.util.AppLogger;

public final class TimeTextDirectionListener implements DialDragView.OnTimeTextDirectionListener {
    public final CustomClockFaceActivity activity;

    public TimeTextDirectionListener(CustomClockFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChange(int direction) {
        // Each change overwrites the previous value; this listener does nothing else with it.
        this.activity.dialId = direction;
        StringBuilder append = Helpers.builder("dialTimeTextDirection = ").append(this.activity.dialId);
        AppLogger.INSTANCE.debug(append.toString());
    }
}
