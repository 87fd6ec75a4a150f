/*
 * Shows the HRV breakdown of one ECG record and a block of advice chosen from the heart index. The
 * record comes from the sticky ECG_DETAIL_DATA EventBus event, which is delivered once initView
 * registers. The handler fills the progress bar and five index labels, then picks one of three
 * advice arrays, and showProposals joins that array into a single text. The advice strings are
 * resolved as properties at construction, before any event can arrive, and onDestroy unregisters
 * from the bus.
 */
package com.dradanor.orunningplus.function.ecg

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.ble.uuid.AppConfig
import app.event.MessageEvent
import app.util.DeviceUtils
import app.util.ResUtils
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.view.Progress.LevelProgressBar
import com.dradanor.orunningplus.view.them.ThemeTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class HrvActivity : BaseActivity() {
    override fun onClick(v: View) {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hrv
    }

    override fun initView() {
       initToolbar( getString(R.string.ecg_measurement), true)
        registerEventBus(this)

        (getView(R.id.iv_help) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@HrvActivity, WebViewActivity::class.java)
                intent.putExtra(AppConfig.intentUriKey, DeviceUtils.getHelpUrl())
                this@HrvActivity.startActivity(intent)
            }
        })
    }

    override fun initListeners() {

    }

    private var viewCache: HashMap<Int?, View?>? = null
    /**
     * Views are cached by id on first lookup; a null result is looked up again on each call.
     */
    override fun getView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    private var ecgBean: ECGBean? = null

    /**
     * As in the detail screen, a stored sticky event reaches this handler during registerEventBus,
     * on the registering thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onGetEvent(messageEvent: MessageEvent) {
        if (messageEvent.messageType == "ECG_DETAIL_DATA") {
            val ecgBean = messageEvent.message as ECGBean
            this.ecgBean = ecgBean
            // Bar scale example: healthHrvIndex 31 gives 31 / 155 × 100 = 20.
            if (ecgBean != null) {
                // HRV index shown as a percentage of 155
                (getView(R.id.lpb_hrv) as LevelProgressBar)
                    .setCurrX(((ecgBean!!.healthHrvIndex.toFloat() / 155) * 100).toInt())

                (getView(R.id.tv_hrv_1) as ThemeTextView).setText(ecgBean!!.healthFatigueIndex.toString())
                (getView(R.id.tv_hrv_2) as ThemeTextView).setText(ecgBean!!.healthLoadIndex.toString())
                (getView(R.id.tv_hrv_3) as ThemeTextView).setText(ecgBean!!.healthBodyIndex.toString())
                (getView(R.id.tv_hrv_4) as ThemeTextView).setText(ecgBean!!.healtHeartIndex.toString())
                (getView(R.id.tv_hrv_index) as ThemeTextView).setText(ecgBean!!.healthHrvIndex.toString())

                // Thresholds on healtHeartIndex: 70 or below picks healthAdvice, above 90 picks
                // heartAdviceHigh, and anything above 70 up to and including 90 falls to
                // heartAdviceNormal. For example, 70 gives healthAdvice, 90 gives normal and 91
                // gives high.
                when {
                    ecgBean.healtHeartIndex<=70->{
                        showProposals(healthAdvice)
                    }

                    ecgBean.healtHeartIndex>90->{
                        showProposals(heartAdviceHigh)
                    }
                    else->{
                        showProposals(heartAdviceNormal)
                    }


                }
            }
        }
    }

    /**
     * Kotlin runs property initializers in declaration order, so these strings are set before the
     * arrays below read them. An array declared above them would capture nulls.
     */
    val healthProposal1 = ResUtils.StringResHolder.getString( R.string.hrv_help_health_proposal_text1)
    val healthProposal2 = ResUtils.StringResHolder.getString( R.string.hrv_help_health_proposal_text2)
    val healthProposal3 = ResUtils.StringResHolder.getString( R.string.hrv_help_health_proposal_text3)
    val fatigueProposal = ResUtils.StringResHolder.getString( R.string.hrv_help_fatigue_proposal_text1)
    val loadProposal = ResUtils.StringResHolder.getString(  R.string.hrv_help_load_proposal_text1)
    val qualityProposal = ResUtils.StringResHolder.getString( R.string.hrv_help_quality_proposal_text1)
    val heartProposal =  ResUtils.StringResHolder.getString( R.string.hrv_help_heart_proposal_text1)

    /**
     * The three advice arrays differ only in their first entry, healthProposal1, 2 or 3. The
     * fatigue, load, quality and heart texts follow in the same order in each.
     */
    private val healthAdvice = arrayOf(
        healthProposal1,
        fatigueProposal,
        loadProposal,
        qualityProposal,
        heartProposal
    )

    private val heartAdviceNormal = arrayOf(
        healthProposal2,
        fatigueProposal,
        loadProposal,
        qualityProposal,
        heartProposal
    )

    private val heartAdviceHigh = arrayOf(
        healthProposal3,
        fatigueProposal,
        loadProposal,
        qualityProposal,
        heartProposal
    )

    /**
     * Each entry is followed by two newlines, which leaves a blank line between paragraphs and two
     * trailing newlines after the last entry. Five entries give ten newlines in total.
     */
    private fun showProposals(ss:  Array<String>) {
        val stringBuilder = StringBuilder()
        for (string in ss) {
            stringBuilder.append(string)
            stringBuilder.append("\n\n")
        }
        (getView(R.id.tv_hrv_text) as ThemeTextView).setText(stringBuilder.toString())
    }

    /**
     * Unregistering here matches the registerEventBus call in initView.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }
}
