/*
 * Runs the action attached to a tapped settings row. A null function is only logged, a String is
 * posted on EventBus under SharedHolder.COMPANION, and anything else is invoked as a no-argument
 * callback on the click thread.
 */
package app.reminder

import android.view.View
import app.ble.uuid.SharedHolder
import app.event.MessageEvent
import app.util.AppLogger
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.orunningplus.bean.SettingItem

object SettingItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        val data = adapter.data[position] as SettingItem
        if (data.function == null) {
            AppLogger.log("该项不执行方法  ")
        } else if (data.function is String) {
            // A command for the watch ("FIND_DEVICE"), sent through BleService.
            EventBus.getDefault().post(MessageEvent(SharedHolder.COMPANION, data.function!!))
        }else{
            // Any other non-null value is treated as a callback; a value that is not a function
            // makes this cast throw.
            @Suppress("UNCHECKED_CAST")
            val function = data.function as () -> Unit
            AppLogger.log("点击可执行方法   $function")
            function.invoke()
        }
    }
}
