/*
 * Starts a send for a watch face row when one of its child views is tapped. If a send is already
 * running it only shows a tip. Otherwise it sets isSending, shows and animates the row's progress
 * views, and passes the file of the tapped CRPWatchFaceInfo to
 * ClockFaceFragment.startDialDownload.
 */
package app.clockface.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.crrepa.ble.conn.bean.CRPWatchFaceInfo
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment

class ClockFaceWatchFaceClickListener(private val clockFaceFragment: ClockFaceFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        if (clockFaceFragment.isSending) {
            clockFaceFragment.showToast(clockFaceFragment.getString(R.string.dial_send_tip))
        } else {
            // Set before any other step, so repeated taps and refreshes are turned away with the
            // tip.
            clockFaceFragment.isSending = true
            clockFaceFragment.progressButton =
                view.findViewById(R.id.adb_send)
            clockFaceFragment.progressView = view.findViewById(R.id.alpha_view)
            clockFaceFragment.progressButton?.visibility = View.VISIBLE
            clockFaceFragment.progressView?.visibility = View.VISIBLE
            clockFaceFragment.progressButton?.startAnimating()
            // The item at this position must be a CRPWatchFaceInfo, or the cast throws.
            val crpWatchFaceInfo = adapter.getItem(position) as CRPWatchFaceInfo
            ClockFaceFragment.startDialDownload(clockFaceFragment,crpWatchFaceInfo.file)
        }
    }
}
