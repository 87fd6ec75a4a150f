// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;
import com.yc.pedometer.utils.GlobalVariable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import standin.watch.WatchFile;

/**
 * Commands to the watch. Settings are kept in {@link #settings}; a sync copies the watch's records
 * (from {@link WatchFile}) into {@link UTESQLOperate}, tells DataProcessing's listener and is
 * answered with its OnResult status (2 steps, 5 sleep, 23 heart rate); the battery comes with
 * READ_BATTERY_ACTION.
 */
public class WriteCommandToBLE {
    private static WriteCommandToBLE instance;
    private final Context context;
    private final BluetoothLeService service;
    public final Map<String, Object> settings = new HashMap<>();

    private WriteCommandToBLE(Context context) {
        this.context = context.getApplicationContext();
        service = BLEServiceOperate.getInstance(context).getBleService();
    }

    public static synchronized WriteCommandToBLE getInstance(Context context) {
        if (instance == null) instance = new WriteCommandToBLE(context);
        return instance;
    }

    public void sendToReadBLEBattery() {
        if (service.address == null) return;
        int level = WatchFile.watch(service.address).optInt("battery", 100);
        service.post(() -> context.sendBroadcast(new Intent(GlobalVariable.READ_BATTERY_ACTION).putExtra("get_ble_battery", level)));
    }

    public void syncAllStepData() {
        UTESQLOperate store = UTESQLOperate.getInstance(context);
        store.store(service.address, "steps", "distance", "calories", "hourlySteps");
        StepChangeListener listener = DataProcessing.getInstance(context).stepListener;
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new Date());
        if (listener != null && store.queryRunWalkInfo(today) != null) service.post(() -> listener.onStepChange(store.queryRunWalkInfo(today)));
        service.result(2);
    }

    public void syncAllSleepData() {
        UTESQLOperate.getInstance(context).store(service.address, "sleep");
        SleepChangeListener listener = DataProcessing.getInstance(context).sleepListener;
        if (listener != null) service.post(listener::onSleepChange);
        service.result(5);
    }

    public void syncAllRateData() {
        UTESQLOperate.getInstance(context).store(service.address, "heartRate");
        service.result(23);
    }

    public void sendUnitAndHourFormatToBLE(int unit, int hourFormat) {
        settings.put("unit", unit);
        settings.put("hourFormat", hourFormat);
    }

    /**
     * Here lunchBreak is ignored and so are ten of the next method's fourteen arguments. The SDK
     * sends these settings to the watch, while this stub only records the values it keeps.
     */
    public void sendSedentaryRemindCommand(int open, int interval, int startHour, int startMinute, int endHour, int endMinute, boolean lunchBreak) {
        settings.put("sedentary", new int[]{open, interval, startHour, startMinute, endHour, endMinute});
    }

    public void sendStepLenAndWeightToBLE(int height, int weight, int offScreenTime, int stepGoal, boolean raiseHand, boolean sex,
            int sleepHeartRate, boolean sleepHeartRateEnable, int age, boolean highRateRemind, boolean lowRateRemind,
            int highRate, int calorieGoal, boolean runState) {
        settings.put("height", height);
        settings.put("weight", weight);
        settings.put("stepGoal", stepGoal);
        settings.put("raiseHand", raiseHand);
    }

    public void sendToSetAlarmCommand(int index, byte repeat, int hour, int minute, boolean enable, int vibration) {
        settings.put("alarm" + index, new int[]{repeat, hour, minute, enable ? 1 : 0});
    }

    public void syncWeatherToBLE(Context context, String city) { settings.put("weatherCity", city); }
    public void NotifyBLECameraOpenOrNot(boolean open) { settings.put("camera", open); }
    public void sendTextToBle(String text, int type) { settings.put("text" + type, text); }
    public void sendKeySetTimingTestRate(boolean enable, int interval) { settings.put("timingRate", enable ? interval : 0); }

    public void sendDisturbToBle(boolean message, boolean vibration, boolean enable, int startHour, int startMinute, int endHour, int endMinute) {
        settings.put("disturb", new int[]{enable ? 1 : 0, startHour, startMinute, endHour, endMinute});
    }

    public void syncBandLanguage(int language) { settings.put("language", language); }
    /**
     * Both of these do nothing in this stub, whereas the SDK sends them to the watch as commands.
     */
    public void findBand(int times) {}
    public void deleteDevicesAllData() {}
}
