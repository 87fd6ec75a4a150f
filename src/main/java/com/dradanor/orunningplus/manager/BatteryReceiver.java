/*
 * Handles the SDK's firmware-version and battery broadcasts while UETManager has this receiver
 * registered. A version broadcast is only logged. A battery broadcast requests step-data sync,
 * writes the level into the stored DeviceInfo through Realm, then posts an UPDATE_TYPE_BATTERY
 * event.
 */
package com.dradanor.orunningplus.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import com.yc.pedometer.utils.GlobalVariable;

import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.AppLogger;
import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        String action = intent.getAction();
        if (Intrinsics.areEqual(action, GlobalVariable.READ_BLE_VERSION_ACTION)) {
            AppLogger.log("版本返回 " + intent.getStringExtra("get_ble_version"));
        } else if (Intrinsics.areEqual(action, GlobalVariable.READ_BATTERY_ACTION)) {
            // Falls back to -1 when the broadcast has no battery extra, and that -1 is then saved
            // like any other level.
            int battery = intent.getIntExtra("get_ble_battery", -1);
            AppLogger.log("电量返回 " + battery);
            UETManager.getWriteCommand().syncAllStepData();
            DeviceInfo deviceInfo = UserDeviceManager.getInstance().getDeviceInfo();
            deviceInfo.setBattery(battery);
            RealmExtensionsKt.createOrUpdate(deviceInfo);
            // Posted after the Realm write, so subscribers that reload DeviceInfo see the new
            // level.
            EventBus.getDefault().post(new MessageEvent("UPDATE_TYPE_BATTERY"));
        }
    }
}
