/*
 * Applies a sport mode chosen in the sport screen's mode dialog. It stores the mode type on the
 * fragment, updates the toolbar label, re-runs both presenter queries for the current date and
 * mode, and closes the dialog if it is still showing.
 */
package app.today.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.ViewIds
import app.util.AppLogger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.orunningplus.bean.SportModelItem
import com.dradanor.orunningplus.function.main.today.SportFragment
import com.dradanor.orunningplus.view.them.ToolbarTextView

class SportModeClickListener(val sportFragment: SportFragment, view: RecyclerView) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        val sportModelItem = adapter.data[position] as SportModelItem
        // The type is stored before querying because querySports reads it back from
        // sportFragment.sportModelType.
        sportFragment.sportModelType = sportModelItem.modelType
        AppLogger.log("当前选中  position $position   sportModelItem $sportModelItem ")
        val sport_modeTextView =
            sportFragment.requireView().findViewById<ToolbarTextView>(ViewIds.tv_sport_mode)
        sport_modeTextView.text = sportModelItem.modelTypeStr
        sportFragment.presenter.queryDeviceSports()
        sportFragment.presenter.querySports(sportFragment.date, sportFragment.sportModelType)
        if (sportFragment.modelDialog.isShowing) {
            sportFragment.modelDialog.dismiss()
        }
    }
}
