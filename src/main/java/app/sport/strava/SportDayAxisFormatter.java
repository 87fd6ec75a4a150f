/*
 * Labels a chart axis with durations by handing each axis value to the shared date helper.
 */
package app.sport.strava;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DateUtils;

 public final class SportDayAxisFormatter extends ValueFormatter {

    @Override
    public String getAxisLabel(float v, com.github.mikephil.charting.components.AxisBase axis) {

        DateUtils.Companion helper = DateUtils.Companion;
        // The value is truncated before formatting, so 90.9 is formatted as 90.
        return helper.formatDuration((int) v);
    }
}
