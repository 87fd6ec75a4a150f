/*
 * Converts the wristband's alarm list into plain maps and hands the whole list to HealthDataStore
 * in a single call. Each alarm becomes a map holding a seven-character repeat string, its enable
 * flag, its hour and minute, and a fixed type of 0. Every map is logged before it is added to the
 * list.
 */
package app.device.sync;

import com.htsmart.wristband2.bean.WristbandAlarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppLogger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class AlarmSyncConsumer<T> implements Consumer<List<WristbandAlarm>> {
    /**
     * Only reached through the getClass call in accept, which throws a NullPointerException when
     * it is null; no other state of it is read.
     */
    public final DeviceWithPlatform owner;

    public AlarmSyncConsumer(DeviceWithPlatform deviceWithPlatform) {
        this.owner = deviceWithPlatform;
    }

    public final void accept(List<WristbandAlarm> list) {
        DeviceWithPlatform deviceWithPlatform = this.owner;
        // A null list throws here; an empty list still reaches saveAlarms, as an empty list.
        Intrinsics.checkNotNullExpressionValue(list, "alarms");
        deviceWithPlatform.getClass();
        ArrayList arrayList = new ArrayList();
        for (WristbandAlarm wristbandAlarm : list) {
            // Weekday flags are read from the repeat bits by index 0 to 6 and appended in that
            // order, so an alarm with only indices 0 and 6 set gives "1000001".
            boolean repeat0 = WristbandAlarm.isRepeatEnableIndex(wristbandAlarm.getRepeat(), 0);
            boolean repeat1 = WristbandAlarm.isRepeatEnableIndex(wristbandAlarm.getRepeat(), 1);
            boolean repeat2 = WristbandAlarm.isRepeatEnableIndex(wristbandAlarm.getRepeat(), 2);
            boolean repeat3 = WristbandAlarm.isRepeatEnableIndex(wristbandAlarm.getRepeat(), 3);
            boolean repeat4 = WristbandAlarm.isRepeatEnableIndex(wristbandAlarm.getRepeat(), 4);
            boolean repeat5 = WristbandAlarm.isRepeatEnableIndex(wristbandAlarm.getRepeat(), 5);
            boolean repeat6 = WristbandAlarm.isRepeatEnableIndex(wristbandAlarm.getRepeat(), 6);
            StringBuilder sb = new StringBuilder();
            sb.append(repeat0 ? "1" : "0");
            sb.append(repeat1 ? "1" : "0");
            sb.append(repeat2 ? "1" : "0");
            sb.append(repeat3 ? "1" : "0");
            sb.append(repeat4 ? "1" : "0");
            sb.append(repeat5 ? "1" : "0");
            sb.append(repeat6 ? "1" : "0");
            HashMap hashMap = new HashMap();
            String repeat = sb.toString();
            Intrinsics.checkNotNullExpressionValue(repeat, "stringBuilder.toString()");
            hashMap.put("repeat", repeat);
            hashMap.put("enable", Boolean.valueOf(wristbandAlarm.isEnable()));
            hashMap.put("hour", Integer.valueOf(wristbandAlarm.getHour()));
            hashMap.put("minute", Integer.valueOf(wristbandAlarm.getMinute()));
            // Every alarm map gets type 0, whatever the device alarm's own fields are.
            hashMap.put("type", 0);
            AppLogger.INSTANCE.log("\u8377\u5858\u540c\u6b65\u624b\u9336\u9b27\u9418   " + hashMap);
            arrayList.add(hashMap);
        }
        // Called once after the loop with the whole list, not once per alarm.
        HealthDataStore.Companion.saveAlarms(arrayList);
    }
}
