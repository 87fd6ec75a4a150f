/*
 * Loads one day's temperature history records and hands a summary and the full list to the
 * attached view. loadDate queries Realm in date order through TempDateQuery and finds the highest
 * reading, the lowest reading and the mean. It runs each value through convertTemp into the chosen
 * unit and pushes the text to the view. attachView sets the view field and detachView clears it,
 * and each call to the view checks for null, so a detached presenter skips all output.
 */
package app.temperature.history;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.TempBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.util.AppLogger;
import app.util.DateUtils;
import app.util.PreferenceStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import io.realm.Sort;

public final class TempHistoryPresenterImpl implements TempHistoryPresenter {
    public TempHistoryView view;

    // Converts to Fahrenheit when that unit is chosen and rounds to one decimal.
    public final float convertTemp(float temp) {
        // A unit setting of 1 selects Fahrenheit and any other value keeps Celsius. Example: 36.55
        // becomes 97.79, which rounds to 97.8.
        if (PreferenceStore.instance.getInt("CURR_UNIT_TEMP", 0) == 1) {
            temp = (temp * 1.8f) + ((float) 32);
        }
        // DecimalFormat rounds half-even by default, so 36.25 formats as 36.2, not 36.3.
        DecimalFormat format = new DecimalFormat("0.0");
        format.getDecimalFormatSymbols();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // Forcing a dot keeps the text parseable by Float.parseFloat in locales that use a comma.
        // Without it the parse would throw, and the catch would return the value unrounded.
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        try {
            String formatted = format.format(Float.valueOf(temp));
            temp = Float.parseFloat(formatted);
        } catch (Exception e) {
            AppLogger.INSTANCE.log("数字格式化异常 " + e);
        }
        return temp;
    }

    @Override
    public void loadDate(Date date) {
        // Sorted ascending by date, so the list runs in time order through the day.
        List list = RealmExtensionsKt.querySorted(new TempBean(), "date", Sort.ASCENDING, new TempDateQuery(date));
        Iterator it = list.iterator();
        Object highest;
        if (!it.hasNext()) {
            highest = null;
        } else {
            highest = it.next();
            if (it.hasNext()) {
                float maxTemp = ((TempBean) highest).getTemp();
                do {
                    Object candidate = it.next();
                    float candidateTemp = ((TempBean) candidate).getTemp();
                    // The strict comparison keeps the earlier record on ties. With readings 36.5,
                    // 37.1, 37.1, the first 37.1 and its time are reported.
                    if (Float.compare(maxTemp, candidateTemp) < 0) {
                        highest = candidate;
                        maxTemp = candidateTemp;
                    }
                } while (it.hasNext());
            }
        }
        TempBean maxBean = (TempBean) highest;
        Iterator minIterator = list.iterator();
        Object lowest;
        if (!minIterator.hasNext()) {
            lowest = null;
        } else {
            lowest = minIterator.next();
            if (minIterator.hasNext()) {
                float minTemp = ((TempBean) lowest).getTemp();
                do {
                    Object candidate = minIterator.next();
                    float candidateTemp = ((TempBean) candidate).getTemp();
                    // Same rule for the lowest reading: among equal readings, the earliest one
                    // wins.
                    if (Float.compare(minTemp, candidateTemp) > 0) {
                        lowest = candidate;
                        minTemp = candidateTemp;
                    }
                } while (minIterator.hasNext());
            }
        }
        TempBean minBean = (TempBean) lowest;
        Iterator sumIterator = list.iterator();
        double sum = 0.0d;
        while (sumIterator.hasNext()) {
            sum += (double) ((TempBean) sumIterator.next()).getTemp();
        }
        // Example: readings 36.0 and 37.0 give 36.5. An empty list gives 0/0, which is NaN, but
        // the average is only shown when records exist.
        double average = sum / ((double) list.size());
        // The label switches under the same setting that convertTemp checks, so the unit text
        // always matches the converted numbers.
        String unit = OSportApplciation.getContext().getResources().getString(R.string.temp_unit);
        if (PreferenceStore.instance.getInt("CURR_UNIT_TEMP", 0) == 1) {
            unit = OSportApplciation.getContext().getResources().getString(R.string.temp_fahrenheit_unit);
        }
        // Both beans are null together exactly when the day has no records, and that case selects
        // the placeholder summary.
        if (maxBean != null && minBean != null) {
            convertTemp(maxBean.getTemp());
            TempHistoryView tempHistoryView = this.view;
            if (tempHistoryView != null) {
                // Values are converted only for display; the stored beans keep their original
                // readings.
                tempHistoryView.showSummary(convertTemp(maxBean.getTemp()) + " " + unit, DateUtils.Companion.formatDate(maxBean.getDate(), "HH:mm"), convertTemp(minBean.getTemp()) + " " + unit, DateUtils.Companion.formatDate(minBean.getDate(), "HH:mm"), convertTemp((float) average) + "  " + unit);
            }
        } else {
            TempHistoryView tempHistoryView2 = this.view;
            if (tempHistoryView2 != null) {
                // With no records, each temperature slot shows 00.0 in the chosen unit and each
                // time slot shows a dash placeholder.
                String empty = "00.0 " + unit;
                tempHistoryView2.showSummary(empty, "-- : --", empty, "-- : --", empty);
            }
        }
        TempHistoryView tempHistoryView3 = this.view;
        if (tempHistoryView3 != null) {
            // The raw list goes to the view after the summary, whether or not it is empty.
            tempHistoryView3.showTemps(list);
        }
    }

    @Override // app.mvp.base.Presenter
    public void detachView() {
        this.view = null;
    }

    @Override // app.mvp.base.Presenter
    public void attachView(TempHistoryView tempHistoryView) {
        this.view = tempHistoryView;
    }
}
