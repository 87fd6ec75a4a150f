/*
 * Shows one day's body temperature readings as a list and a line chart, plus a
 * highest/lowest/average summary. The day comes from the "TodayDate" extra or defaults to now, and
 * an attached presenter is asked to load it. Each date picked in the selector reloads through the
 * same presenter. Results come back through showTemps, which feeds the list adapter and rebuilds
 * the chart, and through showSummary, which fills the summary text views. The presenter is
 * detached when the activity is destroyed.
 */
package com.dradanor.orunningplus.function.details.tempDeatails;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.bean.TempBean;
import com.dradanor.orunningplus.view.DateView.DateSelectView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.temperature.history.DurationAxisFormatter;
import app.temperature.history.TempHistoryPresenter;
import app.temperature.history.TempHistoryPresenterImpl;
import app.temperature.history.TempHistoryView;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.PreferenceStore;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 描述： 体温详情
 */
public final class TempDetailsActivity extends BaseActivity implements TempHistoryView {
  /**
   * Day currently shown. It is replaced by the intent extra in initView and by each selector
   * change.
   */
  public Date date = new Date();
  public TempAdapter adapter;
  public List<TempBean> temps = new ArrayList<>();
  public TempHistoryPresenter presenter;
  /**
   * Chart points, rebuilt from scratch on every showTemps call. They hold float copies of the
   * readings, so converting them to Fahrenheit leaves the beans shown by the adapter in Celsius.
   */
  public List<Entry> chartEntries = new ArrayList<>();
  /**
   * Views found by id, filled lazily by _$_findCachedViewById.
   */
  public HashMap _$_findViewCache;

  @Override
  public int getLayoutId() {
    return R.layout.activity_temp_details;
  }

  @Override
  public void initData() {
    TempHistoryPresenterImpl presenterImpl = new TempHistoryPresenterImpl();
    presenter = presenterImpl;
    presenterImpl.attachView(this);
    TempHistoryPresenter currentPresenter = presenter;
    currentPresenter.loadDate(date);
  }

  @Override
  public void initListeners() {
  }

  @Override
  public void initView() {
    // A missing extra falls back to the current time.
    date = new Date(getIntent().getLongExtra("TodayDate", (new Date()).getTime()));
    ((DateSelectView) _$_findCachedViewById(ViewIds.dsv_day)).setDayTime(date);
    AppLogger.INSTANCE.log(" currDate  " + date);
    String title = getString(R.string.body_temperature);
    initToolbar(title, true);

    ((RecyclerView) _$_findCachedViewById(ViewIds.rv_Temp)).setLayoutManager(new LinearLayoutManager(this));
    adapter = new TempAdapter(R.layout.item_temp, temps);
    TempAdapter tempAdapter = adapter;
    if (tempAdapter != null) tempAdapter.openLoadAnimation(4);
    RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rv_Temp);
    recyclerView.setAdapter(adapter);
    ((DateSelectView) _$_findCachedViewById(ViewIds.dsv_day)).setListener(new DateSelectView.onDateChageListener() {
      @Override
      public void OnChage(Date setDate) {
        // The picked day replaces the field, then the presenter loads it. Results arrive later
        // through showTemps and showSummary.
        TempDetailsActivity.this.date = setDate;
        TempHistoryPresenter currentPresenter = presenter;
        currentPresenter.loadDate(date);
      }
    });

  }

  @Override
  public void showTemps(List<? extends TempBean> temps) {
    AppLogger.INSTANCE.log("showtempdate " + temps);
    if (adapter != null) {
      BaseQuickAdapter currentAdapter = adapter;
      // The adapter receives the readings as given, still in Celsius; TempAdapter converts each
      // row itself.
      if (currentAdapter != null) currentAdapter.setNewData(temps);
    }

    chartEntries.clear();
    if (!temps.isEmpty()) {
      Iterator<? extends TempBean> iterator = temps.iterator();

      while(iterator.hasNext()) {
        TempBean v = iterator.next();
        DateUtils.Companion helper = DateUtils.Companion;
        Date time = v.getDate();
        // x axis: minutes of the day divided by 10
        int minutes = helper.getHourOfDay(time) * 60 + helper.getMinute(time);
        // Example: a reading at 14:35 is 875 minutes, so x = 87.5. A full day spans 0 to 144,
        // matching the x-axis maximum set below.
        float x = (float) minutes / 10.0F;
        Entry entry = new Entry(x, v.getTemp());
        chartEntries.add(entry);
      }
    }

    LineChart leftAxisChart = (LineChart) _$_findCachedViewById(ViewIds.lc_temp);
    com.github.mikephil.charting.components.AxisBase axisLeft = leftAxisChart.getAxisLeft();
    axisLeft.setLabelCount(10, false);
    axisLeft.setDrawAxisLine(false);
    axisLeft.enableGridDashedLine(5.0F, 5.0F, 0.0F);
    float maxValue = 0.0F;
    // With unit preference 1, the points are converted in place and the axis limits follow. 35.5
    // °C is 95.9 °F and 40 °C is 104 °F, so both modes show the same temperature band.
    if (PreferenceStore.INSTANCE.getInt("CURR_UNIT_TEMP", 0) == 1) {
      int size = chartEntries.size();
      for(int index = 0; index < size; ++index) {
        float celsius = this.chartEntries.get(index).getY();
        this.chartEntries.get(index).setY(1.8F * celsius + 32.0F);
      }
      axisLeft.setAxisMinimum(95.9F);
      maxValue = 104.0F;
    } else {
      axisLeft.setAxisMinimum(35.5F);
      maxValue = 40.0F;
    }
    axisLeft.setAxisMaximum(maxValue);
    LineDataSet dataset = new LineDataSet(chartEntries, "");
    dataset.setColor(Color.parseColor("#ff5500"));
    dataset.setCircleColor(Color.parseColor("#ff5500"));
    dataset.setLineWidth(1.0F);
    dataset.setDrawCircles(true);
    dataset.setDrawValues(true);
    dataset.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    LineChart xAxisChart = (LineChart) _$_findCachedViewById(ViewIds.lc_temp);
    com.github.mikephil.charting.components.XAxis xAxis = xAxisChart.getXAxis();
    xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
    LineChart rightAxisChart = (LineChart) _$_findCachedViewById(ViewIds.lc_temp);
    com.github.mikephil.charting.components.ComponentBase axisRight = rightAxisChart.getAxisRight();
    axisRight.setEnabled(false);
    LineChart legendChart = (LineChart) _$_findCachedViewById(ViewIds.lc_temp);
    com.github.mikephil.charting.components.ComponentBase legend = legendChart.getLegend();
    legend.setEnabled(false);
    xAxis.setDrawAxisLine(true);
    xAxis.setDrawGridLines(false);
    // Starting slightly below 0 keeps a point at x = 0 off the left edge of the chart.
    xAxis.setAxisMinimum(-0.5F);
    LineChart descriptionChart = (LineChart) _$_findCachedViewById(ViewIds.lc_temp);
    com.github.mikephil.charting.components.ComponentBase desc = descriptionChart.getDescription();
    desc.setEnabled(false);
    com.github.mikephil.charting.data.ChartData<ILineDataSet> sets = new LineData(dataset);
    // Turning values off on the data object applies to every data set it holds, so point values
    // are not drawn despite the data set's own setting above.
    sets.setDrawValues(false);
    Chart dataChart = (LineChart) _$_findCachedViewById(ViewIds.lc_temp);
    dataChart.setData(sets);
    ((LineChart) _$_findCachedViewById(ViewIds.lc_temp)).invalidate();
    ((LineChart) _$_findCachedViewById(ViewIds.lc_temp)).animateX(500);
    // The range 0–144 covers the 1440 minutes of a day at the ten-minute scale used for the
    // points. DurationAxisFormatter turns these x values into the axis labels.
    xAxis.setAxisMaximum(144.0F);
    xAxis.setLabelCount(5);
    xAxis.setValueFormatter(new DurationAxisFormatter());

  }

  /**
   * Fills the five summary fields with strings the presenter has already formatted.
   */
  @Override
  public void showSummary(String maxTemp, String maxTime, String minTemp, String minTime, String avgTemp) {
    ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_temp_highest)).setText(maxTemp);
    ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_temp_highest_time)).setText(maxTime);
    ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_temp_lowest)).setText(minTemp);
    ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_temp_lowest_time)).setText(minTime);
    ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_temp_avg)).setText(avgTemp);

  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers the case where the activity is destroyed before initData has created a
    // presenter.
    if (presenter != null) {
      TempHistoryPresenter currentPresenter = presenter;
      currentPresenter.detachView();
    }

  }

  /**
   * Looks a view up once and then reuses it. A null result is stored but reads back as a miss, so
   * an id with no view is searched again on every call.
   */
  public View _$_findCachedViewById(int viewId) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View)this._$_findViewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this._$_findViewCache.put(viewId, view);
    }

    return view;
  }

}
