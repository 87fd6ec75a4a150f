package app.chart.labels;

import h.k.a.a.e.d;

/**
 * Maps axis values to labels by index, with the float value truncated to pick one.
 */
public final class StringAxisFormatter extends d {
    public final String[] labels;

    public StringAxisFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String a(float value, h.k.a.a.c.a axis) {
        String label = kotlin.collections.ArraysKt.getOrNull(this.labels, (int) value);
        // When no label comes back for the index, the raw axis value is shown instead.
        if (label == null) {
            return String.valueOf(value);
        }
        return label;
    }
}
