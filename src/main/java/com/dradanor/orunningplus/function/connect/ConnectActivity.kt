/*
 * Lists nearby watches while a scan runs and reports the link state until a connection succeeds.
 * initData starts an optional block-list download, then either asks for Bluetooth through a dialog
 * or starts scanning at once. Event-bus scan results are deduplicated by MAC address into
 * deviceList, which deviceAdapter displays. updateStatus and ConnectPresenter keep the state line
 * in step with the scan. A successful link closes the screen after one second, and a failed one
 * enables the list again.
 */
package com.dradanor.orunningplus.function.connect

import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.listener.BluetoothDialogListener
import app.connect.listener.ConnectHttpCallback
import app.connect.listener.DelayFinishListener
import app.connect.listener.DeviceClickListener
import app.connect.listener.RefreshListener
import app.device.sync.AppCameraHolder
import app.event.MessageEvent
import app.network.ViewIds
import app.util.AppLogger
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.view.CommonDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tapadoo.alerter.Alerter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Scans for watches and connects the one the user picks (DeviceClickListener). Scan results arrive
 * as "SCAN_RESULT" events while isScanning is set; the link state as "BLUETOOTH_MESSAGE".
 */
class ConnectActivity : BaseActivity() {

    /**
     * searchDevices sets this and SCAN_ERROR clears it. While it is false, scan results are
     * dropped and onDestroy does not stop the scan.
     */
    @JvmField
    var isScanning = false

    /** Set when the screen closes from the Bluetooth dialog. */
    @JvmField
    var exitRequested = false

    /** The rows of deviceAdapter, in the same order. */
    @JvmField
    val deviceList = ArrayList<BluetoothDeviceInfo>()

    /**
     * Built in initView on deviceList, so rows appear by adding to that list and calling
     * notifyDataSetChanged.
     */
    lateinit var deviceAdapter: DeviceAdapter

    val presenter = ConnectPresenter()

    /** The state line under the list. */
    lateinit var connectState: TextView

    /** Answer of the block-list address (ConnectHttpCallback). */
    @JvmField
    var responseText = ""

    /** The device block list: upper-case name without spaces -> [company name, company url]. */
    val companyJson: String
        get() = responseText

    override fun getLayoutId(): Int = R.layout.activity_connect

    override fun initView() {
        initToolbar(getString(R.string.settings_conn), true)
        connectState = findViewById(R.id.tv_connect_state)
        deviceAdapter = DeviceAdapter(R.layout.item_device, deviceList)
        deviceAdapter.setOnItemClickListener(DeviceClickListener(this))
        val rv = findViewById<RecyclerView>(ViewIds.rv_devices)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = deviceAdapter
        val refresh = findViewById<View>(R.id.srl_devices) as RefreshLayout
        refresh.setOnRefreshListener(RefreshListener(this))
        refresh.setOnLoadMoreListener(DelayFinishListener.INSTANCE)
    }

    override fun initData() {
        registerEventBus(this)
        // The block list lives at an address that Remote Config gives; none configured, none read.
        val url = OSportApplciation.getFirebaseRemoteConfig().getString("shielddevice_url")
        // The answer arrives later through ConnectHttpCallback; until then companyJson is empty.
        if (url.isNotEmpty()) {
            OkHttpClient().newCall(Request.Builder().url(url).build()).enqueue(ConnectHttpCallback(this))
        }
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter, or with Bluetooth off, the dialog takes over and no scan starts here.
        if (adapter == null || !adapter.isEnabled) {
            val dialog = CommonDialog(this)
            dialog.setTitle(getString(R.string.bluetooth_permission_title))
                .setMessage(getString(R.string.bluetooth_tip))
                .setOnClickBottomListener(BluetoothDialogListener(this, dialog))
            dialog.show()
            return
        }
        searchDevices()
        updateStatus(1)
    }

    /** Starts a new scan; the list fills from "SCAN_RESULT". */
    fun searchDevices() {
        isScanning = true
        findViewById<RecyclerView>(ViewIds.rv_devices).isEnabled = true
        AppCameraHolder.getInstance().startScan()
    }

    /** 1 searching, 2 search failed, anything else: the list or "no watch found". */
    fun updateStatus(status: Int) {
        // Status 0 after a device arrives gives an empty text, which the presenter hides. With an
        // empty list, the same status shows the not-found text instead.
        val text = when {
            status == 1 -> getString(R.string.connect_searching)
            status == 2 -> getString(R.string.connect_search_error)
            deviceList.isEmpty() -> getString(R.string.welcome_connect_notdevice)
            else -> ""
        }
        presenter.updateState(connectState, text)
    }

    fun showConnectState(msg: String, isShowProgress: Boolean, icon: Int, isSwipeable: Boolean) {
        Alerter.create(this)
            .enableProgress(isShowProgress)
            .setIcon(icon)
            .setDismissable(isSwipeable)
            .setBackgroundColorInt(ContextCompat.getColor(this, R.color.bt_grey_color))
            .setText(msg)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Unknown types are ignored, and so is a BLUETOOTH_MESSAGE whose message is not a String.
        when (event.messageType) {
            "SCAN_RESULT" -> {
                val info = event.message as BluetoothDeviceInfo
                val mac = info.scanResult.bleDevice?.macAddress
                // Drops results that arrive after the scan ended, and duplicates by MAC. Two
                // devices whose MAC is null count as one here, because null equals null.
                if (!isScanning || deviceList.any { it.scanResult.bleDevice?.macAddress == mac }) return
                deviceList.add(info)
                deviceAdapter.notifyDataSetChanged()
                updateStatus(0)
            }
            "SCAN_ERROR" -> {
                isScanning = false
                updateStatus(2)
            }
            "BLUETOOTH_MESSAGE" -> onLinkState(event.message as? String ?: return)
        }
    }

    private fun onLinkState(state: String) {
        AppLogger.log("ConnectActivity $state")
        when (state) {
            "CONNECTION_SUCCESS" -> {
                val text = getString(R.string.device_state_success)
                showConnectState(text, false, R.mipmap.today_connect, true)
                presenter.updateState(connectState, text)
                // Waits 1000 ms before finishing, so the success banner and state line are seen
                // first.
                Handler(Looper.getMainLooper()).postDelayed({ finish() }, 1000)
            }
            "CONNECTION_FAILED", "CONNECTION_FAILED_RESET" -> {
                // The two failure states are handled alike and differ only in their text.
                val text = getString(if (state == "CONNECTION_FAILED") R.string.device_state_failed else R.string.rebind_error)
                showConnectState(text, false, R.mipmap.today_disconnect, true)
                presenter.updateState(connectState, text)
                // Enables the list again so another device can be picked.
                findViewById<RecyclerView>(ViewIds.rv_devices).isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        // Stops a scan that is still marked running, so it does not outlive the screen.
        if (isScanning) {
            AppCameraHolder.getInstance().stopScan()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Static access to the adapter for Java callers.
         */
        @JvmStatic
        fun getAdapter(activity: ConnectActivity): DeviceAdapter = activity.deviceAdapter
    }
}
