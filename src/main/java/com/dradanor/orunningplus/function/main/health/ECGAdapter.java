/*
 * Binds one ECGBean to a list row. The row's EcgShowView gets the bean's ECG data array, with 0 as
 * the second argument. A text view shows the bean's date formatted by DateUtils.
 */
package com.dradanor.orunningplus.function.main.health;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.bean.ECGBean;
import com.dradanor.orunningplus.view.ecg.EcgShowView;

import app.util.DateUtils;

import java.util.List;

public final class ECGAdapter extends BaseQuickAdapter<ECGBean, BaseViewHolder> {
    public ECGAdapter(int layoutResId, List<ECGBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ECGBean item) {
        // A null item returns before touching the row, so a recycled row keeps the waveform and
        // time it showed last.
        if (null == item) {
            return;
        }

        EcgShowView showView = helper == null ? null : (EcgShowView)helper.getView(R.id.esv_main);
        if (showView != null) {
            showView.setData(item.getEcgDataArr(), 0);
        }
        if (helper != null) {
            helper.setText(R.id.tv_last_time, DateUtils.Companion.formatDateTime(item.getDate()));
        }

    }
}
