/*
 * Runnable that copies one step bean into the fragment's step, distance and calorie circles,
 * setting each center value and its ring fill against the goals the fragment read from the user
 * profile. It runs on the UI thread, where the fragment's showStep posts it. Distance is shown in
 * kilometres or converted to miles according to the stored unit preference. The ring fill always
 * uses the raw kilometre distance, so the fill is the same in both units.
 */
package com.dradanor.orunningplus.function.main.todayCircle

import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.StepBean

import app.util.AppLogger
import app.util.PreferenceStore
import kotlinx.android.synthetic.main.fragment_today_circle.*

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class StepUpdater(val bean: StepBean, val fragment: TodayCircleFragment) : Runnable {
    override fun run() {
        fragment.pc_step.setCenterInt(bean.step)
        // The ring fill is steps divided by the goal as a float, e.g. 5000 steps against a 10000
        // goal gives 0.5.
        fragment.pc_step.setPercent(bean.step.toFloat() / fragment.stepGoal)
        AppLogger.log(" goalStep  " + fragment.stepGoal + " ")

        val distance = bean.distance
        val distanceUnits = arrayOf(
            OSportApplciation.context.resources.getString(R.string.kmdistanceunit),
            OSportApplciation.context.resources.getString(R.string.imdistanceunit)
        )

        // CURR_UNIT of 1 means imperial; the km value is converted to miles, so 5 km shows "3.11".
        // Index 1 of distanceUnits is the imperial unit label.
        if (PreferenceStore.instance.getInt("CURR_UNIT", 0) == 1) {
            val miles = (0.6213712f * distance).toFloat()
            val df = DecimalFormat("0.00")
            //保留两位小数
            val dfs = DecimalFormatSymbols()
            // The separator is forced to '.', so locales that use a comma still show "3.11" and
            // not "3,11".
            dfs.decimalSeparator = '.'
            df.decimalFormatSymbols = dfs
            val strCenter = df.format(miles)
            fragment.pc_distance.setCenterAndBottomStr(strCenter, distanceUnits[1])
        } else {
            // In metric mode the raw distance goes straight to the circle, with whatever unit
            // label it already has.
            fragment.pc_distance.setCenterFloat(distance)
        }
        // The distance fill divides the unconverted km value by distanceGoal, so 5 km against a 10
        // km goal fills half the ring even when miles are shown.
        fragment.pc_distance.setPercent(bean.distance / fragment.distanceGoal)

        fragment.pc_calories.setCenterFloat(bean.calorie)
        // The calorie fill works the same way as the distance fill, e.g. 150 against a 300 goal
        // gives 0.5.
        fragment.pc_calories.setPercent(bean.calorie / fragment.caloriesGoal)
    }

}
