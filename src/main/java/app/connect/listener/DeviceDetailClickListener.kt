/*
 * Forwards a tap on a device detail row to EventBus by posting the row's ExpandModelEmpty in a
 * DEVICE_SELECT_ONCLICK MessageEvent.
 */
package app.connect.listener

import android.view.View
import app.event.MessageEvent
import app.expand.model.ExpandModelEmpty
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

object DeviceDetailClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        val userMode = adapter.data[position] as ExpandModelEmpty
        EventBus.getDefault().post(MessageEvent("DEVICE_SELECT_ONCLICK", userMode))

    }

}
