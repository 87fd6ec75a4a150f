/*
 * Starts a send for a custom dial row when a child view is tapped, using the same guard as the
 * other dial listeners. If the fragment's isSending flag is already set it shows a tip. Otherwise
 * it sets the flag, shows and animates the row's progress views, and reads the CustomClockDialItem
 * at the tapped position. Its last step writes a log line only when the command sender from
 * AppCameraHolder is a NordicDfuManager.
 */
package app.clockface.listener

import android.view.View
import app.device.sync.AppCameraHolder
import app.device.sync.NordicDfuManager
import app.util.AppLogger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbelia.bluetooth.bean.CustomClockDialItem
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment

class ClockFaceCustomDialClickListener(private val clockFaceFragment: ClockFaceFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (clockFaceFragment.isSending) {
            clockFaceFragment.showToast(clockFaceFragment.getString(R.string.dial_send_tip))
        } else {
            clockFaceFragment.isSending = true
            // Both lookups are scoped to the tapped child view, so each is null if that view lacks
            // the id, and the safe calls below then skip it.
            clockFaceFragment.progressButton = view.findViewById(R.id.adb_send)
            clockFaceFragment.progressView = view.findViewById(R.id.alpha_view)
            clockFaceFragment.progressButton?.visibility = View.VISIBLE
            clockFaceFragment.progressView?.visibility = View.VISIBLE
            clockFaceFragment.progressButton?.startAnimating()
            // The adapter item must be a CustomClockDialItem, or this cast throws.
            val dialItem = adapter.getItem(position) as CustomClockDialItem
            val sysBLEDevice = AppCameraHolder.getInstance()
            val deviceManager = sysBLEDevice.bleCommandSender

            // Any other sender type falls through with no further action in this method.
            if (deviceManager is NordicDfuManager) {
                AppLogger.info("kct snedDial  $dialItem")
            }
        }
    }
}
