/*
 * Shows the chosen day's cards and the watch's link state and battery, and keeps them current from
 * EventBus messages. initView connects the card list, pull to refresh, the date bar and the share
 * button to their listeners. It then attaches a HomePresenter and loads currentDate. The presenter
 * answers through showTodayData, the only HealthView method here that draws anything. Becoming
 * visible and onResume both redraw the link summary and reload the day. Connection messages update
 * the summary, watch data messages reload when their day is the one shown, and the calendar
 * returns a chosen day through onActivityResult.
 */
package com.dradanor.orunningplus.function.main.today

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.today.listener.CalendarClickListener
import app.today.listener.DateChangeListener
import app.today.listener.TodayClickDebounceListener
import app.today.listener.TodayItemClickListener
import app.today.listener.TodayRefreshListener
import app.util.DateUtils
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.function.main.today.mvp.TodayCardAdapter
import h.a.a.a.a.healthdata.HealthPresenter
import h.a.a.a.a.healthdata.HealthView
import h.a.a.a.a.healthdata.HomePresenter
import h.a.a.a.a.healthdata.TodayDataItem
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_today.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Today page as a list of cards (TODAY_TYPE 0 and 2): the chosen day's data from HomePresenter,
 * the watch's link state and battery, pull to refresh (asks the watch to sync) and the date bar
 * with its calendar.
 */
class TodayFragment : BaseFragment(), HealthView {
    @JvmField
    var presenter: HealthPresenter? = null

    /** The day shown. */
    @JvmField
    var currentDate: Date = Date()

    /**
     * Read-only view of currentDate.
     */
    val todayDate: Date
        get() = currentDate

    private val adapter = TodayCardAdapter(ArrayList())

    override fun getLayoutId(): Int = R.layout.fragment_today

    override fun initView() {
        rv_today.layoutManager = LinearLayoutManager(context)
        rv_today.adapter = adapter
        adapter.setOnItemClickListener(TodayItemClickListener(this))
        // Only pull-down refresh is used; loading more at the bottom is off.
        srl_main.setEnableLoadMore(false)
        srl_main.setOnRefreshListener(TodayRefreshListener(this))
        dsv_day.setIconListeren(CalendarClickListener(this))
        dsv_day.setListener(DateChangeListener(this))
        iv_share.setOnClickListener(TodayClickDebounceListener(this, Ref.BooleanRef()))
        val homePresenter = HomePresenter()
        presenter = homePresenter
        // Attached before updateDate, so the first load has a presenter to run it.
        homePresenter.attachView(this)
        updateDate(currentDate)
    }

    override fun onBecomeVisible() {
        refresh()
    }

    override fun lazyLoad() {}

    override fun loadData() {}

    override fun onResume() {
        super.onResume()
        // MainActivity calls this when the card layout (TODAY_TYPE) changes.
        refresh()
    }

    private fun refresh() {
        // Skips while there is no view, since the views below come from it.
        if (view == null) return
        updateSummary(AppCameraHolder.getInstance().isConnected())
        presenter?.loadTodayData(currentDate)
    }

    /** Shows the day and loads its data. */
    fun updateDate(date: Date) {
        currentDate = date
        // The calendar icon in the date bar shows the day of the month.
        dsv_day.setIconText(DateUtils.getDayOfMonth(date).toString())
        presenter?.loadTodayData(date)
    }

    /** Link state and battery of the bound watch. */
    fun updateSummary(connect: Boolean) {
        val deviceInfo = UserDeviceManager.getInstance().deviceInfo
        // An unbound watch shows the not-connected text and a blank battery, whatever connect
        // says.
        if (deviceInfo.isBind) {
            tv_conn?.text = deviceInfo.bleName
            iv_conn?.setImageResource(if (connect) R.mipmap.today_connect else R.mipmap.today_disconnect)
            updateBattery()
        } else {
            tv_conn?.text = OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
            iv_conn?.setImageResource(R.mipmap.today_disconnect)
            tv_battery?.text = ""
        }
    }

    fun updateBattery() {
        val battery = UserDeviceManager.getInstance().deviceInfo.battery
        if (battery != null) {
            // With no battery value the last text stays.
            tv_battery?.text = "$battery %"
        }
    }

    override fun showTodayData(data: List<TodayDataItem>) {
        adapter.setNewData(data)
    }

    // The card page gets everything through showTodayData.
    override fun showStep(oStepBean: StepBean?) {}

    override fun showHeartRate(hr: HeartRateBean?, maxHr: Int, minHr: Int) {}

    override fun showBloodPressure(bp: BPBean?, maxHp: Int, minHp: Int) {}

    override fun showBloodOxygen(bp: BOBean?, maxBo: Int, minBo: Int) {}

    override fun showTemperature(temp: TempBean?, maxTemp: Float, minTemp: Float) {}

    override fun showSport(lastSport: SportBean?) {}

    override fun showEcg(lastEcg: ECGBean?) {}

    override fun showProgress(i: Int?) {}

    override fun showSwitchState(index: Int, isOpen: Boolean) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Events whose type is not a String are ignored.
        val type = event.messageType as? String ?: return
        when {
            type == "BLUETOOTH_MESSAGE" -> when (event.message) {
                "CONNECTION_SUCCESS" -> {
                    updateSummary(true)
                    // A fresh connection starts the same refresh a pull-down would.
                    srl_main?.autoRefresh()
                }
                "CONNECTION_FAILED", "CONNECTION_FAILED_RECONNECT" -> updateSummary(false)
                "CONNECTIONNTING" -> tv_conn?.text =
                    OSportApplciation.getContext().resources.getString(R.string.device_state_connecting)
            }
            // Checked before the general UPDATE_TYPE_ branch, so a battery update only redraws the
            // battery.
            type == "UPDATE_TYPE_BATTERY" -> updateBattery()
            // New data from the watch: reload when it belongs to the day shown (an event without
            // its day, such as a night's sleep total, may belong to any day).
            type.startsWith("UPDATE_TYPE_") -> {
                val day = event.message as? Date ?: currentDate
                // Compared by calendar day only, so a reading at any time of the shown day
                // matches.
                if (DateUtils.formatDate(day, "yyyy-MM-dd") == DateUtils.formatDate(currentDate, "yyyy-MM-dd")) {
                    presenter?.loadTodayData(currentDate)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The calendar answers request 1 with result 2 and the day as yyyy-MM-dd.
        if (requestCode == 1 && resultCode == 2) {
            val date = DateUtils.parseDate(data?.getStringExtra("SELECT_DATE"), "yyyy-MM-dd")
            if (date != null) {
                // The date bar is moved as well, since updateDate only sets its icon text.
                dsv_day.setDayTime(date)
                updateDate(date)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Messages arrive only between onStart and onStop; after a stop, onResume's refresh
        // reloads the day.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    override fun onDetach() {
        super.onDetach()
        presenter?.detachView()
    }
}
