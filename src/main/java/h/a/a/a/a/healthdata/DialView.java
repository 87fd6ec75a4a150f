/*
 * View contract for the dial screen: it shows a list of local dials, a single cloud dial, or a
 * loading state.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.DialFitCloudBean;
import com.dradanor.orunningplus.bean.LocalDialBean;

import app.mvp.base.MvpView;

import java.util.List;

public interface DialView extends MvpView {
    void showLocalDials(List<? extends LocalDialBean> dials);

    void showCloudDial(DialFitCloudBean dial);

    void showLoading();
}
