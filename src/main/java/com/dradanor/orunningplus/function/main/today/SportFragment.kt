/*
 * Lists the sports records for the month of selectedDate filtered by sportType, with the month's
 * totals above them. initView sets up the records list, a horizontal month strip and a four-column
 * model grid shown in a dialog, then attaches a SportHistoryPresenterImpl. Each time the page
 * becomes visible it asks the presenter for all of the watch's records and for the month's
 * records. The first answer comes back in showDeviceSports, which rebuilds the strip and the
 * picker, and the second in showSportSummary and showSports. months and models are held by the
 * adapters and click listeners, so they are refilled in place and the adapters notified.
 */
package com.dradanor.orunningplus.function.main.today

import android.app.Dialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.today.listener.SportDateItemClickListener
import app.today.listener.SportItemClickListener
import app.today.listener.SportModeClickListener
import app.util.DateUtils
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportModelItem
import com.dradanor.orunningplus.bean.SportMonthBean
import com.dradanor.orunningplus.function.main.sport.DateSelectAdapter
import com.dradanor.orunningplus.function.main.sport.SportAdapter
import com.dradanor.orunningplus.function.main.sport.SportModeSelectAdapter
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity
import h.a.a.a.a.healthdata.SportHistoryPresenter
import h.a.a.a.a.healthdata.SportHistoryPresenterImpl
import h.a.a.a.a.healthdata.SportHistoryView
import kotlinx.android.synthetic.main.fragment_sport.*
import java.util.Calendar
import java.util.Date

/**
 * Sport history: the month strip of the months that have records, the month's totals and
 * records, and a picker for the sport model (0 = all). A record opens its details.
 */
class SportFragment : BaseFragment(), SportHistoryView {
    lateinit var presenter: SportHistoryPresenter

    /** Any day of the month shown. */
    @JvmField
    var selectedDate: Date = Date()

    /** The sport model shown; 0 is every model. */
    @JvmField
    var sportType: Int = 0

    /**
     * Another name for sportType; reading or setting either touches the same value.
     */
    var sportModelType: Int
        get() = sportType
        set(value) {
            sportType = value
        }

    /**
     * Read-only view of selectedDate.
     */
    val date: Date
        get() = selectedDate

    lateinit var modelDialog: Dialog

    private val months = ArrayList<SportMonthBean>()
    private val models = ArrayList<SportModelItem>()
    private val sportAdapter = SportAdapter(R.layout.item_sport_history, ArrayList())
    private lateinit var dateAdapter: DateSelectAdapter
    private lateinit var modelAdapter: SportModeSelectAdapter
    private lateinit var monthNames: Array<String>

    override fun getLayoutId(): Int = R.layout.fragment_sport

    override fun initView() {
        // Resolved here because getString needs the fragment attached.
        monthNames = MONTH_NAMES.map { getString(it) }.toTypedArray()
        rv_sport.layoutManager = LinearLayoutManager(context)
        rv_sport.adapter = sportAdapter
        sportAdapter.setOnItemClickListener(SportItemClickListener(this))
        dateAdapter = DateSelectAdapter(R.layout.item_sport_date, months)
        rv_sport_date.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_sport_date.adapter = dateAdapter
        // The listener gets the same months list and adapter, so it works on what showDeviceSports
        // fills.
        dateAdapter.setOnItemClickListener(SportDateItemClickListener(this, months, dateAdapter, monthNames))
        val modelView = RecyclerView(requireContext())
        modelView.layoutManager = GridLayoutManager(context, 4)
        modelAdapter = SportModeSelectAdapter(R.layout.item_sport_mode, models)
        modelView.adapter = modelAdapter
        // The grid is built in code with no layout, and the listener gets the view too.
        modelAdapter.setOnItemClickListener(SportModeClickListener(this, modelView))
        modelDialog = Dialog(requireContext(), R.style.CustomDialog)
        modelDialog.setContentView(modelView)
        tv_sport_mode.setOnClickListener { modelDialog.show() }
        iv_statistics.setOnClickListener { openActivity(SportStatisticsActivity::class.java) }
        val historyPresenter = SportHistoryPresenterImpl()
        presenter = historyPresenter
        // presenter is lateinit, so onBecomeVisible needs initView to have run first.
        historyPresenter.attachView(this)
    }

    override fun onBecomeVisible() {
        // Both queries run on every visit, so records synced since the last one show up.
        presenter.queryDeviceSports()
        presenter.querySports(selectedDate, sportType)
    }

    override fun lazyLoad() {}

    override fun loadData() {}

    override fun showSportSummary(duration: String, distance: String, count: String, day: String, kcal: String) {
        tv_sport_total_distance.text = distance
        tv_sport_total_time.text = "${getString(R.string.sport_total_time)} $duration ${getString(R.string.minuteshort)}"
        tv_sport_total_times.text = "${getString(R.string.sport_total_times)} $count"
        tv_sport_total_days.text = "${getString(R.string.sport_total_days)} $day"
        tv_sport_total_calories.text = "${getString(R.string.sport_total_calories)} $kcal ${getString(R.string.caloriesunit)}"
    }

    override fun showSports(list: List<SportBean>) {
        sportAdapter.setNewData(ArrayList(list))
    }

    /** Builds the month strip and the model picker from every record of the watch. */
    override fun showDeviceSports(list: List<SportBean>) {
        val calendar = Calendar.getInstance()
        val monthKeys = LinkedHashSet<Int>()
        // 0, every model, is always in the set and sorts first.
        val modelTypes = sortedSetOf(0)
        for (sport in list) {
            // Records without a date are skipped.
            calendar.time = sport.date ?: continue
            // A month is keyed as 12y+m with m from 0 to 11, so key/12 gives back y and key%12
            // gives back m, and comparing keys orders months in time.
            monthKeys.add(calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH))
            // Models outside the name table's 0 to 16 range get no picker entry.
            if (sport.model in MODEL_NAMES.indices) modelTypes.add(sport.model)
        }
        calendar.time = selectedDate
        val selectedKey = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
        // The shown month always enters the strip, even without records, so indexOfFirst below
        // always finds it.
        monthKeys.add(selectedKey)
        months.clear()
        // LinkedHashSet has already dropped duplicates; sorting the keys puts the months in time
        // order.
        for (key in monthKeys.sorted()) {
            calendar.clear()
            // clear() first so the month start carries no leftover time of day.
            calendar.set(key / 12, key % 12, 1)
            months.add(SportMonthBean(calendar.time, key == selectedKey))
        }
        dateAdapter.notifyDataSetChanged()
        rv_sport_date.scrollToPosition(months.indexOfFirst { it.isSelect })
        // DateUtils.getMonth is taken as 1 for January here, hence the minus one into the 0-based
        // names.
        tv_date_str.text = "${monthNames[DateUtils.getMonth(selectedDate) - 1]} ${DateUtils.getYear(selectedDate)}"

        models.clear()
        for (type in modelTypes) {
            // The three resource arrays run in parallel, indexed by model type.
            models.add(SportModelItem(type, getString(MODEL_NAMES[type]), MODEL_ICONS[type], MODEL_SELECTED_ICONS[type], type == sportType))
        }
        modelAdapter.notifyDataSetChanged()
        // A sportType with no name shows as every model.
        tv_sport_mode.text = getString(MODEL_NAMES[if (sportType in MODEL_NAMES.indices) sportType else 0])
    }

    override fun onDetach() {
        super.onDetach()
        // onDetach can come without initView having run, when presenter was never set.
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
    }

    companion object {
        private val MONTH_NAMES = intArrayOf(
            R.string.longjanuary, R.string.longfebruary, R.string.longmarch, R.string.longapril,
            R.string.longmay, R.string.longjune, R.string.longjuly, R.string.longaugust,
            R.string.longseptember, R.string.longoctober, R.string.longnovember, R.string.longdecember
        )

        /** Indexed by sport model (as SportAdapter names them); 0 is every model. */
        private val MODEL_NAMES = intArrayOf(
            R.string.sport_type_all, R.string.sport_type_walk, R.string.sport_type_run,
            R.string.sport_type_runindoor, R.string.sport_type_hiking, R.string.sport_type_cross_run,
            R.string.sport_type_cycing, R.string.sport_type_swim, R.string.sport_type_badminton,
            R.string.sport_type_baseball, R.string.sport_type_basketball, R.string.sport_type_football,
            R.string.sport_type_skipping, R.string.sport_type_tabletennis, R.string.sport_type_volleyball,
            R.string.sport_type_yoga, R.string.sport_type_tennis
        )
        /**
         * Same order and length (17) as MODEL_NAMES; model 5 reuses the running icon.
         */
        private val MODEL_ICONS = intArrayOf(
            R.mipmap.type_sport_unselect, R.mipmap.sport_walking, R.mipmap.sport_running,
            R.mipmap.sport_runindoor, R.mipmap.sport_hiking, R.mipmap.sport_running,
            R.mipmap.sport_cycling, R.mipmap.sport_swimming, R.mipmap.sport_badminton_small,
            R.mipmap.sport_baseball_small, R.mipmap.sport_basketball_small, R.mipmap.sport_football_small,
            R.mipmap.sport_skipping_small, R.mipmap.sport_tabletennis_small, R.mipmap.sport_volleyball_small,
            R.mipmap.sport_yoga_small, R.mipmap.sport_history_tennis
        )
        /**
         * Icons for the selected state in the same order; model 5 again reuses running.
         */
        private val MODEL_SELECTED_ICONS = intArrayOf(
            R.mipmap.type_sport_select, R.mipmap.sport_history_walking_big, R.mipmap.sport_history_running_big,
            R.mipmap.sport_history_run_indoor_big, R.mipmap.sport_history_hiking_big, R.mipmap.sport_history_running_big,
            R.mipmap.sport_history_cycling_big, R.mipmap.sport_history_swimming_big, R.mipmap.sport_history_badminton,
            R.mipmap.sport_history_baseball, R.mipmap.sport_history_basketball, R.mipmap.sport_history_football,
            R.mipmap.sport_history_skipping, R.mipmap.sport_history_tabletennis, R.mipmap.sport_history_volleyball,
            R.mipmap.sport_history_yoga, R.mipmap.sport_history_tennis
        )
    }
}
