/*
 * Handles a tap on an ECG list row by posting the tapped item as a sticky ECG_DETAIL_DATA event on
 * the default EventBus, so a subscriber that registers later still receives it.
 */
package app.ecg.list

import android.view.View
import app.event.MessageEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.orunningplus.bean.ECGBean
import org.greenrobot.eventbus.EventBus

object EcgItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Any item that is not an ECGBean throws ClassCastException here.
        val ecgBean = adapter.getItem(position) as ECGBean
        EventBus.getDefault().postSticky(MessageEvent("ECG_DETAIL_DATA", ecgBean))
    }
}
