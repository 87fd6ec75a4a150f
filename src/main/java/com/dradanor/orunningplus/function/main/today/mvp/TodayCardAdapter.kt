/*
 * Fills the cards of a daily health summary list, using BaseMultiItemQuickAdapter to pick a card
 * layout from each TodayDataItem's item type. The init block maps each type to its layout, and
 * convert picks a branch on the holder's view type. Each branch casts the item's untyped data to
 * the shape it expects: a StepBean, a list with the newest bean first and extra values after it, a
 * HashMap for sleep, or a single SportBean or ECGBean. It then writes text, progress bars and
 * icons. The step goal from UserDeviceManager and the unit choice stored in PreferenceStore are
 * read on every bind, so a change to either shows on the next bind.
 */
package com.dradanor.orunningplus.function.main.today.mvp

import android.widget.ImageView
import app.device.sync.GpsIndexQuery
import app.device.sync.UserDeviceManager
import h.a.a.a.a.healthdata.TodayDataItem
import app.util.AppLogger
import app.util.DateUtils
import com.helper.math.util.number.MathUtils as NumberUtils
import app.util.PreferenceStore
import app.util.toDateString
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.view.Progress.LevelProgressBar
import com.dradanor.orunningplus.view.Progress.ProgressBar
import com.dradanor.orunningplus.view.ecg.EcgShowView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.HashMap

/**
 * 页卡显示适配器
 */
class TodayCardAdapter(data: List<TodayDataItem>) : BaseMultiItemQuickAdapter<TodayDataItem, BaseViewHolder>(data) {

    /**
     * Types -255, 0, 6 and 7 all share the step card layout, so the step, distance and calorie
     * cards look the same. Type -255 gets this layout, but convert writes nothing to it, so its
     * views keep whatever the layout or an earlier bind left.
     */
    init {
        addItemType(-255, R.layout.item_today_step_card)
        addItemType(0, R.layout.item_today_step_card)
        // HomePresenter adds the distance (6) and calories (7) cards with the step bean.
        addItemType(6, R.layout.item_today_step_card)
        addItemType(7, R.layout.item_today_step_card)
        addItemType(1, R.layout.item_today_heart_card)
        addItemType(5, R.layout.item_today_temp_card)
        addItemType(9, R.layout.item_today_bo_card)
        addItemType(8, R.layout.item_today_bp_card)
        addItemType(2, R.layout.item_today_sleep_card)
        addItemType(3, R.layout.item_today_sport_card)
        addItemType(10, R.layout.item_today_ecg_card)
        addItemType(11, R.layout.item_today_hrv_card)
    }

    /**
     * Holders are recycled, so a branch that returns early leaves any view it did not write
     * showing the values from an earlier bind. The casts here are unchecked, so a data payload of
     * the wrong shape throws ClassCastException when it is bound.
     */
    override fun convert(helper: BaseViewHolder?, item: TodayDataItem?) {
        var todayDataItem = item

        if (helper == null) {
            return
        }
        when (helper.itemViewType) {
            0, 6, 7 -> {
                // If the data is null, the branch returns before touching any view, and the card
                // keeps its old contents.
                var data = todayDataItem?.data ?: return
                var stepsBean = data as StepBean
                AppLogger.log("步数  $stepsBean")
                val step = stepsBean.step
                val target = UserDeviceManager.getInstance().userInfo.stepGoal
                // The fill is steps divided by goal as a float: 6000 steps against a goal of 8000
                // gives 0.75, and 12000 gives 1.5, which is not capped here. A goal of 0 gives
                // Infinity, or NaN when the step count is also 0.
                helper.getView<ProgressBar>(R.id.pb_step_line).setPercent(step.toFloat() / target)
                helper.setText(R.id.tv_step_line, step.toString())
                // CURR_UNIT picks an index into this array: 0 gives the km unit and 1 the imperial
                // unit. Any other stored value makes the lookup below throw
                // ArrayIndexOutOfBoundsException.
                val units = arrayOf(
                        OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
                        OSportApplciation.getContext().resources.getString(R.string.imdistanceunit),
                )
                val distance = stepsBean.distance
                // When CURR_UNIT is 1, the distance is turned from km into miles: 10 km ×
                // 0.6213712 gives 6.213712, which is formatted as "6.21". Any other setting shows
                // the stored distance unchanged.
                val value = if (PreferenceStore.instance.getInt("CURR_UNIT", 0) == 1) distance.times(
                            0.62137120f).toFloat()
                else {
                    distance
                }
                val unit: String = units[PreferenceStore.instance.getInt("CURR_UNIT", 0)]
                var decimalFormat = DecimalFormat("0.00")//构造方法的字符格式这里如果小数不足2位,会以0补足.
                val decimalFormatSymbols = DecimalFormatSymbols()
                // The separator is fixed to '.' so that locales whose default separator is a comma
                // still show "6.21" and not "6,21".
                decimalFormatSymbols.decimalSeparator = '.'
                decimalFormat.decimalFormatSymbols = decimalFormatSymbols
                var p = decimalFormat.format(value)//format 返回的是字符串
                helper.setText(R.id.tv_distance_card, p  + " " +unit)
                var calorieFormat = DecimalFormat("0.00")
                val calorieFormatSymbols = DecimalFormatSymbols()
                calorieFormatSymbols.decimalSeparator = '.'
                calorieFormat.decimalFormatSymbols = calorieFormatSymbols
                // Calories go through a second "0.00" formatter set up the same way, so 215.5 is
                // shown as "215.50" followed by the calorie unit string.
                val kcal = calorieFormat.format(stepsBean.calorie)
                helper.setText(R.id.tv_kcal_card, kcal + OSportApplciation.getContext().resources.getString(R.string.caloriesunit))
            }
            1 -> {

                // A null item returns here. The data must be a List, and element 0 is taken as the
                // reading to show.
                val data = (todayDataItem ?: return).data
                val list = data as List<Any>

                // An empty list shows the placeholders "0" and "00:00", so that a recycled card
                // does not keep an earlier heart rate.
                if (!list.isEmpty()) {
                    val lastBean = list[0] as HeartRateBean
                    helper.setText(R.id.tv_hr_line, lastBean.heartrate.toString())
                    AppLogger.log("当前时间  $lastBean")
                    helper.setText(R.id.tv_last_hr_time, DateUtils.formatTime(lastBean.date))
                } else {
                    helper.setText(R.id.tv_hr_line, "0")
                    helper.setText(R.id.tv_last_hr_time, "00:00")
                }

            }
            2 -> {
                AppLogger.log(" 初始化多布局  ${todayDataItem?.data} ")
                // Null data resets hours and minutes to "00" and returns. The last-sleep time is
                // not written in this case.
                val anys = todayDataItem?.data ?: let {
                    helper.setText(R.id.tv_sleep_hour, "00")
                    helper.setText(R.id.tv_sleep_min, "00")
                    return
                }
                AppLogger.log("anys $anys")
                // The map must hold the keys "totalSleep" and "sleepList". A missing key yields
                // null, and the cast of that null to SleepBean throws.
                var hashMapOf = anys as HashMap<String, Any>
                var total = hashMapOf.get("totalSleep") as SleepBean
                var list = hashMapOf.get("sleepList") as List<SleepBean>

                // Light and deep sleep are added as minutes and split with / and %: 430 minutes
                // becomes "07" hours and "10" minutes. Any other stage stored in the bean is not
                // counted.
                var hm = total.light + total.deep
                helper.setText(R.id.tv_sleep_hour, "%02d".format(hm / 60))
                var min = hm % 60
                helper.setText(R.id.tv_sleep_min, "%02d".format(min))


                // With no sleep records, the time field is left as it was. Otherwise the date of
                // the list's last element is shown as HH:mm.
                if (list.isEmpty())
                    return
                helper.setText(R.id.tv_last_sleep_time, DateUtils.formatDate(list.last().date, "HH:mm"))
            }
            3 -> {
                // This unchecked cast turns null data into a null bean, so nothing is bound, but
                // any payload that is not a SportBean throws. A null date on the bean throws at
                // the !! below.
                val sportBean = todayDataItem?.data as SportBean?
                AppLogger.log("页卡界面 "+ sportBean)
                if (sportBean != null) {
                    // The distance and km unit are written first. Models 1–5 and unknown models
                    // return inside the when and keep them, while models 6–16 fall through to the
                    // code after the when, which overwrites both with calories.
                    val formatDecimal = NumberUtils.formatDecimal("0.00", sportBean.distance)
                    helper.setText(R.id.tv_sport_distance,  formatDecimal)
                    helper.setText(R.id.tv_title_sport_time,sportBean.date!!.toDateString("HH:mm"))
                    val tv_sport_icon = helper.getView<ImageView>(R.id.tv_sport_icon)
                    val tv_title_type = helper.getView<ThemeTextView>(R.id.tv_title_type)
                    helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit))
                    // Models 1–5 each return after setting the icon and title. Models 5 and 2
                    // share the running icon and differ only in title.
                    when (sportBean.model) {
                        1 -> {//步行
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_walking_big)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_walk))
                            return
                        }
                        2 -> {//跑步
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_running_big)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_run))
                            return
                        }
                        3 -> {//室内
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_run_indoor_big)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_runindoor))
                            return
                        }
                        4 -> {//徒步
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_hiking_big)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_hiking))
                            return
                        }
                        5 -> {//越野跑
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_running_big)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_cross_run))
                            return
                        }
                        6 -> {//骑行
                            GpsBean().query(GpsIndexQuery(sportBean.id)::invoke)
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_cycling_big)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_cycing))
                        }
                        7 -> {//游泳
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_swimming_big)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_swim))
                        }
                        8 -> {//羽毛球
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_badminton)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_badminton))
                        }
                        9 -> {//棒球
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_baseball)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_baseball))
                        }
                        10 -> {//篮球
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_basketball)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_basketball))
                        }
                        11 -> {//足球
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_football)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_football))
                        }
                        12 -> {//跳绳
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_skipping)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_skipping))
                        }
                        13 -> {//乒乓球
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_tabletennis)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_tabletennis))
                        }
                        14 -> {//排球
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_volleyball)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_volleyball))
                        }
                        15 -> {//瑜伽
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_yoga)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_yoga))
                        }
                        16 -> {//网球
                            tv_sport_icon.setImageResource(R.mipmap.sport_history_tennis)
                            tv_title_type.setText(OSportApplciation.getContext().resources.getString(R.string.sport_type_tennis))
                        }
                        else -> {
                            AppLogger.log("未知运动  ${sportBean.model}")
                            // An unknown model clears the icon and title, so a recycled holder
                            // shows nothing of the sport before.
                            tv_sport_icon.setImageDrawable(null)
                            tv_title_type.text = ""
                            return
                        }
                    }

                    // remaining sport types show calories instead of distance
                    val formatDecimalSPORT = NumberUtils.formatDecimal("0.00", sportBean.calories)
                    // Calories use the same two-decimal pattern, for example 123.456 gives
                    // "123.46". The unit label switches to the calorie string.
                    helper.setText(R.id.tv_sport_distance,formatDecimalSPORT)
                    val unitSPORT = OSportApplciation.getContext().resources.getString(R.string.caloriesunit)
                    helper.setText(R.id.tv_sport_distance_unit,unitSPORT)
                }
            }
            5 -> {
                // The list holds a TempBean at index 0 and Float values at indexes 1 and 2. A list
                // that is not empty but has fewer than three elements throws
                // IndexOutOfBoundsException.
                val data = (todayDataItem ?: return).data
                val list = data as List<Any>
                var iHasZn = R.string.temp_nomal
                var zoneText : String = OSportApplciation.getContext().resources.getString(R.string.temp_nomal)
                if (!list.isEmpty()) {
                    val temp = list.get(0) as TempBean
                    var maxBean = list.get(1) as Float
                    var minBean = list.get(2) as Float
                    helper.setText(R.id.tv_temp_line, temp.temp.toString())
                    val zone = OSportApplciation.getContext().resources.getString(R.string.str_main_hr_zone_0)
                    helper.setText(R.id.tv_temp_zone, zone)
                    helper.setText(R.id.tv_last_temp_time, DateUtils.formatTime(temp.date))
                    var view = helper.getView<LevelProgressBar>(R.id.lpb_temp)
                    AppLogger.log("")
                    // This maps 35–38 degrees onto 0–100 on the bar: 36.5 gives 50. Readings below
                    // 35 go negative and readings above 38 go past 100, and toInt drops the
                    // fraction.
                    val value = (temp.temp - 35) / 3 * 100
                    view.setCurrX(value.toInt())
                    when {
                        // The bounds use integer division, so they are 33 and 66. For example,
                        // 35.9 gives 30 (low), 36.0 gives 33.3 (normal) and 37.0 gives 66.7
                        // (high). The three branches cover every value that is not NaN.
                        value < 100.div(3) -> {
                            iHasZn = R.string.temp_low
                            zoneText = OSportApplciation.getContext().resources.getString(R.string.temp_low)
                        }
                        value >= 100.div(3)  && value < 100*2 /3 -> {
                            iHasZn =R.string.temp_nomal
                            zoneText = OSportApplciation.getContext().resources.getString(R.string.temp_nomal)
                        }
                        value >= 100*2 /3 -> {
                            iHasZn =R.string.temp_height
                            zoneText = OSportApplciation.getContext().resources.getString(R.string.temp_height)
                        }
                    }
                    helper.setText(R.id.tv_temp_zone, zoneText)
                    // The else without braces covers only the next line. Returning here keeps the
                    // two default lines after it from running for a list that is not empty, so
                    // they apply only when there is no reading.
                    return
                } else
                    helper.setText(R.id.tv_temp_line, "0.00")
                helper.setText(R.id.tv_temp_zone, zoneText) //如果没值，体温区间显示的状态是正常
                helper.setText(R.id.tv_last_temp_time, "00:00") //如果没值，最后测量时间显示的数据都是00：00
            }
            9 -> {
                val data = (todayDataItem ?: return).data
                val list = data as List<Any>
                // The list holds a BOBean at index 0 and Int values at indexes 1 and 2, read into
                // start and end. The bar takes the raw oxygen value as its position, for example
                // 97.
                if (!list.isEmpty()) {
                    val boBean = list.get(0) as BOBean //当前值
                    var start : Int = list.get(1) as Int
                    var end = list.get(2) as Int
                    var view = helper.getView<LevelProgressBar>(R.id.lpb_bo)
                    helper.setText(R.id.tv_bo_line,  boBean.bloodOxygen.toString())
                    helper.setText(R.id.tv_last_bo_time, DateUtils.formatTime(boBean.date))
                    view.setCurrX(boBean.bloodOxygen)
                } else {
                    helper.setText(R.id.tv_bo_line, "0.00")
                    helper.setText(R.id.tv_last_bo_time, "00:00")
                }
            }
            8 -> {
                val bp = (todayDataItem ?: return).data
                val list = bp as List<Any>
                if (!list.isEmpty()) {
                    val bpBean = list.get(0) as BPBean //当前值

                    val string = OSportApplciation.getContext().resources.getString(R.string.unit_bp)
                    // The pressure is shown as systolic over diastolic, for example "120/80".
                    // setCurrXBP below takes them the other way round, diastolic first.
                    helper.setText(R.id.tv_bp_line,  bpBean.sbp.toString() +"/"+bpBean.dbp.toString())
                    helper.setText(R.id.tv_last_bp_time, DateUtils.formatTime(bpBean.date))
                    var view = helper.getView<LevelProgressBar>(R.id.lpb_bp)
                    view.setCurrXBP(bpBean.dbp,bpBean.sbp)
                } else {
                    // Without a reading, both the text and the bar are reset to zero, so a
                    // recycled card does not keep an earlier pressure.
                    helper.setText(R.id.tv_bp_line, "0/0")
                    helper.getView<LevelProgressBar>(R.id.lpb_bp).setCurrXBP(0, 0)
                    helper.setText(R.id.tv_last_bp_time, "00:00")
                }
            }
            10 -> {
                val data = (todayDataItem ?: return).data
                // This cast is unchecked: null data shows "00:00" as the time, and any other type
                // throws.
                val ecgBean = data as ECGBean?
                if (ecgBean != null) {
                    helper.setText(R.id.tv_last_ecg_time,DateUtils.formatTime(ecgBean.date))
                    var view = helper.getView<EcgShowView>(R.id.esv_main_card)
                    // The whole ecgDataArr waveform is handed to the card's EcgShowView together
                    // with 0.
                    view.setData(ecgBean.ecgDataArr, 0)
                } else
                    helper.setText(R.id.tv_last_ecg_time, "00:00")
            }
            11 -> {
                val data = (todayDataItem ?: return).data
                val hrvData = data as ECGBean?

                var view = helper.getView<LevelProgressBar>(R.id.lpb_hrv)

                // Null data returns after the bar has been looked up but before anything is
                // written, so the bar and texts keep their old values.
                if (hrvData == null) return

                // The HRV index is scaled against 155 to get a 0–100 bar position: 62 gives 40,
                // and any index above 155 goes past 100.
                view.setCurrX(((hrvData .healthHrvIndex.toFloat()/155)*100).toInt())

                helper.setText(R.id.tv_last_hrv_time,DateUtils.formatTime(hrvData.date))
                helper.setText(R.id.tv_hrv_line,hrvData.healthHrvIndex.toString())
            }



            -255 -> {}
        }
    }
}
