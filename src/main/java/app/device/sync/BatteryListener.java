/*
 * Receives battery reports from the watch connection. The level is written into the current device
 * record and persisted through Realm. A sticky EventBus message then announces it, so subscribers
 * that register later still get the latest value. Subscription changes are only logged.
 */
package app.device.sync;

import com.crrepa.ble.conn.listener.CRPDeviceBatteryListener;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.event.MessageEvent;
import app.text.Helpers;
import app.util.AppLogger;

public final class BatteryListener implements CRPDeviceBatteryListener {
    @Override
    public void onDeviceBattery(int battery) {
        UserDeviceManager mInstance = UserDeviceManager.instance;
        DeviceInfo find = UserDeviceManager.getInstance().getDeviceInfo();
        find.setBattery(((int) battery));
        RealmExtensionsKt.createOrUpdate(find);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MessageEvent("UPDATE_TYPE_BATTERY"));
    }

    @Override
    public void onSubscribe(boolean subscribe) {
        Helpers.callbackWithBoolean("CRP onSubscribe ", subscribe, AppLogger.INSTANCE);
    }
}
