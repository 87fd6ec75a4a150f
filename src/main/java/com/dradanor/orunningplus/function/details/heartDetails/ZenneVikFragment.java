/*
 * Draws the heart-rate line chart and the highest, lowest and average labels for the selected day,
 * week or month. newInstance stores the mode both in currentType and in the arguments, and
 * initView reads it back from the arguments before setting up the date bar. Every load runs
 * loadHeartRate, whether it comes from loadData, a date picked in the bar or a sticky TodayDate
 * event. loadHeartRate queries the bound watch's readings for selectedDate and rebuilds the labels
 * and the chart. Events arrive only between onStart and onStop.
 */
package com.dradanor.orunningplus.function.details.heartDetails;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.view.DateView.DateSelectView;
import com.dradanor.orunningplus.view.them.ThemeTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import io.realm.Sort;
import zennevik.HeartRateQuery;

/**
 * Heart-rate details of one day (currentType 0: every reading by time of day), one week (1) or one
 * month (2: the average of each day), with the highest, lowest and average rate.
 */
public final class ZenneVikFragment extends BaseFragment {

    public static final int defaultType = 0;

    /** Read by HeartRateQuery each time it runs. */
    public int currentType = defaultType;

    public Date selectedDate = new Date();

    public static ZenneVikFragment newInstance(int type) {
        ZenneVikFragment fragment = new ZenneVikFragment();
        // Set in the field and in the arguments; initView takes the argument value, which the
        // framework keeps when the fragment is recreated.
        fragment.currentType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heart_deatail;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // The argument wins, with the field as fallback when no type was stored.
            currentType = getArguments().getInt("type", currentType);
        }
        DateSelectView dateView = requireView().findViewById(R.id.dsv_heart);
        // The date bar goes into the same day, week or month mode, so the date it hands back fits
        // the query.
        dateView.setTimeModel(currentType);
        dateView.setDayTime(selectedDate);
        dateView.setListener(date -> {
            selectedDate = date;
            loadHeartRate();
        });
    }

    @Override
    public void onBecomeVisible() {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void loadData() {
        loadHeartRate();
    }

    public void loadHeartRate() {
        String address = UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
        // Sorted by date ascending, so in day mode the points already come in time order for the
        // line.
        List<HeartRateBean> beans = RealmExtensionsKt.querySorted(new HeartRateBean(), "date", Sort.ASCENDING,
                new HeartRateQuery(this, address, selectedDate));
        List<Entry> entries = new ArrayList<>();
        // Week and month points are day averages: sum and count by day.
        TreeMap<Integer, int[]> days = new TreeMap<>();
        Calendar calendar = Calendar.getInstance();
        int max = 0;
        // min stays 0 as the mark of no reading yet, and the first rate replaces it; with no
        // readings max, min and average all show 0.
        int min = 0;
        int sum = 0;
        for (HeartRateBean bean : beans) {
            int rate = bean.getHeartrate();
            max = Math.max(max, rate);
            min = min == 0 ? rate : Math.min(min, rate);
            sum += rate;
            if (currentType == 0) {
                // Day mode plots the hour plus the minute fraction: a reading at 14:30 goes to x
                // 14.5.
                entries.add(new Entry(bean.getHour() + bean.getMinute() / 60f, rate));
            } else {
                int x = bean.getDay();
                if (currentType == 1 && bean.getDate() != null) {
                    calendar.setTime(bean.getDate());
                    // Week mode uses the weekday instead: DAY_OF_WEEK runs from 1 for Sunday to 7
                    // for Saturday, so x is 0 to 6; a reading without a date keeps getDay as its
                    // x.
                    x = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                }
                int[] day = days.get(x);
                if (day == null) {
                    day = new int[2];
                    days.put(x, day);
                }
                // day[0] sums the rates and day[1] counts the readings for that x.
                day[0] += rate;
                day[1]++;
            }
        }
        // The TreeMap yields the days in ascending x; in day mode it is empty and adds nothing.
        // Readings of 70 and 80 on one day make the point 75.0.
        for (Map.Entry<Integer, int[]> day : days.entrySet()) {
            entries.add(new Entry(day.getKey(), (float) day.getValue()[0] / day.getValue()[1]));
        }
        // Integer division drops the fraction: readings of 70 and 81 give 75.
        int avg = beans.isEmpty() ? 0 : sum / beans.size();
        String bpm = " " + getString(R.string.today_bpm_oneup);
        ((ThemeTextView) requireView().findViewById(R.id.tv_hr_max)).setText(getString(R.string.hr_max) + " " + max + bpm);
        ((ThemeTextView) requireView().findViewById(R.id.tv_hr_min)).setText(getString(R.string.hr_min) + " " + min + bpm);
        ((ThemeTextView) requireView().findViewById(R.id.tv_hr_avg)).setText(getString(R.string.today_avg) + " " + avg + bpm);

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(requireContext(), R.color.red_heart_color));
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        LineChart chart = requireView().findViewById(R.id.lc_heart);
        chart.getDescription().setEnabled(false);
        // The chart redraws with the new points only after invalidate.
        chart.setData(new LineData(dataSet));
        chart.invalidate();
    }

    /** The day the Today page had open; sticky, so it arrives when the page starts. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetEvent(MessageEvent event) {
        if ("TodayDate".equals(event.messageType)) {
            selectedDate = (Date) event.message;
            // Without a view the date is only stored, and the next loadData uses it.
            if (getView() != null) {
                ((DateSelectView) requireView().findViewById(R.id.dsv_heart)).setDayTime(selectedDate);
                loadHeartRate();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On registering, the latest sticky TodayDate is delivered at once; after onStop no events
        // arrive.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }
}
