/*
 * Receives one WristbandConfig read from the band and mirrors it into local storage. onSuccess
 * handles four reminder configs in a fixed order: drink water as type 2, healthy as type 8,
 * not-disturb as type 3 and sedentary as type 0. For each non-null config it deletes the
 * RemindBean rows that match the BLE address and type, then saves a fresh row. Start and end times
 * arrive as minutes of the day and are split into an hour and a minute. Last, the turn-wrist
 * lighting flag is written to the IS_WRIST preference; read errors are only logged.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandVersion;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotDisturbConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;
import com.dradanor.orunningplus.bean.RemindBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigSyncObserver implements SingleObserver {
    /**
     * Only reached through getClass calls, which throw if it is null; the sedentary branch reads
     * the static DeviceWithPlatform.wristbandConfig instead of anything on this field.
     */
    public final DeviceWithPlatform owner;

    public ConfigSyncObserver(DeviceWithPlatform deviceWithPlatform) {
        this.owner = deviceWithPlatform;
    }

    /**
     * Only logs the throwable; no reminder rows or preferences change when the read fails.
     */
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        Helpers.callbackWithThrowable("配置信息读取错误  ", throwable, AppLogger.INSTANCE);
    }

    /**
     * The Disposable is not stored, so nothing in this observer can cancel the read.
     */
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    public void onSuccess(Object obj) {
        WristbandConfig wristbandConfig = (WristbandConfig) obj;
        // A null result throws here, before any row is touched.
        Intrinsics.checkNotNullParameter(wristbandConfig, "t");
        DeviceWithPlatform deviceWithPlatform = this.owner;
        DrinkWaterConfig drinkWaterConfig = wristbandConfig.getDrinkWaterConfig();
        deviceWithPlatform.getClass();
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        // The drink-water row is keyed by Helpers.getBleAddress2(), while the other three rows use
        // the address from UserDeviceManager's device info.
        String bleAddress2 = Helpers.getBleAddress2();
        // A missing config skips this section and leaves any existing type 2 row as it was.
        if (drinkWaterConfig != null) {
            RemindBean remindBean = new RemindBean();
            // The delete runs before the save, so rows from an earlier sync for this address and
            // type are gone by the time the new row is written.
            RealmExtensionsKt.delete(remindBean, new BleAddressTypeTwoQuery(bleAddress2));
            AppLogger.INSTANCE.log(Helpers.newStringBuilder("保存喝水提醒  it.start ").append(drinkWaterConfig.getStart()).append("   it.end  ").append(drinkWaterConfig.getEnd()).append("  ").toString());
            // Minutes of the day become an hour and a minute: a start of 510 gives 510 / 60 = 8
            // and 510 % 60 = 30, which is 08:30.
            int start = drinkWaterConfig.getStart() / 60;
            int start2 = drinkWaterConfig.getStart() % 60;
            int end = drinkWaterConfig.getEnd() / 60;
            int end2 = drinkWaterConfig.getEnd() % 60;
            RemindBean drinkRemind = new RemindBean();
            drinkRemind.setBleMac(bleAddress2);
            drinkRemind.setRemind(true);
            drinkRemind.setType(2);
            drinkRemind.setOpen(drinkWaterConfig.isEnable());
            // Repeat and threshold stay null for this reminder, and the interval is copied
            // unchanged from the config.
            drinkRemind.setRepeat(null);
            drinkRemind.setStartHour(start);
            drinkRemind.setStartMinute(start2);
            drinkRemind.setEndHour(end);
            drinkRemind.setEndMinute(end2);
            drinkRemind.setInterval(drinkWaterConfig.getInterval());
            drinkRemind.setThreshold(null);
            RealmExtensionsKt.save(drinkRemind);
        }
        DeviceWithPlatform deviceWithPlatform2 = this.owner;
        HealthyConfig healthyConfig = wristbandConfig.getHealthyConfig();
        deviceWithPlatform2.getClass();
        String bleAddress = UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
        // Follows the same delete-then-save sequence as drink water, with type 8 and the interval
        // taken from the healthy config.
        if (healthyConfig != null) {
            RemindBean remindBean2 = new RemindBean();
            RealmExtensionsKt.delete(remindBean2, new BleAddressTypeEightQuery(bleAddress));
            AppLogger.INSTANCE.log(Helpers.newStringBuilder("保存健康提醒  it.start ").append(healthyConfig.getStart()).append("   it.end  ").append(healthyConfig.getEnd()).append("   it.interval  ").append(healthyConfig.getInterval()).toString());
            int start3 = healthyConfig.getStart() / 60;
            int start4 = healthyConfig.getStart() % 60;
            int end3 = healthyConfig.getEnd() / 60;
            int end4 = healthyConfig.getEnd() % 60;
            int interval = healthyConfig.getInterval();
            RemindBean healthyRemind = new RemindBean();
            healthyRemind.setBleMac(bleAddress);
            healthyRemind.setRemind(true);
            healthyRemind.setType(8);
            healthyRemind.setOpen(healthyConfig.isEnable());
            healthyRemind.setRepeat(null);
            healthyRemind.setStartHour(start3);
            healthyRemind.setStartMinute(start4);
            healthyRemind.setEndHour(end3);
            healthyRemind.setEndMinute(end4);
            healthyRemind.setInterval(interval);
            healthyRemind.setThreshold(null);
            RealmExtensionsKt.save(healthyRemind);
        }
        DeviceWithPlatform deviceWithPlatform3 = this.owner;
        NotDisturbConfig notDisturbConfig = wristbandConfig.getNotDisturbConfig();
        deviceWithPlatform3.getClass();
        String bleAddress3 = UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
        if (notDisturbConfig != null) {
            RemindBean remindBean3 = new RemindBean();
            // BleAddressType3Query selects the rows for this address that carry the type 3 set on
            // the new row below.
            RealmExtensionsKt.delete(remindBean3, new BleAddressType3Query(bleAddress3));
            AppLogger.INSTANCE.log(Helpers.newStringBuilder("保存久坐提醒  it.start ").append(notDisturbConfig.getStart()).append("   it.end  ").append(notDisturbConfig.getEnd()).append("  ").toString());
            int start5 = notDisturbConfig.getStart() / 60;
            int start6 = notDisturbConfig.getStart() % 60;
            int end5 = notDisturbConfig.getEnd() / 60;
            int end6 = notDisturbConfig.getEnd() % 60;
            remindBean3 = new RemindBean();
            remindBean3.setBleMac(bleAddress3);
            remindBean3.setRemind(true);
            remindBean3.setType(3);
            // The open flag comes from isEnablePeriodTime rather than a general enable flag, and
            // this row stores no interval.
            remindBean3.setOpen(notDisturbConfig.isEnablePeriodTime());
            remindBean3.setRepeat(null);
            remindBean3.setStartHour(start5);
            remindBean3.setStartMinute(start6);
            remindBean3.setEndHour(end5);
            remindBean3.setEndMinute(end6);
            remindBean3.setInterval(null);
            remindBean3.setThreshold(null);
            RealmExtensionsKt.save(remindBean3);
        }
        DeviceWithPlatform deviceWithPlatform4 = this.owner;
        SedentaryConfig sedentaryConfig = wristbandConfig.getSedentaryConfig();
        deviceWithPlatform4.getClass();
        String bleAddress4 = UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
        if (sedentaryConfig != null) {
            RemindBean remindBean4 = new RemindBean();
            // Clears the type 0 rows for this address before the sedentary row is rebuilt.
            RealmExtensionsKt.delete(remindBean4, new BleAddressType0Query(bleAddress4));
            AppLogger.INSTANCE.log(Helpers.newStringBuilder("保存久坐提醒  it.start ").append(sedentaryConfig.getStart()).append("   it.end  ").append(sedentaryConfig.getEnd()).append("  it.interval ").append(sedentaryConfig.getInterval()).toString());
            int start7 = sedentaryConfig.getStart() / 60;
            int start8 = sedentaryConfig.getStart() % 60;
            int end7 = sedentaryConfig.getEnd() / 60;
            int end8 = sedentaryConfig.getEnd() % 60;
            int interval2 = sedentaryConfig.getInterval();
            remindBean4 = new RemindBean();
            remindBean4.setBleMac(bleAddress4);
            remindBean4.setRemind(true);
            remindBean4.setType(0);
            remindBean4.setOpen(sedentaryConfig.isEnable());
            remindBean4.setRepeat(null);
            remindBean4.setStartHour(start7);
            remindBean4.setStartMinute(start8);
            remindBean4.setEndHour(end7);
            remindBean4.setEndMinute(end8);
            // The version comes from the static DeviceWithPlatform.wristbandConfig value, not from
            // the config passed to onSuccess. A null version throws here, after the delete above
            // has already run.
            WristbandVersion wristbandVersion = ((WristbandConfig) DeviceWithPlatform.wristbandConfig.getValue()).getWristbandVersion();
            Intrinsics.checkNotNullExpressionValue(wristbandVersion, "getWristbandConfig.wristbandVersion");
            // The interval is stored only when the band reports support for it; otherwise the row
            // keeps a null interval, so a config interval of 60 is dropped on a band without the
            // extension.
            if (wristbandVersion.isExtSedentaryConfigInterval()) {
                remindBean4.setInterval(interval2);
            } else {
                remindBean4.setInterval(null);
            }
            remindBean4.setThreshold(null);
            RealmExtensionsKt.save(remindBean4);
        }
        // Runs even when all four reminder configs were null; a null lighting config throws here,
        // after the reminder rows have already been saved.
        TurnWristLightingConfig turnWristLightingConfig = wristbandConfig.getTurnWristLightingConfig();
        Intrinsics.checkNotNullExpressionValue(turnWristLightingConfig, "turnWristLightingConfig");
        boolean isEnable = turnWristLightingConfig.isEnable();
        PreferenceStore preferenceStore = PreferenceStore.instance;
        // Stores the enable flag under IS_WRIST in the shared preference store.
        preferenceStore.writeValue("IS_WRIST", isEnable);
    }
}
