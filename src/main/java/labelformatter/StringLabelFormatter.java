/*
 * Turns chart axis positions into text labels by using the truncated axis value as an index into a
 * label array.
 */
package labelformatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class StringLabelFormatter extends ValueFormatter {
    public final String[] labels;

    public StringLabelFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Truncation picks the slot, so 1.9 shows labels[1]; a negative or out-of-range index
        // falls back to the number's text, e.g. "12.0".
        String label = kotlin.collections.ArraysKt.getOrNull(this.labels, (int) value);
        return label != null ? label : String.valueOf(value);
    }
}
