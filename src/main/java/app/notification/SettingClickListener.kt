/*
 * Runs the action stored in a tapped settings row, unless that row shows a switch.
 */
package app.notification

import android.view.View
import app.util.AppLogger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.orunningplus.bean.SettingItem

object SettingClickListener : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, v: View, position: Int) {
        val bean = (adapter.data)[position] as SettingItem
        val any = bean.function
        // Only a zero-argument function passes the cast inside the try; any other arity, or an
        // exception thrown by the action itself, is logged instead of crashing the click.
        if (any is Function<*>) {
            if (!bean.isShowSwitch) {
                try {
                    (bean.function as () -> Unit).invoke()
                } catch (e: Exception) {
                    AppLogger.info("方法执行出错 $e ")
                }
            }
        } else {
            AppLogger.info("未知事件  settings fragment")
        }
    }


}
