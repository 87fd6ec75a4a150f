/*
 * Posts a sticky ECG_DETAIL_DATA event that carries the bound ECGBean on click; because it is
 * sticky, subscribers that register later still receive it.
 */
package app.ecg.calibration.listener;

import android.view.View;

import com.dradanor.orunningplus.bean.ECGBean;

import app.event.MessageEvent;

public final class EcgDetailClickListener implements View.OnClickListener {

    public final ECGBean ecgBean;

    public EcgDetailClickListener(ECGBean eCGBean) {
        this.ecgBean = eCGBean;
    }

    @Override
    public final void onClick(View view) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MessageEvent("ECG_DETAIL_DATA", this.ecgBean));
    }
}
