/*
 * Formats an x-axis value as an h:mm duration label.
 */
package app.temperature.history;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DurationAxisFormatter extends ValueFormatter {

    @Override
    public String getAxisLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Each axis unit stands for ten minutes; shown as h:mm.
        float totalMinutes = value * 10;
        // Example: 7.5 units is 75 minutes, so hours is 1 and minutes is 15, giving 1:15; 0.3
        // gives 0:03 after padding.
        int hours = (int) Math.floor((double) totalMinutes / 60);
        String minutes = String.valueOf((int) (totalMinutes % 60));
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        return hours + ":" + minutes;
    }
}
