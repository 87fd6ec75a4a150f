package app.core.chart.formatter.axis;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Blood oxygen bars hang down from zero as -(100 - value), so an axis value v is the saturation
 * 100 + v: -30 reads "70%", 0 reads "100%".
 */
public final class BloodOxygenYAxisFormatter extends ValueFormatter {
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return Math.round(100 + value) + "%";
    }
}
