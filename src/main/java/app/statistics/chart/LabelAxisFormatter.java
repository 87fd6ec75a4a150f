/*
 * Chart axis formatter that truncates each axis value to an index into the label array.
 */
package app.statistics.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class LabelAxisFormatter extends ValueFormatter {
    public final String[] labels;

    public LabelAxisFormatter(String[] strArr) {
        labels = strArr;
    }

    @Override
    public String getAxisLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        String str;
        String[] strArr = labels;
        // An out-of-range index falls back to the number itself. For example, with three labels,
        // 2.7 shows labels[2] and 5.0 shows "5.0".
        String label = kotlin.collections.ArraysKt.getOrNull(strArr, (int) value);
        if (label != null) {
            str = label;
        } else {
            str = String.valueOf(value);
        }
        return str;
    }
}
