/*
 * Shows one ECG record: the HRV progress bar, four health indices, heart rate, the
 * systolic/diastolic pair and the waveform, plus a report button and a help link. The record
 * arrives as a sticky EventBus MessageEvent of type ECG_DETAIL_DATA. Registration happens inside
 * initView, so a sticky event that was already posted is delivered during that call and fills the
 * views at once. The report button's listener receives the record, and onDestroy unregisters from
 * the bus.
 */
package com.dradanor.orunningplus.function.ecg

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.ble.uuid.AppConfig
import app.event.MessageEvent
import app.ecg.calibration.listener.EcgDetailClickListener
import app.util.DeviceUtils
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.view.Progress.LevelProgressBar
import com.dradanor.orunningplus.view.ecg.EcgShowView
import com.dradanor.orunningplus.view.them.ThemeTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class EcgDetailsActivity : BaseActivity() {
    /**
     * Sticky with POSTING means the handler runs on the posting thread, or on the registering
     * thread for a stored sticky event. Events of any other messageType are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onGetEvent(messageEvent: MessageEvent) {
        if (messageEvent.messageType == "ECG_DETAIL_DATA") {
            val ecgBean = messageEvent.message as ECGBean
            this.ecgBean = ecgBean
            // Worked value for the bar: healthHrvIndex 93 gives 93 / 155 = 0.6, times 100 = 60.
            // The float result is truncated, so 100 gives 64.5 and then 64, and any value above
            // 155 yields more than 100.
            if (ecgBean != null) {
                // HRV index shown as a percentage of 155
                (getView(R.id.lpb_hrv) as LevelProgressBar)
                    .setCurrX(((ecgBean!!.healthHrvIndex.toFloat() / 155) * 100).toInt())

                (getView(R.id.tv_hrv_1) as ThemeTextView).setText(ecgBean!!.healthFatigueIndex.toString())
                (getView(R.id.tv_hrv_2) as ThemeTextView).setText(ecgBean!!.healthLoadIndex.toString())
                (getView(R.id.tv_hrv_3) as ThemeTextView).setText(ecgBean!!.healthBodyIndex.toString())
                (getView(R.id.tv_hrv_4) as ThemeTextView).setText(ecgBean!!.healtHeartIndex.toString())
                (getView(R.id.tv_hrv_5) as ThemeTextView).setText(ecgBean!!.ecgHR.toString())
                (getView(R.id.tv_hrv_6) as ThemeTextView).setText(ecgBean!!.ecgSBP.toString() + "/" + ecgBean!!.ecgDBP)
                (getView(R.id.esv_detail) as EcgShowView).setData(
                 ecgBean?.ecgDataArr,
                    1
                )


                (getView(R.id.btn_report) as Button).setOnClickListener(EcgDetailClickListener(ecgBean))
            }
        }
    }

    override fun onClick(v: View) {

    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ecg_details
    }

    override fun initView() {
        initToolbar( getString(R.string.ecg_measurement), true)
        // Registering at this point, after the toolbar, triggers immediate delivery of a stored
        // sticky event. onDestroy undoes the registration.
        registerEventBus(this)


        (getView(R.id.iv_help) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The help icon opens WebViewActivity with the URL from DeviceUtils.getHelpUrl,
                // passed under AppConfig.intentUriKey.
                val intent = Intent(this@EcgDetailsActivity, WebViewActivity::class.java)
                intent.putExtra(AppConfig.intentUriKey, DeviceUtils.getHelpUrl())
                this@EcgDetailsActivity.startActivity(intent)
            }
        })
    }

    override fun initListeners() {

    }

    private var viewCache: HashMap<Int?, View?>? = null
    override fun getView(id: Int): View? {
        // Same lazy id cache as in CalibrationActivity: a null lookup result is stored and
        // searched again on the next call.
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in initView, so the bus stops calling this activity once it
        // is destroyed.
        unregisterEventBus(this)
    }

    /**
     * Holds the record from the most recent ECG_DETAIL_DATA event.
     */
    private var ecgBean: ECGBean? = null
}
