/*
 * Lists the watch faces for the connected device, lets the user send one to the watch, and shows
 * the send progress. initView creates one of four adapters, chosen by deviceType, and binds it to
 * its matching list field. The presenter and EventBus messages then fill those lists. A cloud dial
 * is downloaded through Aria in startDialDownload, and the download listener reports the first
 * half of progress. The device push reports its progress as DIAL_SEND_PROGRESS events, and
 * DIAL_SEND_END closes the send. While isSending is true, going back, opening the custom dial
 * screen and scrolling are all blocked. The EventBus registration made in initView is removed in
 * onDestroyView.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ViewIds
import app.ble.uuid.AppConfig
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.clockface.listener.ClockFaceCloudDialClickListener
import app.clockface.listener.ClockFaceCustomDialClickListener
import app.clockface.listener.ClockFaceRefreshListener
import app.clockface.listener.ClockFaceWatchFaceClickListener
import app.clockface.listener.DialConfirmListener
import app.clockface.listener.DialItemClickListener
import app.clockface.listener.DialSendTimeoutAction
import app.clockface.listener.IgnoreLongConsumer
import app.clockface.listener.ThrowableConsumer
import app.dial.request.DialPresenter as DialPresenterImpl
import h.a.a.a.a.healthdata.DialPresenter
import h.a.a.a.a.healthdata.DialView
import app.util.AppLogger
import app.util.getPathFromUri
import com.arialyy.aria.core.Aria
import com.chad.library.adapter.base.BaseQuickAdapter
import com.crrepa.ble.conn.bean.CRPWatchFaceInfo
import com.valbelia.bluetooth.bean.CustomClockDialItem
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.DialFitCloudBean
import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.view.ArrowDownloadButton
import com.dradanor.orunningplus.view.CommonDialog
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wang.avi.AVLoadingIndicatorView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ClockFaceFragment : BaseFragment(), DialView {

    /**
     * Created only inside loadData, so every other use checks isInitialized first.
     */
    lateinit var mPresenter: DialPresenter
    /**
     * Every use goes through a safe call, so progress updates and resets do nothing while this is
     * null.
     */
    @JvmField var progressButton: ArrowDownloadButton? = null
    @JvmField var progressView: View? = null
    /**
     * initView creates only the adapter that matches the device type; the other three stay null,
     * so their setNewData calls do nothing.
     */
    var dialAdapter: DialAdapter? = null
    var kctAdapter: KCTDialAdapter? = null
    var crpAdapter : CRPDialAdapter? = null
    var fitCloudAdapter: FitCloudDialAdapter? = null
    val requestCodeFile = 1
    /**
     * Cleared when DIAL_SEND_END arrives; while it is true, the back button, the custom button and
     * grid scrolling are all blocked.
     */
    @JvmField var isSending = false
    /**
     * Holds the 10-second timer started by startDialDownload; the download listener disposes of it
     * and sets it to null on the first progress or on completion.
     */
    var upgradeTimer : Disposable? = null
    /**
     * This only ever shows the custom button, never hides it, and only when a device is connected
     * and has one of the four listed types.
     */
    fun updateLoadingState() {
        if (AppCameraHolder.getInstance().isConnected()) {
            val type = UserDeviceManager.getInstance().deviceInfo.deviceType
            if (type == "DEVICE_FUNDO" || type == "DEVICE_OPLAYER"|| type == "DEVICE_FITCLOUD"
                || type == "DEVICE_CRP") {
                requireView().findViewById<Button>(ViewIds.btn_custom).apply {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_clock_face

    override fun initData() = Unit

    override fun initView() {
        registerEventBus(this)
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_dial).apply {
            setPrimaryColorsId(R.color.colorPrimary)
            setEnableLoadMore(false)
            setOnRefreshListener(ClockFaceRefreshListener(this@ClockFaceFragment))
            // Closes the refresh after five seconds as a fallback; the show methods and
            // DIAL_GET_LIST_ERROR close it sooner.
            finishRefresh(5000)
        }
        ("'" + OSportApplciation.context.resources.getString(R.string.refresh_last_update) + "' dd-MM HH:mm").let {   dateStr ->
            requireView().findViewById<ClassicsHeader>(ViewIds.srl_header_clock_face).setTimeFormat(SimpleDateFormat(dateStr, Locale.getDefault()))
        }
        // Compares simple class names, so the back arrow appears only when the host activity is
        // ClockFaceActivity.
        if (activity?.let { it::class.simpleName.equals(ClockFaceActivity::class.simpleName) } == true) {
            requireView().findViewById<ImageView>(ViewIds.iv_back).visibility = View.VISIBLE
        }

        updateLoadingState()

        requireView().findViewById<ToolbarTextView>(ViewIds.toolbar_title).text = getString(R.string.main_clock_face)
        Aria.download(this).register()
        // Stops and removes any leftover tasks so the queue starts empty.
        Aria.download(this).stopAllTask()
        Aria.download(this).removeAllTask(true)
        requireView().findViewById<ImageView>(ViewIds.iv_select_file).setOnClickListener {
            // Opens a chooser for any MIME type; the chosen file comes back in onActivityResult
            // under requestCodeFile.
            val intent = Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT)
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), requestCodeFile)
        }
        requireView().findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { 
            if (isSending) {
                showToast(getString(R.string.dial_send_tip))
            } else {
                activity?.finish()
            }
        }
        requireView().findViewById<Button>(ViewIds.btn_custom).setOnClickListener { 
            if (!AppCameraHolder.getInstance().isConnected()) {
                showToast(OSportApplciation.context.resources.getString(R.string.device_state_not_conn))
                return@setOnClickListener
            }
            if (isSending) {
                showToast(getString(R.string.dial_send_tip))

            } else {
                openActivity(CustomClockFaceActivity::class.java)
            }
        }
        // Scrolling is blocked while a dial is being sent
        val gridLayoutManager = object : GridLayoutManager(activity,2) {
            override fun canScrollVertically(): Boolean {
                return !isSending
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.rv_dial).apply {
            layoutManager = gridLayoutManager
            // Each device family has its own item type, list and click listener class; any type
            // not listed uses local dials.
            when (UserDeviceManager.getInstance().deviceInfo.deviceType) {
                "DEVICE_FUNDO" -> {
                    kctAdapter =  KCTDialAdapter(R.layout.item_watch_dial,kctDials).also {
                        it.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                        it.setOnItemChildClickListener(ClockFaceCustomDialClickListener(this@ClockFaceFragment))
                    }
                    adapter = kctAdapter
                }
                "DEVICE_CRP" -> {
                    crpAdapter = CRPDialAdapter(R.layout.item_watch_dial,crpDials).also {
                        it.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                        it.setOnItemChildClickListener(ClockFaceWatchFaceClickListener(this@ClockFaceFragment))
                    }
                    adapter = crpAdapter
                }
                "DEVICE_FITCLOUD"->{
                    fitCloudAdapter = FitCloudDialAdapter(R.layout.item_watch_dial,fitCloudDials).also {
                        it.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                        it.setOnItemChildClickListener(ClockFaceCloudDialClickListener(this@ClockFaceFragment))
                    }
                    adapter = fitCloudAdapter
                }
                else -> {
                    dialAdapter = DialAdapter(R.layout.item_watch_dial,localDials).also {
                        it.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                        it.setOnItemChildClickListener(DialItemClickListener(this@ClockFaceFragment))
                    }
                    adapter = dialAdapter
                }
            }
        }
    }

    override fun loadData() {
        // Creates the presenter once and only while a device is connected; if the first call finds
        // no connection, a later call, such as from UPDATE_TYPE_DIAL, can still create it.
        if (!::mPresenter.isInitialized) {
            if (AppCameraHolder.getInstance().isConnected()) {
                mPresenter = DialPresenterImpl()
                mPresenter.attachView(this)
                mPresenter.loadDials()
            }
        }
    }

    override fun onBecomeVisible() {

    }

    /**
     * The presenter callbacks refill the local and cloud lists in place with clear and addAll,
     * while the KCT and CRP events replace the list object outright.
     */
    var localDials= mutableListOf<LocalDialBean>()
    var kctDials = mutableListOf<CustomClockDialItem>()
    var crpDials= mutableListOf<CRPWatchFaceInfo>()
    var fitCloudDials= mutableListOf<DialFitCloudBean.DataBean>()

    override fun showLocalDials(dials: List<LocalDialBean>?) {
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_dial).finishRefresh()
        setLoadingVisible(false)
        updateLoadingState()
        // When dials is null, the current list is kept, but the refresh and the loading state
        // still end.
        dials?.let {
            localDials.clear()
            localDials.addAll(it)
            AppLogger.log("dialAdapter is null ${dialAdapter == null}  $dials")
            dialAdapter?.setNewData(localDials)
        }
    }

    override fun showCloudDial(dialData: DialFitCloudBean) {
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_dial).finishRefresh()
        setLoadingVisible(false)
        updateLoadingState()
        fitCloudDials.clear()
        fitCloudDials.addAll(dialData.data)
        fitCloudAdapter?.setNewData(fitCloudDials)
    }

    @JvmField var selectedPosition = -1

    override fun showLoading() {
        setLoadingVisible(false)
    }

    /**
     * The spinner and the dial list are always shown one at a time, never both.
     */
    fun setLoadingVisible(visible : Boolean){
        if (visible) {
            requireView().findViewById<AVLoadingIndicatorView>(ViewIds.avi_loading).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_dial).apply {
                visibility = View.GONE
            }
        } else {
            requireView().findViewById<AVLoadingIndicatorView>(ViewIds.avi_loading).apply {
                visibility = View.GONE
            }
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_dial).apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores a cancelled pick, a missing URI and an unresolved path. Only paths ending in
        // .zip or .bin open the confirm dialog, which carries the path to DialConfirmListener; any
        // other file shows an alert.
        if (requestCode == requestCodeFile) {
            if (resultCode == Activity.RESULT_OK) {
                val uri: Uri? = data?.data
                uri?.let {
                    val filepath = getPathFromUri(OSportApplciation.context, it)
                    AppLogger.log("filepath  $filepath")
                    if (filepath != null) {
                        if (filepath.endsWith(".zip") || filepath.endsWith(".bin")) {

                            // The non-null assertion on activity throws if the fragment is
                            // detached at this point.
                            val dialog: CommonDialog = createCommonDialog(activity!!, getString(R.string.settings_firmware), getString(R.string.firmware_find_new_version))
                            dialog.setOnClickBottomListener(DialConfirmListener(dialog, filepath))
                            dialog.show()
                        } else {
                            showAlert(getString(R.string.select_file_file), false, R.mipmap.settings_firmware, true)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

    /**
     * Takes a value from 0 to 100, where the download uses 0–50 and the device push fills the
     * rest.
     */
    fun updateDownloadProgress(progress:Int) {
        AppLogger.log("表盘推送进度 updateBtn $progress")
        progressButton?.setProgress(progress)
    }



    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.messageType) {
            "DIAL_SEND_START" -> {
                AppLogger.log("表盘推送开始")
            }
            "DIAL_SEND_END" -> {
                isSending = false
                AppLogger.log("表盘推送结束 ${event.message}")

                // The message must be a Boolean; any other type throws a ClassCastException.
                val tip = if (event.message as Boolean) {
                    getString(R.string.watchface_update_success)
                } else {
                    getString(R.string.watchpusherror)
                }
                showToast(tip)

                progressButton?.invalidate()
                // Resets and hides the bar so the next send starts again from zero.
                progressButton?.reset()
                progressButton?.visibility = View.GONE
                progressView?.visibility = View.GONE

            }
            "DIAL_SEND_PROGRESS" -> {
                var progress = event.message as Int
                AppLogger.log("表盘推送进度  1 $progress")
                // Values of 100 or more are halved, so 100 becomes 50 and 120 becomes 60; lower
                // values pass through unchanged.
                if (progress >= 100) progress /= 2

                AppLogger.log("表盘推送进度 $progress")
                updateDownloadProgress(progress)

            }
            "UPDATE_TYPE_DIAL" -> {
                // Does something only if no presenter exists yet.
                loadData()
            }
            "CONNECTION_SUCCESS" -> {
                AppLogger.log("连接成功  ${UserDeviceManager.getInstance().deviceInfo} ")
                // On reconnect, dials are reloaded only through an existing presenter.
                if (::mPresenter.isInitialized) {
                    mPresenter.loadDials()
                }
            }

            "CONNECTION_FAILED_RECONNECT", "CONNECTION_FAILED" -> {
                // Only the local dial list is cleared; the KCT, CRP and cloud lists keep their
                // items.
                localDials.clear()
                dialAdapter?.notifyDataSetChanged()
            }
            "DIAL_GET_LIST_ERROR"->{
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_dial).finishRefresh()
            }
            "DIAL_KCT_LIST" -> {
                setLoadingVisible(false)
                updateLoadingState()
                // Unchecked cast; the list is copied into a new object that then replaces
                // kctDials.
                kctDials = (event.message as List<CustomClockDialItem>).toMutableList()
                kctAdapter?.setNewData(kctDials)
                AppLogger.log("kct 表盘接收 ${kctAdapter?.data?.size}")
            }
            "DIAL_CRP_LIST" ->{
                //crp 表盘信息
                setLoadingVisible(false)
                updateLoadingState()
                crpDials = (event.message as List<CRPWatchFaceInfo>).toMutableList()
                crpAdapter?.setNewData(crpDials)
                AppLogger.log("crp 表盘接收 ${crpAdapter?.data?.size}")
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        Aria.download(this).resumeAllTask()
        Aria.download(this).unRegister()
        // Detaches only a presenter that loadData actually created.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }

     override fun onStart() {
         super.onStart()
         // Registers again on every start, so download callbacks reach this fragment after it
         // comes back.
         Aria.download(this).register()
     }
    override fun onStop() {
        super.onStop()
        AppLogger.log("Aria unRegister")
    }

    companion object {

        @JvmStatic
        fun startDialDownload(fragment: ClockFaceFragment, downloadPath: String?){
            AppLogger.log("downloadFile  $downloadPath")
            // A null path does nothing at all, and no timer is started.
            if (downloadPath != null) {
                // Stops and removes earlier tasks so that only this download reports to the
                // listener.
                Aria.download(fragment).stopAllTask()
                Aria.download(fragment).removeAllTask(true)
                val basePath: File = AppConfig.filesDir
                if (!basePath.exists()) {
                    basePath.mkdirs()
                }
                // Keeps the last four characters of the URL as the extension; for example,
                // .../face.bin saves as <filesDir>/<millis>.bin, and the time in milliseconds
                // keeps each name distinct.
                val filepath = "$basePath/${System.currentTimeMillis()}${downloadPath.substring(downloadPath.length - 4)}"
                Aria.download(fragment).load(downloadPath).setFilePath(filepath).create()

                // The timer fires once after 10 seconds and then completes, which runs
                // DialSendTimeoutAction, unless the download listener has disposed of it first.
                fragment.upgradeTimer = Observable.timer(10, TimeUnit.SECONDS)
                        .subscribe(IgnoreLongConsumer<Long>(), ThrowableConsumer<Throwable>(), DialSendTimeoutAction())
            }
        }
    }

    /** The dial presenter, or null before loadData made one. */
    val presenter: DialPresenter? get() = if (::mPresenter.isInitialized) mPresenter else null
}
