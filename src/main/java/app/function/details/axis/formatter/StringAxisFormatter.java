/*
 * Turns chart axis positions into text labels by using the truncated axis value as an index into a
 * fixed label array.
 */
package app.function.details.axis.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class StringAxisFormatter extends ValueFormatter {
    public final String[] labels;

    public StringAxisFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Truncation picks the slot, so 2.7 shows labels[2]; a negative or out-of-range index
        // falls back to the number itself, e.g. "7.0".
        String w = kotlin.collections.ArraysKt.getOrNull(this.labels, (int) value);
        return w != null ? w : String.valueOf(value);
    }
}
