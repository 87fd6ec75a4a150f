/*
 * View contract for the blood pressure screen: takes the day's readings and preformatted extreme
 * values.
 */
package bloodpressure;

import com.dradanor.orunningplus.bean.BPBean;

import app.mvp.base.MvpView;

import java.util.List;

public interface BloodPressureView extends MvpView {

    void showData(List<? extends BPBean> realmResults);

    /**
     * All four strings arrive formatted, e.g. "128/84" and "14:05", or dash placeholders when the
     * day is empty.
     */
    void showRange(String maxValue, String maxTime, String minValue, String minTime);
}
