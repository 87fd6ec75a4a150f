/*
 * Handles a tap on a child view of a cloud dial row: while a send is in progress it only shows a
 * tip, otherwise it claims the fragment's isSending flag. It then starts the row's progress
 * animation and hands the item's binUrl to ClockFaceFragment.startDialDownload.
 */
package app.clockface.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.bean.DialFitCloudBean
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment

class ClockFaceCloudDialClickListener(private val clockFaceFragment: ClockFaceFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (clockFaceFragment.isSending) {
            clockFaceFragment.showToast(clockFaceFragment.getString(R.string.dial_send_tip))
        } else {
            // Setting the flag first makes further taps, and refreshes, hit the tip branch instead
            // of starting a second send.
            clockFaceFragment.isSending = true
            // The clicked row's button and overlay are stored on the fragment, so the fragment
            // holds the views of this row.
            clockFaceFragment.progressButton = view.findViewById(R.id.adb_send)
            clockFaceFragment.progressView = view.findViewById(R.id.alpha_view)
            clockFaceFragment.progressButton?.visibility = View.VISIBLE
            clockFaceFragment.progressView?.visibility = View.VISIBLE
            clockFaceFragment.progressButton?.startAnimating()

            // The cast throws ClassCastException if the adapter holds any other item type at this
            // position.
            val dataBean = adapter.getItem(position) as DialFitCloudBean.DataBean
            ClockFaceFragment.startDialDownload(clockFaceFragment,dataBean.binUrl)
        }
    }
}
