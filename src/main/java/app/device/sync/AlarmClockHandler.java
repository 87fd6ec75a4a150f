/*
 * Converts the alarm list reported by the watch into plain maps and hands them to HealthDataStore
 * in one saveAlarms call. For each alarm, the repeat bit mask is split into seven 0/1 flags and
 * joined into a seven-character string. That string is stored with the enabled flag, hour, minute
 * and a fixed type of 0, and the maps keep the order of the reported list.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.callback.CRPDeviceAlarmClockCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmClockHandler implements CRPDeviceAlarmClockCallback {
    /**
     * The WatchSettings given at construction; onAlarmClock only checks that it is non-null.
     */
    public final WatchSettings owner;

    public AlarmClockHandler(WatchSettings crpManager) {
        this.owner = crpManager;
    }

    @Override // com.crrepa.ble.conn.callback.CRPDeviceAlarmClockCallback
    public final void onAlarmClock(List<CRPAlarmClockInfo> list) {
        WatchSettings crpManager = this.owner;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        Objects.requireNonNull(crpManager);
        ArrayList tempList = new ArrayList();
        for (CRPAlarmClockInfo info : list) {
            info.getRepeatMode();
            HashMap hashMap = new HashMap();
            int repeatMode = info.getRepeatMode();
            // days[i] is set when bit i (value 2 to the power i) of the mask is set, so index 0 is
            // the lowest bit.
            int[] days = {0, 0, 0, 0, 0, 0, 0};
            int count = 0;
            // Split the repeat bit mask into one flag per day
            while (repeatMode != 0) {
                // Each pass peels off the highest remaining bit: mask 5 first takes 4 (days[2]),
                // then 1 (days[0]), which gives the string "1010000".
                if (repeatMode >= 64) {
                    repeatMode -= 64;
                    days[6] = 1;
                } else if (repeatMode >= 32) {
                    repeatMode -= 32;
                    days[5] = 1;
                } else if (repeatMode >= 16) {
                    repeatMode -= 16;
                    days[4] = 1;
                } else if (repeatMode >= 8) {
                    repeatMode -= 8;
                    days[3] = 1;
                } else if (repeatMode >= 4) {
                    repeatMode -= 4;
                    days[2] = 1;
                } else if (repeatMode >= 2) {
                    repeatMode -= 2;
                    days[1] = 1;
                } else if (repeatMode >= 1) {
                    repeatMode--;
                    days[0] = 1;
                }
                // A valid seven-bit mask reaches zero within seven passes. A negative value
                // matches no branch and never reaches zero, so after the eighth pass the loop
                // breaks and logs what is left.
                if (++count > 7) {
                    Helpers.logValue("reRepeatMode: 解析错误    code  ", repeatMode, AppLogger.INSTANCE);
                    break;
                }
            }
            StringBuilder sb = new StringBuilder();
            int index = 0;
            while (index < 7) {
                sb.append(days[index]);
                index++;
            }
            String repeat = sb.toString();
            Intrinsics.checkNotNullExpressionValue(repeat, "stringBuilder.toString()");
            hashMap.put("repeat", repeat);
            hashMap.put("enable", Boolean.valueOf(info.isEnable()));
            hashMap.put("hour", Integer.valueOf(info.getHour()));
            hashMap.put("minute", Integer.valueOf(info.getMinute()));
            // Alarms read through this handler are always stored with type 0.
            hashMap.put("type", 0);
            tempList.add(hashMap);
        }
        HealthDataStore.Companion companion = HealthDataStore.instance;
        companion.saveAlarms(tempList);
    }
}
