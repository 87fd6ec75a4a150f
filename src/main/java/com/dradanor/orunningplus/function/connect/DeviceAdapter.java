/*
 * List adapter that shows one scanned Bluetooth device per row, with its name, its address and a
 * bind marker. convert reads a BluetoothDeviceInfo and picks the name and address according to the
 * device type. It then fills the row's tv_device_name, tv_device_address and tv_bind views.
 */
package com.dradanor.orunningplus.function.connect;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.view.them.ThemeTextView;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceAdapter extends BaseQuickAdapter {

@Override
    public void convert(BaseViewHolder helper, Object item) {
        BluetoothDeviceInfo mItem = (BluetoothDeviceInfo) item;
        ThemeTextView bindView = null;
        String deviceName = "";
        String deviceAddress;
        // DEVICE_UNKNOWN entries take their name and address from the platform BluetoothDevice.
        // Other types first use the RxBle scan result, then fill any value that is still empty
        // from the BluetoothLeDevice.
        if (Intrinsics.areEqual(mItem != null ? mItem.getDeviceType() : null, "DEVICE_UNKNOWN")) {
            BluetoothDevice bluetoothDevice = mItem.getBluetoothDevice();
            if (bluetoothDevice != null) {
                deviceName = bluetoothDevice.getName();
                deviceAddress = bluetoothDevice.getAddress();
            } else {
                deviceAddress = "";
            }
        } else {
            ScanResult scanResult;
            RxBleDevice rxBleDevice;
            if (mItem != null && (scanResult = mItem.getScanResult()) != null
                    && (rxBleDevice = scanResult.getBleDevice()) != null) {
                deviceName = rxBleDevice.getName();
                deviceAddress = rxBleDevice.getMacAddress();
            } else {
                deviceAddress = "";
            }
            if (mItem != null ) {
                BluetoothLeDevice bluetoothLeDevice = mItem.getBluetoothLeDevice();
                if (bluetoothLeDevice != null) {
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = bluetoothLeDevice.getName();
                    }
                    if (TextUtils.isEmpty(deviceAddress)) {
                        deviceAddress = bluetoothLeDevice.getAddress();
                    }
                }
            }
        }

        // The last fallback for the name is the info's own stored device name; if that is null,
        // the name view is left untouched.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = mItem != null ? mItem.getDeviceName() : null;
        }

        if (helper != null) {
            bindView = (ThemeTextView) helper.getView(R.id.tv_bind);
        }

        if (mItem != null) {
            // The bind marker shows only when the scan result has no BLE device and an RSSI of 0;
            // any other combination hides it.
            if (mItem.getScanResult().getBleDevice() == null && mItem.getScanResult().getRssi() == 0) {
                if (bindView != null) {
                    bindView.setVisibility(View.VISIBLE);
                }
            } else if (bindView != null) {
                bindView.setVisibility(View.GONE);
            }
        }

        if (deviceName != null) {
            // FitCloud names that start with H are shown without that letter, so H56 appears as
            // 56; other names appear unchanged.
            if (deviceName.substring(0, 1).equals("H") && mItem != null && Intrinsics.areEqual(mItem.getDeviceType(), "DEVICE_FITCLOUD")) {
                if (helper != null) {
                    String substring = deviceName.substring(1);
                    helper.setText(R.id.tv_device_name, substring);
                }
            } else if (helper != null) {
                helper.setText(R.id.tv_device_name, deviceName);
            }
        }

        // A null address sets no text, so the recycled row keeps whatever address it already
        // showed.
        if (deviceAddress != null && helper != null) {
            helper.setText(R.id.tv_device_address, deviceAddress);
        }
    }
    /**
     * Passes the row layout and the backing list straight to BaseQuickAdapter.
     */
    public DeviceAdapter(int layoutResId, List mList) {
        super(layoutResId, mList);
    }
}
