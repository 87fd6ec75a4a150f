/*
 * Turns chart axis values into text by using each value, truncated to an int, as an index into a
 * fixed array of labels.
 */
package app.chart.labels;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class StringAxisFormatter extends ValueFormatter {
    public final String[] labels;

    public StringAxisFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Fractional values truncate toward zero; with labels {"Mon","Tue"}, 1.9 gives "Tue",
        // while 5.0 is out of range and falls back to "5.0".
        String label = kotlin.collections.ArraysKt.getOrNull(this.labels, (int) value);
        if (label == null) {
            return String.valueOf(value);
        }
        return label;
    }
}
