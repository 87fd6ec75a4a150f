/*
 * Drives the start-sport screen: a horizontal list of sport types read from a colon-separated
 * preference, the total distance for the selected type, heart-rate and connect indicators, and a
 * GPS signal icon. initView builds the list and wires the buttons. Picking an item saves
 * SPORT_CURR_MODEL and calls updateTotalDistance, which loadData also calls. onBecomeVisible
 * switches between the bpm and connect views using the device connection and stored HeartRateBean
 * rows. The event bus is registered in onStart and released in onStop, so satellite-count events
 * only arrive while the fragment is started.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.sync.AppCameraHolder
import app.event.MessageEvent
import app.sport.gps.PermissionDialogListener
import app.util.AppLogger
import app.util.PreferenceStore
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportTypeBean
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_start_sport.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Describe:开始运动界面
 *
 */
class StartSportFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var sportAdapter: SelectSportAdapter? = null
    /**
     * Read once, when the fragment is built, from SPORT_CURR_MODEL with a default of 1; the item
     * click handler keeps this field and the preference in step.
     */
    @JvmField var currentSportType = PreferenceStore.instance.getInt("SPORT_CURR_MODEL", 1)
    /**
     * Shared backing list given to SelectSportAdapter; the click handler and onActivityResult
     * change it in place and then notify the adapter.
     */
    private val sportTypes = mutableListOf<SportTypeBean>()
    override fun getLayoutId() = R.layout.fragment_start_sport

    override fun initView() {
        iv_add_sport.setOnClickListener {
            // Request code 1 is the value onActivityResult checks before rebuilding the list.
            startActivityForResult(Intent(activity, ManagerSportActivity::class.java), 1)
        }

        cd_go.setOnClickListener {
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            // Throws if the fragment is not attached to a context when clicked.
            val ctx = context!!
            val title = OSportApplciation.getContext().resources.getString(R.string.use_location)
            val content = OSportApplciation.getContext().resources.getString(R.string.location_tip)
            val dialog = createCommonDialog(ctx, title, content)
            // The click only shows the location dialog; what follows is handled by
            // PermissionDialogListener, which receives this fragment, the permission array and the
            // dialog.
            dialog.setOnClickBottomListener(PermissionDialogListener(this, permissions, dialog)).show()
        }

        ttv_total.setOnClickListener {
            //跳转到历史记录
            openActivity(SportHistoryActivity::class.java)
        }

        iv_goal.setOnClickListener {
            val i = Intent(activity, MotionSettingsActivity::class.java)
            i.putExtra("SETTINGS_TYPE", 1)
            startActivity(i)

            //跳转到目标
        }

        iv_settings.setOnClickListener {
            val i = Intent(activity, MotionSettingsActivity::class.java)
            i.putExtra("SETTINGS_TYPE", 0)
            startActivity(i)
            //跳转到设置
        }

        ttv_conn.setOnClickListener {
            //跳转到设备连接
            openActivityWithIntent(Intent(activity, ConnectActivity::class.java))
        }


        // Ids are stored joined by ':', so the default gives 1, 2, 6, 4; a piece that is not an
        // integer makes toInt throw.
        val sports = PreferenceStore.instance.getString("SPORT_MODEL", "1:2:6:4").split(":")
        sports.map {
            it.toInt()
        }.forEach {
            // Type 3 is always left out, so a stored "1:3:2" shows only 1 and 2.
            if (it != 3) {
                sportTypes.add(SportTypeBean(it, it == currentSportType))

            }
        }
        AppLogger.log("dateList  " + sportTypes.size)

        sportAdapter = SelectSportAdapter(R.layout.item_layout_sport, sportTypes)
        val fullyLinearLayoutManager =
            LinearLayoutManager(activity)
        fullyLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        // Every bean is re-marked against the clicked type, so the old selection is cleared. The
        // choice is then saved and the distance label refreshed.
        sportAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as SportTypeBean
            currentSportType = data.type
            sportTypes.forEach {
                it.isSelect = it.type == currentSportType
            }

            PreferenceStore.instance.putInt("SPORT_CURR_MODEL", currentSportType)

            adapter.notifyDataSetChanged()
            updateTotalDistance(currentSportType)
        }
        rv_sport_model.apply {
            layoutManager = fullyLinearLayoutManager
            adapter = sportAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBecomeVisible() {
        val bleAddress = app.text.Helpers.getBleAddress2();
        if (AppCameraHolder.instance.isDeviceConnected()) {
            val findAll =
                HeartRateBean().query {
                    equalTo("macAddress", bleAddress)
                }

            // Shows bpm only when heart rate is supported (default true) and this address has at
            // least one stored reading; otherwise ttv_bpm keeps its current visibility.
            if (PreferenceStore.instance.getBoolean("device_support_hr", true) && findAll.isNotEmpty())
                ttv_bpm.visibility = View.VISIBLE
            ttv_conn.visibility = View.GONE
        } else {
            ttv_bpm.visibility = View.GONE
            ttv_conn.visibility = View.VISIBLE
        }


        // Sorted newest first, so first() is the latest reading. The text is set even when
        // disconnected, while the view may be hidden.
        val heartrateBeans = HeartRateBean().querySorted(
            "date", Sort.DESCENDING
        ) { equalTo("macAddress", bleAddress) }

        if (PreferenceStore.instance.getBoolean("device_support_hr", true) && heartrateBeans.isNotEmpty()) {
            ttv_bpm.text =
                StringBuilder().append(heartrateBeans.first().heartrate).append(" ").append(getString(R.string.today_bpm_oneup)).toString()
        }
    }

    override fun initListener() {
    }

    override fun loadData() {
        updateTotalDistance(currentSportType)
    }

    /**
     * Adds up the distance of every SportBean whose model equals sportType; with no rows the label
     * shows "00.00".
     */
    fun updateTotalDistance(sportType: Int) {
        val sportBeans = SportBean().query {
            equalTo("model", sportType)
        }
        //该运动类型的累计距离
        var totalDistance = 0.0
        sportBeans.forEach {
            totalDistance += it.distance
        }
        // Pads to two integer digits and rounds to two decimals, e.g. 3.456 becomes "03.46" and
        // 123.4 becomes "123.40". The separator is forced to '.', so locales that use a comma
        // still show a dot.
        val df = DecimalFormat("00.00")
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        ttv_center_text.text = df.format(totalDistance.toFloat())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("requestCode $requestCode" + "   resultCode " + resultCode + "  data " + data)
        if (requestCode == 1) {
            when (resultCode) {
                1 -> {
                    data?.let {
                        data.getIntArrayExtra("result")

                        // Rebuilt from the preference, not the intent, with the same type-3
                        // filter; currentSportType is kept, so if it was removed no item is
                        // selected.
                        val types = PreferenceStore.instance.getString("SPORT_MODEL", "1:2:6:4").split(":")
                        val sports = types.map { it.toInt() }

                        sportTypes.clear()
                        sports.filter { it != 3 }.forEach {
                            sportTypes.add(SportTypeBean(it, it == currentSportType))
                        }
                        sportAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterEventBus in onStop.
        registerEventBus(this)

    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.messageType) {
            "UPDATE_TYPE_GPS_COUNT" -> {
                // The message must be an Int; any other type throws ClassCastException.
                val em = event.message as Int
                AppLogger.log("接收卫星数量 $em ")
                // Above 30 is strong, 21–30 medium, 11–20 weak, and 10 or fewer none; e.g. 25
                // gives medium and exactly 30 also gives medium.
                val s = if (em > 30) {
                    ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_strong)!!
                } else if (em > 20) {
                    ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_medium)!!
                } else if (em > 10) {
                    ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_weak)!!
                } else {
                    ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_no)!!
                }
                // Places the icon at the end of the text, with no other drawables.
                ttv_gps_count.setCompoundDrawablesWithIntrinsicBounds(null,null,s,null);

            }
        }
    }

}
