/*
 * Binds each BPBean to one row of the list: a time formatted by DateUtils from the reading's date,
 * and the value written as systolic over diastolic. The adapter is raw-typed, so convert casts
 * each item to BPBean.
 */
package com.dradanor.orunningplus.function.details.bpDeatails;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.bean.BPBean;

import app.util.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class BPDetailsAdapter extends BaseQuickAdapter {
    public BPDetailsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        BPBean bean = (BPBean) item;
        Date date = bean.getDate();
        // A reading without a date throws NullPointerException here rather than reaching the
        // formatter.
        Objects.requireNonNull(date);
        helper.setText(R.id.tv_bp_time, DateUtils.Companion.formatTime(date));
        // For example, sbp 120 and dbp 80 show as "120/80".
        helper.setText(R.id.tv_bp_data, bean.getSbp() + "/" + bean.getDbp());
    }

}
