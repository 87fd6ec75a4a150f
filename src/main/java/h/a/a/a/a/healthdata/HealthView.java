/*
 * View contract for the health screen, driven by HealthPresenter: it takes a list of TodayDataItem
 * rows, one record per metric, max and min bounds for heart rate, blood pressure, blood oxygen and
 * temperature, and also progress and switch state.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.BOBean;
import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.bean.ECGBean;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.bean.TempBean;

import app.mvp.base.MvpView;

import java.util.List;

public interface HealthView extends MvpView {
    void showTodayData(List<TodayDataItem> data);

    void showStep(StepBean oStepBean);

    /**
     * Heart-rate, pressure and oxygen bounds are ints, while temperature bounds are floats.
     */
    void showHeartRate(HeartRateBean hr, int maxHr, int minHr);

    void showBloodPressure(BPBean bp, int maxHp, int minHp);

    void showBloodOxygen(BOBean bp, int maxBo, int minBo);

    void showTemperature(TempBean temp, float maxTemp, float minTemp);

    void showSport(SportBean lastSport);

    void showEcg(ECGBean lastEcg);

    void showProgress(Integer i);

    void showSwitchState(int index, boolean isOpen);
}
