/*
 * View side of the ECG screen, which receives the sorted records to display.
 */
package h.a.a.a.a.health.ecg;

import app.mvp.base.MvpView;

import com.dradanor.orunningplus.bean.ECGBean;

import java.util.List;

public interface EcgView extends MvpView {
    void showEcgData(List<? extends ECGBean> list);
}
