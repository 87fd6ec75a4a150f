package labelformatter;

import h.k.a.a.e.d;

public final class StringLabelFormatter extends d {
    public final String[] labels;

    public StringLabelFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String a(float value, h.k.a.a.c.a axis) {
        // The float is cut to an int, so 2.7 looks up label 2.
        String w = kotlin.collections.ArraysKt.getOrNull(this.labels, (int) value);
        // With no label returned, the raw value is shown, e.g. "3.0".
        return w != null ? w : String.valueOf(value);
    }
}
