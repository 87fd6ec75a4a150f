/*
 * Shows one day of blood oxygen readings as a bar chart plus the day's max and min. The presenter
 * is created and attached in initPresenter and loads data for selectedDate. It calls back showData
 * with the readings and showRange with the bounds. initView sets up the date picker and chart, and
 * each date change reloads through the presenter. Views are looked up once through getCachedView
 * and reused.
 */
package com.dradanor.osportplus.function.bloodoxygen

import android.annotation.SuppressLint
import android.view.View
import app.text.Helpers
import app.temperature.history.DurationAxisFormatter as BloodOxygenXAxisFormatter
import app.core.chart.formatter.axis.BloodOxygenYAxisFormatter
import app.network.ViewIds
import bloodoxygen.BloodOxygenPresenter
import bloodoxygen.BloodOxygenPresenterImpl
import bloodoxygen.BloodOxygenView
import app.util.AppLogger
import app.util.DateUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import java.util.Date

class BloodOxygenActivity : BaseActivity(), BloodOxygenView {
    /**
     * lateinit: initPresenter must assign this before initView runs, since initView calls
     * loadBloodOxygen on it.
     */
    lateinit var mPresenter: BloodOxygenPresenter
    var selectedDate = Date()

    var viewCache: HashMap<Int, View?>? = null
    /**
     * The map is created on first use; a null lookup result is stored but looked up again on the
     * next call, because the null check cannot tell it from a missing key.
     */
    fun getCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![id]
        if (null == view) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun initListeners() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_oxygen
    }

    override fun initView() {
        // The day comes from the "TodayDate" extra in epoch milliseconds, defaulting to the
        // current time when absent.
        selectedDate = Date(intent.getLongExtra("TodayDate", Date().time))
        (getCachedView(ViewIds.dsv_day) as DateSelectView).setDayTime(selectedDate)
        initToolbar(getString(R.string.str_main_sp02), true)
        (getCachedView(ViewIds.dsv_day) as DateSelectView).setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                mPresenter.loadBloodOxygen(selectedDate)
            }
        })
        val barChart = getCachedView(ViewIds.chart_data_details) as BarChart?
        if (null != barChart) {
            barChart.setDrawBarShadow(false)
            barChart.setDrawValueAboveBar(true)
            barChart.getDescription().isEnabled = false
            val configureXAxis = Helpers.configureXAxis(barChart, 24, false,
                    false, "it.xAxis")
            configureXAxis.position = (com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM)
            configureXAxis.setDrawGridLines(false)
            configureXAxis.setGranularity(1f)
            // The x axis counts 10-minute slots of the day: 0 to 143 with bars 0.5 wide, so -0.5
            // to 144 leaves room for the first and last bar.
            configureXAxis.setAxisMinimum(-0.5f)
            configureXAxis.setAxisMaximum(144f)
            configureXAxis.setLabelCount(5)
            configureXAxis.valueFormatter = BloodOxygenXAxisFormatter()
            val configureLeftAxis = Helpers.configureLeftAxis(barChart, "barChart.axisLeft",10)
            configureLeftAxis.setLabelCount(configureLeftAxis.labelCount, false)
            configureLeftAxis.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            configureLeftAxis.spaceTop = (10f)
            // Bars are drawn downward as -(100 - saturation), so this range of -30 to 0 covers
            // readings from 70% to 100%; for example 97% is plotted at -3.
            configureLeftAxis.setAxisMinimum(-30f)
            configureLeftAxis.setLabelCount(5)
            configureLeftAxis.setAxisMaximum(0f)
            configureLeftAxis.enableGridDashedLine(5f, 5f, 0f)
            configureLeftAxis.valueFormatter = BloodOxygenYAxisFormatter()
            barChart.getAxisRight().isEnabled = false
            barChart.getLegend().isEnabled = false
        }
        mPresenter.loadBloodOxygen(selectedDate)
    }

    override fun showData(bloodoxygens: List<BOBean>) {
        val yVals = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        for (bean in bloodoxygens) {
            AppLogger.info("Bo  " + bean.toString())
            // Minutes since midnight; a reading at 13:25 gives 13*60+25 = 805, and dividing by 10
            // below puts it in slot 80.5. A null date throws here.
            val x: Float =
                DateUtils.getHourOfDay(bean.date!!) * 60f + DateUtils.getMinute(bean.date!!)
            val val_: Float = -(100 - bean.bloodOxygen).toFloat()
            yVals.add(BarEntry(x / 10, val_))
            // Readings of 90% or more get the green colour, lower ones the yellow one.
            colors.add(getColor(if (bean.bloodOxygen >= 90) R.color.distance_deep_green else R.color.colorLyellow))
        }
        val barChart = getCachedView(ViewIds.chart_data_details) as BarChart?
        if (null != barChart) {
            var chartHaveData = false
            if (null != barChart.getData()) {
                if ((barChart.getData() as BarData).dataSetCount > 0) {
                    chartHaveData = true
                }
            }
            // When a data set already exists its values and colours are replaced in place and
            // every layer is notified; otherwise a new set and BarData are built and attached.
            if (chartHaveData) {
                val set1 = (barChart.getData() as BarData).getDataSetByIndex(0) as BarDataSet
                set1.values = (yVals)
                set1.colors = (colors)
                set1.notifyDataSetChanged()
                (barChart.getData() as BarData).notifyDataChanged()
                barChart.notifyDataSetChanged()
            } else {
                val set1 = BarDataSet(yVals, "")
                set1.colors=(colors)
                val dataSets = ArrayList<BarDataSet>()
                dataSets.add(set1)
                val barData = Helpers.newLineDataSet(dataSets,
                        10f)
                // Half of one 10-minute slot.
                barData.barWidth = 0.5f
                barChart.setData(barData)
            }
            val barDataSetIBarDataSets = (barChart.getData() as BarData).dataSets
            for (iBarDataSet in barDataSetIBarDataSets) {
                val brs = iBarDataSet as com.github.mikephil.charting.interfaces.datasets.IBarDataSet
                // Value labels are turned off on every set, whichever branch built the data.
                brs.setDrawValues(false)
            }

            barChart.animateXY(1000, 1000)
            barChart.invalidate()
        }
    }

    override fun initPresenter() {
        mPresenter = BloodOxygenPresenterImpl()
        mPresenter!!.attachView(this)
        mPresenter!!.loadBloodOxygen(selectedDate)
    }

    override fun onClick(v: View) {
    }

    @SuppressLint("SetTextI18n")
    override fun showRange(maxBP: Int, minBP: Int) {
        val maxText = getCachedView(ViewIds.ttv_bo_max) as ThemeTextView
        maxText.setText(maxBP.toString() + "%")
        val minText = getCachedView(ViewIds.ttv_bo_min) as ThemeTextView
        minText.setText(minBP.toString() + "%")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check avoids an UninitializedPropertyAccessException if the activity is destroyed
        // before initPresenter assigned the presenter.
        if (this::mPresenter.isInitialized)mPresenter!!.detachView()
    }
}
