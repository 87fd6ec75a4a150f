/*
 * Shows the blood pressure readings of a single day, with a date selector, a list, an accumulation
 * chart and the day's highest and lowest values. A BloodPressurePresenterImpl is attached with
 * this activity as its view, and each loadBloodPressure call uses selectedDate. The presenter
 * sends results back through showData, which refills the shared list and chart, and through
 * showRange, which fills four labels. Picking a day in the selector updates selectedDate and
 * triggers a reload.
 */
package com.dradanor.orunningplus.function.details.bpDeatails;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ViewIds;
import bloodpressure.BloodPressurePresenter;
import bloodpressure.BloodPressurePresenterImpl;
import bloodpressure.BloodPressureView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.view.AccumulationView;
import com.dradanor.orunningplus.view.DateView.DateSelectView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 血压详情
 */
public final class BPDetailsActivity extends BaseActivity implements BloodPressureView {

    /**
     * Starts as the current time, and initView replaces it with the TodayDate extra.
     */
    public Date selectedDate = new Date();
    public BloodPressurePresenter mPresenter;
    public BPDetailsAdapter adapter;
    /**
     * The adapter and the chart both receive this same instance, and showData refills it in place.
     */
    public List<BPBean> bpList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_b_p_details;
    }

    public HashMap<Integer, View> findViewCache;

    @Override
    public void initPresenter() {
        BloodPressurePresenterImpl presenter = new BloodPressurePresenterImpl();
        mPresenter = presenter;
        presenter.attachView(this);
        // This request uses whatever selectedDate holds at that moment, which is the current time
        // unless initView has already replaced it.
        mPresenter.loadBloodPressure(selectedDate);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initView() {
        // TodayDate is read as epoch milliseconds; a missing extra falls back to the current time.
        selectedDate = new Date(getIntent().getLongExtra("TodayDate", new Date().getTime()));
        ((DateSelectView) getView(ViewIds.dsv_day)).setDayTime(selectedDate);

        initToolbar(getString(R.string.str_main_bp), true);
        ((RecyclerView) getView(ViewIds.rv_BP)).setLayoutManager(new LinearLayoutManager(this));
        adapter = new BPDetailsAdapter(R.layout.item_blood_pressure, bpList);
        adapter.openLoadAnimation(4);
        ((RecyclerView) getView(ViewIds.rv_BP)).setAdapter(adapter);


        ((DateSelectView) getView(ViewIds.dsv_day)).setListener(new DateSelectView.onDateChageListener() {
            @Override
            public void OnChage(Date date) {
                selectedDate = date;
                mPresenter.loadBloodPressure(selectedDate);
            }
        });
        // Reloads so the shown data matches the date taken from the intent.
        mPresenter.loadBloodPressure(selectedDate);
    }

    @Override
    public void showData(List<? extends BPBean> list) {
        // The list is cleared and filled again rather than swapped for a new one, so the views
        // that were handed this instance keep referring to it.
        bpList.clear();
        bpList.addAll(list);
        // adapter is null if results arrive before initView builds it; bpList is still filled, and
        // the adapter receives it when constructed.
        if (adapter != null) {
            adapter.setNewData(bpList);
        }
        ((AccumulationView) getView(ViewIds.av_BP)).setBPData(bpList);
    }

    @Override
    public View getView(int viewId) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View mView = findViewCache.get(viewId);
        if (mView == null) {
            mView = findViewById(viewId);
            findViewCache.put(viewId, mView);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The presenter supplies ready-made strings, which are written into the labels unchanged.
     */
    @Override
    public void showRange(String maxBp, String maxTime, String minBp, String minTime) {
        ((ThemeTextView) getView(ViewIds.tv_bp_lowest)).setText(minBp);
        ((ThemeTextView) getView(ViewIds.tv_bp_lowest_time)).setText(minTime);
        ((ThemeTextView) getView(ViewIds.tv_bp_highest)).setText(maxBp);
        ((ThemeTextView) getView(ViewIds.tv_bp_highest_time)).setText(maxTime);
    }
}
