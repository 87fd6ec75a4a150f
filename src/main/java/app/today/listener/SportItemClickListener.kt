/*
 * Opens sport details for a tapped sport row. The row's SportBean is posted as a sticky SPORT_DATE
 * event before the activity starts, so it stays available to subscribers that register after the
 * post.
 */
package app.today.listener

import android.content.Intent
import android.view.View
import app.util.AppLogger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.function.main.today.SportFragment
import org.greenrobot.eventbus.EventBus
import app.event.MessageEvent

class SportItemClickListener(var sportFragment: SportFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        var dat : SportBean = adapter.data[position] as SportBean

        AppLogger.log("運動界面  sportBean  $dat")
        EventBus.getDefault().postSticky(MessageEvent("SPORT_DATE", dat))

        var mIntent= Intent(sportFragment.activity, SportDetailsActivity::class.java)
        // The intent carries no extras; the bean travels only through the sticky event.
        sportFragment.openActivityWithIntent(mIntent)
    }

}
