/*
 * Shows the user's four daily goals (steps, distance, calories and sleep) and lets each one be
 * changed with a one-wheel picker. Each row's click handler builds its list of choices and finds
 * the current goal's index. It then calls showPickerDialog with a type code, which picks the unit
 * label and icon. On confirm, the picker writes the chosen value into UserDeviceManager's userInfo
 * and calls update, then calls onResume, which re-reads userInfo and rewrites the labels. Distance
 * is stored in kilometres and shown in miles when CURR_UNIT is not 0; sleep is stored in minutes
 * and shown as whole hours.
 */
package com.dradanor.orunningplus.function.goal

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import app.device.sync.UserDeviceManager
import app.util.PreferenceStore
import app.util.ResUtils
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.view.PickerView.builder.OptionsPickerBuilder
import com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener
import com.dradanor.orunningplus.view.them.ThemeTextView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class GoalActivity : BaseActivity() {

    /**
     * Picker type codes passed to showPickerDialog and compared in its select callback; steps use
     * the literal 0, which none of these equal.
     */
    @JvmField val distanceType = 1
    @JvmField val calorieType = 2
    @JvmField val sleepType = 3
    /**
     * Read once when the activity is constructed, so distanceUnit keeps the label of the unit set
     * at that time, while formatDistance reads the preference again on every call.
     */
    private val currentUnit = PreferenceStore.instance.getInt("CURR_UNIT", 0)
    private val stepsUnit = ResUtils.StringResHolder.getString(R.string.steps_unit)
    private val distanceUnit =
        ResUtils.StringResHolder.getString(if (currentUnit == 0) R.string.kmdistanceunit else R.string.imdistanceunit)
    private val caloriesUnit = ResUtils.StringResHolder.getString(R.string.caloriesunit)

    private val hourUnit = ResUtils.StringResHolder.getString((R.string.str_main_hour))

    /**
     * Fetched again in onResume, which also refreshes the labels set in initView, so they show
     * what a picker confirm wrote.
     */
    @JvmField var userInfo: UserInfo = UserDeviceManager.getInstance().userInfo


    override fun getLayoutId(): Int {
        return R.layout.activity_goal
    }

    override fun initData() {
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each label is set only if its view is found; onResume writes the same four texts again.
        findViewById<ThemeTextView>(R.id.tv_goal_set_steps_value)?.let {
            it.text = "${userInfo.stepGoal} $stepsUnit"
        }
        findViewById<ThemeTextView>(R.id.tv_goal_set_distance_value)?.let {
            it.text = "${formatDistance(userInfo.distanceGoal)} $distanceUnit"
        }
        findViewById<ThemeTextView>(R.id.tv_goal_set_calories_value)?.let {
            it.text = "${userInfo.caloriesGoal} $caloriesUnit"
        }
        findViewById<ThemeTextView>(R.id.tv_goal_set_sleep_value)?.let {
            // sleepGoal is held in minutes and shown as whole hours by integer division, e.g. 450
            // gives 7.
            it.text = "${userInfo.sleepGoal / 60} $hourUnit"
        }

        initToolbar(OSportApplciation.getContext().resources.getString(R.string.dailygoal), true)
        findViewById<LinearLayout>(R.id.ll_goal_set_steps).setOnClickListener {
            // 18 choices: 2000 to 20000 in steps of 2000, then 30000 to 100000 in steps of 10000.
            // The initial index is the position of the current goal's text, e.g. 8000 gives 3, and
            // a goal not in the list gives -1.
            val list = mutableListOf<String>()
            for (i in 1..10) {
                list.add((i * 2000).toString())
            }
            for (i in 3..10) {
                list.add((i * 10000).toString())
            }
            showPickerDialog(
                this,
                stepsUnit,
                0,
                list,
                null,
                null,
                list.indexOf(userInfo.stepGoal.toString())
            )
        }


        findViewById<LinearLayout>(R.id.ll_goal_set_distance).setOnClickListener {
            // Items are the km values "1.0" to "12.0", matching Float.toString, so a goal of 5.0
            // selects index 4; showPickerDialog may relabel them in miles, but the confirm still
            // reads from this list.
            val list = mutableListOf<String>()
            for (i in 1..12) {
                list.add(i.toFloat().toString())
            }

            showPickerDialog(
                this,
                OSportApplciation.getContext().resources.getString(R.string.manage_distance),
                distanceType,
                list,
                null,
                null,
                list.indexOf(userInfo.distanceGoal.toString())
            )
        }
        findViewById<LinearLayout>(R.id.ll_goal_set_calories).setOnClickListener {
            // Choices run from 100 to 1000 in steps of 100; the float goal is truncated to Int
            // before the lookup, so 250.0 becomes "250", which is not in the list.
            val list = mutableListOf<String>()
            for (i in 1..10) {
                list.add((i * 100).toString())
            }

            showPickerDialog(
                this,
                OSportApplciation.getContext().resources.getString(R.string.sport_detail_calories),
                calorieType,
                list,
                null,
                null,
                list.indexOf(userInfo.caloriesGoal.toInt().toString())
            )
        }
        findViewById<LinearLayout>(R.id.ll_goal_set_sleep).setOnClickListener {
            val list = mutableListOf<String>()
            // Hours 1 to 12; the current goal in minutes is divided by 60 to find its index.
            for (i in 1..12) {
                list.add(i.toString())
            }

            showPickerDialog(
                this,
                OSportApplciation.getContext().resources.getString(R.string.manage_sleep),
                sleepType,
                list,
                null,
                null,
                list.indexOf((userInfo.sleepGoal / 60).toString())
            )
        }

    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Re-reads userInfo from UserDeviceManager so the labels show what the picker confirm
        // stored through update.
        userInfo = UserDeviceManager.getInstance().userInfo
        findViewById<ThemeTextView>(R.id.tv_goal_set_steps_value)?.text = "${userInfo.stepGoal} $stepsUnit"
        findViewById<ThemeTextView>(R.id.tv_goal_set_distance_value)?.text =
            "${formatDistance(userInfo.distanceGoal)} $distanceUnit"
        findViewById<ThemeTextView>(R.id.tv_goal_set_calories_value)?.text = "${userInfo.caloriesGoal} $caloriesUnit"
        findViewById<ThemeTextView>(R.id.tv_goal_set_sleep_value)?.text = "${userInfo.sleepGoal / 60} $hourUnit"
    }

    /**
     * Returns the km value as Float.toString when CURR_UNIT is 0; otherwise it converts to miles
     * with one decimal and a '.' separator whatever the locale, e.g. 5.0 * 0.6213712 = 3.1068...
     * is shown as "3.1".
     */
    fun formatDistance(configDistance: Float): String {
        var distanceText = ""
        if (PreferenceStore.instance.getInt("CURR_UNIT", 0) == 0) {
            distanceText = configDistance.toString()
        } else {
            val f = DecimalFormat("0.0")
            val decimalFormatSymbols = DecimalFormatSymbols()
            decimalFormatSymbols.decimalSeparator = '.'
            f.decimalFormatSymbols = decimalFormatSymbols
            // kilometres to miles
            distanceText = f.format(configDistance * 0.6213712f)
        }
        return distanceText
    }

    private fun showPickerDialog(
        context: GoalActivity,
        subTitle: String,
        type: Int,
        oKtions1Items: MutableList<String>,
        option2Items: MutableList<MutableList<String>>?,
        option3Items: MutableList<MutableList<String>>?,
        currentIndex: Int
    ) {
        // The icon defaults to the steps image; each other type replaces it, and every known type
        // sets its own unit label.
        var unit: String = ""
        var newOktions1Items = oKtions1Items
        var currentImage : Int = R.mipmap.information_goal_steps_selected

        if (type == 0) {
            unit = stepsUnit
        } else if (type == distanceType) {
            unit = distanceUnit
            currentImage = R.mipmap.information_goal_distance_selected
            // Only the displayed strings are converted; oKtions1Items keeps the km values, so a
            // confirm stores kilometres whatever unit is shown.
            val tempOktion = mutableListOf<String>()
            for (item in oKtions1Items) {
                tempOktion.add(formatDistance(item.toFloat()))
            }
            newOktions1Items = tempOktion
        } else if (type == calorieType) {
            currentImage = R.mipmap.information_goal_calories_selected
            unit = caloriesUnit
        } else if (type == sleepType) {
            currentImage = R.mipmap.information_goal_sleep_selected
            unit = hourUnit
        }
        val optionsPickerView =
            OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                // options1 indexes the shown list, which has the same order and length as
                // oKtions1Items, so it picks the matching raw value.
                override fun onOptionsSelect(
                    options1: Int,
                    option2: Int,
                    options3: Int
                ) {
                    var confirmType: UserDeviceManager.Companion.UpdateType = UserDeviceManager.Companion.UpdateType.INIT_TYPE
                    // Edits the manager's current userInfo in place, sets the one goal for this
                    // type and passes it to update with the matching UpdateType; INIT_TYPE stays
                    // only if the type matches none of the branches.
                    val currentConfirm =
                        UserDeviceManager.getInstance().userInfo

                    if (type == 0) {
                        currentConfirm.stepGoal = oKtions1Items[options1].toInt()
                        confirmType = UserDeviceManager.Companion.UpdateType.USERINFO_STEPGOAL
                    } else if (type == distanceType) {
                        currentConfirm.distanceGoal = oKtions1Items[options1].toFloat()
                        confirmType = UserDeviceManager.Companion.UpdateType.USERINFO_DISTANCEGOAL
                    } else if (type == calorieType) {
                        currentConfirm.caloriesGoal = oKtions1Items[options1].toFloat()
                        confirmType = UserDeviceManager.Companion.UpdateType.USERINFO_CALORIEGOAL
                    } else if (type == sleepType) {

                        // The picked hours are stored as minutes, e.g. "8" becomes 480.
                        currentConfirm.sleepGoal = oKtions1Items[options1].toInt() * 60
                        confirmType = UserDeviceManager.Companion.UpdateType.USERINFO_SLEEPGOAL
                    }
                    UserDeviceManager.getInstance()
                        .update(confirmType,currentConfirm)
                    // Calling onResume here reloads userInfo and rewrites all four labels, so the
                    // row shows the new goal at once.
                    onResume()
                }

            })

                .setTitleColor(context.getTitleColor())//标题文字颜色
                .setSubmitColor(context.getButtonColor())//确定按钮文字颜色
                .setCancelColor(context.getButtonColor())//取消按钮文字颜色
                .setTitleText(subTitle)
                .setSelectOptions(currentIndex)
                .setDecorView(context.window.decorView.findViewById(android.R.id.content))
                .setLabels(unit.lowercase(Locale.ROOT), null, null)
                .setIcon(currentImage)
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSubmitText(context.getString(R.string.ok))//确定按钮文字
                .setCancelText(context.getString(R.string.button_cancel))//取消按钮文字
                .setTitleBgColor(context.getBgColor())//标题背景颜色 Night mode
                .setBgColor(context.getBgColor())//滚轮背景颜色 Night mode
                .build<Any>()


        // The wheel shows the possibly converted strings; the second and third wheels are given no
        // items.
        optionsPickerView.setNPicker(newOktions1Items, null, null)
        optionsPickerView.show()
        return
    }
}
