/*
 * Routes a tap on the today screen's multi-type list to a detail screen chosen by the row's view
 * type. Sport and ECG rows pass their row data as sticky EventBus events. Blood oxygen,
 * temperature and blood pressure rows pass todayDate.time as the TodayDate extra. Every other type
 * opens DetailsActivity with the type as an extra, plus a sticky TodayDate event.
 */
package app.today.listener

import android.content.Intent
import android.view.View
import app.event.MessageEvent
import app.util.AppLogger
import h.a.a.a.a.healthdata.TodayDataItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.function.details.DetailsActivity
import com.dradanor.orunningplus.function.details.bpDeatails.BPDetailsActivity
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.function.details.tempDeatails.TempDetailsActivity
import com.dradanor.orunningplus.function.ecg.HrvActivity
import com.dradanor.orunningplus.function.main.today.TodayFragment
import com.dradanor.osportplus.function.bloodoxygen.BloodOxygenActivity
import org.greenrobot.eventbus.EventBus

class TodayItemClickListener(var fragment: TodayFragment):BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        // The view type, not the data class, picks the branch. For example, type 5 opens
        // TempDetailsActivity, and an unlisted type such as 1 falls through to DetailsActivity.
        var type=adapter.getItemViewType(position)
        when (type) {
            // sport
            3 -> {
                AppLogger.log("多布局识别:   $type")

                // A type 3 row must hold a TodayDataItem wrapping a SportBean; any other payload
                // makes a cast throw.
                val sport_data = adapter.data[position] as TodayDataItem
                val dat = sport_data.data as SportBean
                EventBus.getDefault().postSticky(MessageEvent("SPORT_DATE", dat))
                fragment.openActivity(SportDetailsActivity::class.java)
            }
            // blood oxygen
            9 -> {
                AppLogger.log("layout type is bo")

                val intent = Intent(
                    fragment.activity,
                    BloodOxygenActivity::class.java
                )
                // Only the date's time value is passed; no row data is read for this type.
                intent.putExtra("TodayDate", fragment.todayDate.time)
                fragment.openActivityWithIntent(intent)
            }
            // temperature
            5 -> {
                AppLogger.log("layout type is temp")
                val intent = Intent(
                    fragment.activity,
                    TempDetailsActivity::class.java
                )
                intent.putExtra("TodayDate", fragment.todayDate.time)
                fragment.openActivityWithIntent(intent)
            }
            // ECG
            11 -> {
                // A type 11 row must wrap an ECGBean, or the cast throws.
                val sport_data = adapter.data[position] as TodayDataItem
                val hrv = sport_data.data as ECGBean
                // Here the activity is started before the event is posted. Because the event is
                // sticky, a subscriber that registers after the post still receives it.
                fragment.openActivity(HrvActivity::class.java)
                EventBus.getDefault().postSticky(MessageEvent("ECG_DETAIL_DATA", hrv))
            }
            // blood pressure
            8 -> {
                AppLogger.log("layout type is bo")
                val intent = Intent(
                    fragment.activity,
                    BPDetailsActivity::class.java
                )
                intent.putExtra("TodayDate", fragment.todayDate.time)
                fragment.openActivityWithIntent(intent)
            }
            else -> {
                val intent = Intent(
                    fragment.activity,
                    DetailsActivity::class.java
                )
                // The raw view type is passed under TodayDataType. The date goes through a sticky
                // event carrying the todayDate object itself rather than its time value.
                intent.putExtra("TodayDataType", type)
                fragment.openActivityWithIntent(intent)
                EventBus.getDefault().postSticky(MessageEvent("TodayDate", fragment.todayDate))
            }
        }
    }
}
