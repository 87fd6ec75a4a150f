/*
 * Handles pull-to-refresh on the dial list. It refuses while a dial is being sent, closing the
 * refresh and showing a tip. If the fragment has a presenter, it checks for a connected network
 * and then asks the presenter to load dials, or finishes the refresh as failed. Without a
 * presenter it falls back to the fragment's own loadData.
 */
package app.clockface.listener

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import app.network.ViewIds
import app.util.AppLogger
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ClockFaceRefreshListener(private val clockFaceFragment: ClockFaceFragment) : com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        val presenter = clockFaceFragment.presenter
        if (clockFaceFragment.isSending) {
            // This closes the layout found by id through requireView, not the refreshLayout
            // argument, and requireView throws if the fragment has no view.
            clockFaceFragment.requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_dial).finishRefresh()
            clockFaceFragment.showToast(clockFaceFragment.getString(R.string.dial_send_tip))
        } else {
            if (presenter != null) {
                AppLogger.info("mPresenter 发起请求")
                val context = clockFaceFragment.attachedContext
                // let on the listener just runs the block and yields its last expression as the
                // Boolean.
                val isNetworkConnected : Boolean = let {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // From API 23 the active network's capabilities are used; a network counts
                    // only if it has a Wi-Fi, cellular or Ethernet transport, and null
                    // capabilities (no active network) mean not connected.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val network = connectivityManager.activeNetwork
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    } else {
                        // Before API 23 the deprecated NetworkInfo is used; a null result means no
                        // active network.
                        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                        activeNetworkInfo != null && activeNetworkInfo.isConnected
                    }
                }

                if (isNetworkConnected) {
                    presenter.loadDials()
                } else {
                    AppLogger.warn("网络未连接 请求表盘 ")
                    // false marks the refresh as failed rather than successful.
                    refreshLayout.finishRefresh(false)
                }
            } else {
                AppLogger.info("mPresenter 未初始化")
                // Here no connectivity check is made before loadData.
                clockFaceFragment.loadData()
            }
        }
    }
}
