/*
 * Handles a tap on a row of the connect screen's device list. It first stops scanning, then takes
 * one of two paths. A DEVICE_UNKNOWN entry is a classic Bluetooth device: its bonded and connected
 * state is checked by reflection, and a device that is already connected gets a dialog instead of
 * a connection. Any other entry is a BLE scan result: its name can redirect to ShieldActivity or
 * FirmwareUpdateActivity; otherwise AppCameraHolder is asked to connect and the list is disabled.
 * Every path that reaches the end shrinks the list to the tapped entry.
 */
package app.connect.listener

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.ViewIds
import app.device.sync.AppCameraHolder
import app.util.AppLogger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity
import com.dradanor.orunningplus.function.shield.ShieldActivity
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * 设备列表点击连接功能（点击连接注册的监听）
 *
 */
class DeviceClickListener(private val activity: ConnectActivity) :BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        // The scanning flag and the holder's scan are both reset before any check, so they stay
        // reset even when a later check returns early.
        activity.isScanning = false
        val instance = AppCameraHolder.getInstance()
        instance.stopScan()
        // position indexes activity.deviceList directly, which lines up with the adapter only
        // because that same list is handed to the adapter at the end of this method.
        val info = activity.deviceList[position]

        if (info.deviceType == "DEVICE_UNKNOWN") {

            // Without a BluetoothDevice there is nothing to check or connect, so the tap is
            // ignored and the list is left unchanged.
            val bluetoothDevice = info.bluetoothDevice ?: return

            val mAdress = bluetoothDevice.address
            // 0: not bonded, 1: bonded but not connected, 2: bonded and connected
            var pairConnectedState = 0
            // getDefaultAdapter returns null on hardware without Bluetooth; the state then stays 0
            // and the connecting path runs.
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            if (defaultAdapter != null) {
                for (device in defaultAdapter.bondedDevices) {
                    try {
                        // A lookup or invoke failure is printed and leaves pairConnectedState as
                        // it was for that device.
                        val isConnectedMethod = BluetoothDevice::class.java.getMethod("isConnected")
                        isConnectedMethod.isAccessible = true
                        // Only the bonded device whose address equals the tapped one sets the
                        // state. For example, a match whose isConnected returns true gives 2, and
                        // false gives 1.
                        if (device.address == mAdress) {
                            pairConnectedState = if (isConnectedMethod.invoke(device) as Boolean) 2 else 1
                        }
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                }
            }
            AppLogger.log("initRecycle: pairConnectedState = $pairConnectedState")
            // A device already bonded and connected is not connected again here. The user gets a
            // dialog with the picture_go_setting text on its positive button, and the method
            // returns before the list is shrunk.
            if (pairConnectedState == 2) {
                val title =
                    OSportApplciation.context.resources.getString(R.string.shield_warning)
                val commonDialog =
                    activity.createCommonDialog(
                        activity,
                        title,
                        OSportApplciation.context.resources.getString(
                            R.string.connect_paired_tip
                        )
                    )
                        .setPositive(OSportApplciation.context.resources.getString(R.string.picture_go_setting))
                commonDialog.setOnClickBottomListener(DialogOkCancelListener(activity,commonDialog))
                commonDialog.show()
                return
            }

            // poll for up to 20 seconds while scanning for and connecting to the device
            val cameraHolder = AppCameraHolder.getInstance()
            // Holding the shared holder's lock keeps this assignment of scanDisposable apart from
            // other code that locks the same instance.
            synchronized(cameraHolder) {
                val deviceAddress = bluetoothDevice.address
                var isFound = false
                val scheduler = Schedulers.io()
                // intervalRange(0, 20, 0, 1, SECONDS) emits 0 through 19, the first at once and
                // then one per second. It completes about 19 seconds later and stops the holder's
                // scan. The subscription is stored in the holder's scanDisposable.
                cameraHolder.scanDisposable = io.reactivex.Flowable.intervalRange(0L, 20L, 0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(scheduler)
                    .observeOn(scheduler)
                    .doFinally { AppLogger.log("scanAndConnect end  isFound $isFound") }
                    .doOnSubscribe {
                        // isFound is reset on each subscription and logged by doFinally, which
                        // runs on completion, error or disposal.
                        isFound = false
                        AppLogger.log("scanAndConnect start  $deviceAddress")
                    }
                    .doOnComplete { cameraHolder.stopScan() }
                    .subscribe()
            }
            val string = OSportApplciation.context.resources.getString(
                R.string.device_state_connecting
            )

            // The connecting label is shown and also passed to the presenter with the activity's
            // current connectState.
            activity.showConnectState(string, true, R.mipmap.ic_launcher, false)
            activity.presenter.updateState(activity.connectState, string)

        }else{
            // In the BLE branch, the name and the MAC both come from the scan result's bleDevice,
            // and either may be null.
            val bleDevice1 =info.scanResult.bleDevice
            var deviceName: String? = null
            if (bleDevice1 != null) {
                deviceName = bleDevice1.name
            }
            val mDevice: String? = info.scanResult.bleDevice?.macAddress

            if (!deviceName.isNullOrEmpty()) {
                try {
                    // The lookup key is the name upper-cased with Locale.ROOT and stripped of all
                    // whitespace; for example, "Ab c1" becomes "ABC1".
                    val upperDevice = deviceName.toUpperCase(Locale.ROOT).replace("\\s".toRegex(), "");  //包含空格、\t、\r、\n
                    AppLogger.log("upperDevice $upperDevice")
                    // A substring test on the raw JSON text comes first; only on a match is the
                    // text parsed and the array under the exact key read. A parse failure or
                    // missing key throws, is logged by the catch, and the tap goes on to the
                    // DfuTarg check.
                    if (activity.companyJson.contains(upperDevice)) {     //如果屏蔽列表中有当前设备
                        val jsonArray =
                            JSONObject(activity.companyJson).getJSONArray(upperDevice)
                        AppLogger.log("data[0]  ${jsonArray.get(0)}  data[1] ${jsonArray.get(1)}")
                        val intent =
                            Intent(activity, ShieldActivity::class.java)
                        // Element 0 goes to CompanyName and element 1 to CompanyUrl; an array with
                        // fewer than two elements throws into the catch.
                        intent.putExtra("CompanyName", jsonArray.get(0).toString())
                        intent.putExtra("CompanyUrl", jsonArray.get(1).toString())
                        // CLEAR_TASK with NEW_TASK starts the target as the root of a fresh task,
                        // clearing the task's existing activities.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        AppLogger.log("data intent $intent")
                        activity.startActivity(intent)

                        return
                    }

                } catch (e: Exception) {
                    AppLogger.logError("屏蔽规则解析失败 $e")

                }
                // A name containing DfuTarg (case-sensitive, spaces kept) opens firmware update
                // with IsUnfinished set instead of connecting.
                if (deviceName.contains("DfuTarg")) {
                    val intent =
                        Intent(activity, FirmwareUpdateActivity::class.java)
                    intent.putExtra("IsUnfinished", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    return
                }

            }else{
                // A null or empty name is only logged; the connection still proceeds if a MAC
                // address is present.
                AppLogger.logError("当前连接设备名为空  $deviceName $info")
            }

            // A missing MAC aborts before any state is shown, and the list is left unchanged.
            if (mDevice.isNullOrEmpty()) {
                AppLogger.logError("当前连接设备地址为空  $deviceName $info")
                return
            }

            val string = OSportApplciation.context.resources.getString(
                R.string.device_state_connecting
            )

            activity.showConnectState(string, true, R.mipmap.ic_launcher, false)

            activity.presenter.updateState(activity.connectState, string)
            AppLogger.log("发送连接对象")
            // connect receives the whole list entry, not just the address.
            AppCameraHolder.getInstance().connect(info)
            val rv_devices =
                activity.findViewById<RecyclerView>(ViewIds.rv_devices)
            // The list is disabled once the connect request is sent; nothing in this method
            // enables it again.
            rv_devices.isEnabled = false
        }

        // Both branches that reach this point leave only the tapped entry in deviceList and hand
        // that list to the adapter.
        activity.deviceList.clear()
        activity.deviceList.add(info)
        activity.deviceAdapter.setNewData(activity.deviceList)
    }
}
