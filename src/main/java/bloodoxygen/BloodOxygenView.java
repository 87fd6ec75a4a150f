/*
 * View contract for the blood oxygen screen: takes the day's readings and their extreme values.
 */
package bloodoxygen;

import com.dradanor.orunningplus.bean.BOBean;

import app.mvp.base.MvpView;

import java.util.List;

public interface BloodOxygenView extends MvpView {

    void showData(List<? extends BOBean> realmResults);

    /**
     * The presenter calls this before showData; 0 and 0 mean there are no readings.
     */
    void showRange(int maxValue, int minValue);
}
