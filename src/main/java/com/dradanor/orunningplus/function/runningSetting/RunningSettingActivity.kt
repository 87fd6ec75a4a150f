/*
 * Explains three ways to keep the watch link alive in the background and opens the matching system
 * setting for each. initView fills each section with its title and message, and initListeners
 * wires the three buttons. onResume refreshes the battery button's state on every return. Each
 * button goes through openSetting, which falls back to the general settings screen.
 */
package com.dradanor.orunningplus.function.runningSetting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.widget.TextView
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity

/**
 * How to keep the watch connected in the background: battery optimisation, background activity
 * and power saving, each with a shortcut to the system setting.
 */
class RunningSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_running_setting

    override fun initView() {
        initToolbar(getString(R.string.settings_stability), true)
        setSection(R.id.tv_stability_battery, R.string.stability_battery_title, R.string.stability_battery_message)
        setSection(R.id.tv_stability_background, R.string.stability_background_permission_title, R.string.stability_background_permission_message)
        setSection(R.id.tv_stability_eco, R.string.stability_eco_title, R.string.stability_eco_message)
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.bt_stability_battery).setOnClickListener {
            // The battery-optimisation request exists from API 23; on older systems the button
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                openSetting(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
            }
        }
        findViewById<TextView>(R.id.bt_stability_background).setOnClickListener {
            openSetting(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
        }
        findViewById<TextView>(R.id.bt_stability_eco).setOnClickListener {
            openSetting(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
        }
    }

    /** The battery row says whether the app is already left out of battery optimisation. */
    override fun onResume() {
        super.onResume()
        // Below API 23 there is no battery optimisation, so it counts as already ignored; checking
        // on every resume updates the button after returning from the setting.
        val ignoring = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            (getSystemService(POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)
        val button = findViewById<TextView>(R.id.bt_stability_battery)
        button.isEnabled = !ignoring
        button.setText(if (ignoring) R.string.stability_have_open else R.string.stability_fast_setting)
    }

    private fun setSection(viewId: Int, titleId: Int, messageId: Int) {
        // Title and message share one view, split by a line break.
        findViewById<TextView>(viewId).text = StringBuilder(getString(titleId)).append('\n').append(getString(messageId))
    }

    /** Devices without the given settings page get the general settings. */
    private fun openSetting(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
