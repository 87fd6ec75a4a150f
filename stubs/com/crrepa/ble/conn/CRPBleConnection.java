// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn;

import android.os.Handler;
import android.os.Looper;
import com.crrepa.ble.conn.bean.*;
import com.crrepa.ble.conn.callback.*;
import com.crrepa.ble.conn.listener.*;
import com.crrepa.ble.conn.type.CRPEcgMeasureType;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.watch.WatchFile;

/**
 * The link to one watch. It keeps what the app writes and answers the queries from it; battery,
 * firmware and the health records come from the watch's entry in {@link WatchFile} (by address).
 * Answers arrive on the main looper, as the watch's would.
 */
public class CRPBleConnection {
    /** The firmware a watch reports when its file names none. */
    public static final String FIRMWARE_VERSION = "CRP-0-0.0.0";
    public static final int SCREEN_SIZE = 240;

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final String address;
    private int state;
    private CRPBleConnectionStateListener stateListener;
    private CRPDeviceBatteryListener batteryListener;
    private CRPStepChangeListener stepListener;
    private CRPSleepChangeListener sleepListener;
    private CRPHeartRateChangeListener heartRateListener;
    private CRPStepsCategoryChangeListener stepsCategoryListener;
    private final Map<Integer, CRPAlarmClockInfo> alarms = new TreeMap<>();
    private int language;
    private CRPPeriodTimeInfo doNotDisturb = new CRPPeriodTimeInfo();
    private CRPDrinkWaterPeriodInfo drinkWater = new CRPDrinkWaterPeriodInfo();
    private boolean sedentaryReminder;
    private int timingHeartRate;
    public byte metricSystem, timeSystem;
    public boolean quickView;
    public CRPUserInfo userInfo;
    public CRPTodayWeatherInfo todayWeather;
    public CRPFutureWeatherInfo futureWeather;
    public CRPMessageInfo lastMessage;
    public File watchFace;
    /** The last custom background the watch took. */
    public CRPWatchFaceBackgroundInfo watchFaceBackground;
    /** How often the app made the watch ring (find device). */
    public int findDeviceCount;
    /** Whether the watch shows its camera (shutter) screen. */
    public boolean cameraView;

    CRPBleConnection(String address) {
        this.address = address;
    }

    void setState(int newState) {
        state = newState;
        CRPBleConnectionStateListener listener = stateListener;
        if (listener != null) handler.post(() -> listener.onConnectionStateChange(newState));
    }

    /** Whether the link is up. */
    public boolean connect() {
        return state == 2;
    }

    public void setConnectionStateListener(CRPBleConnectionStateListener listener) {
        stateListener = listener;
        int current = state;
        if (listener != null) handler.post(() -> listener.onConnectionStateChange(current));
    }

    public void setDeviceBatteryListener(CRPDeviceBatteryListener listener) { batteryListener = listener; }

    /** The answer goes to the listener set by the time it arrives. */
    public void queryDeviceBattery() {
        int battery = WatchFile.watch(address).optInt("battery", 100);
        handler.post(() -> {
            if (batteryListener != null) batteryListener.onDeviceBattery(battery);
        });
    }

    public void syncTime() {}

    public void queryFrimwareVersion(CRPDeviceFirmwareVersionCallback callback) {
        String version = firmware != null ? firmware : WatchFile.watch(address).optString("firmware", FIRMWARE_VERSION);
        handler.post(() -> callback.onDeviceFirmwareVersion(version));
    }

    public void sendDeviceLanguage(byte language) { this.language = language; }

    public void queryDeviceLanguage(CRPDeviceLanguageCallback callback) {
        handler.post(() -> callback.onDeviceLanguage(language, new int[0]));
    }

    public void sendAlarmClock(CRPAlarmClockInfo info) { alarms.put(info.getId(), info); }

    public void queryAllAlarmClock(CRPDeviceAlarmClockCallback callback) {
        List<CRPAlarmClockInfo> list = new ArrayList<>(alarms.values());
        handler.post(() -> callback.onAlarmClock(list));
    }

    public void sendSedentaryReminder(boolean enable) { sedentaryReminder = enable; }

    public void querySedentaryReminder(CRPDeviceSedentaryReminderCallback callback) {
        boolean enabled = sedentaryReminder;
        handler.post(() -> callback.onSedentaryReminder(enabled));
    }

    public void enableDrinkWaterReminder(CRPDrinkWaterPeriodInfo info) { drinkWater = info; }

    public void disableDrinkWaterReminder() { drinkWater = new CRPDrinkWaterPeriodInfo(); }

    public void queryDrinkWaterReminderPeriod(CRPDeviceDrinkWaterPeriodCallback callback) {
        CRPDrinkWaterPeriodInfo info = drinkWater;
        handler.post(() -> callback.onDrinkWaterPeriod(info));
    }

    public void sendDoNotDistrubTime(CRPPeriodTimeInfo info) { doNotDisturb = info; }

    public void queryDoNotDistrubTime(CRPDevicePeriodTimeCallback callback) {
        CRPPeriodTimeInfo info = doNotDisturb;
        handler.post(() -> callback.onPeriodTime(0, info));
    }

    public void enableTimingMeasureHeartRate(int interval) { timingHeartRate = interval; }

    public void disableTimingMeasureHeartRate() { timingHeartRate = 0; }

    public void queryTimingMeasureHeartRate(CRPDeviceTimingMeasureHeartRateCallback callback) {
        int interval = timingHeartRate;
        handler.post(() -> callback.onTimingMeasure(interval));
    }

    /**
     * The dial kinds the watch takes: its file's "watchFaceSupport" (e.g. [1]); a single 0 (none)
     * where it names none.
     */
    public void querySupportWatchFace(CRPDeviceSupportWatchFaceCallback callback) {
        JSONArray kinds = WatchFile.watch(address).optJSONArray("watchFaceSupport");
        List<Integer> list = new ArrayList<>();
        for (int i = 0; kinds != null && i < kinds.length(); i++) list.add(kinds.optInt(i));
        if (list.isEmpty()) list.add(0);
        handler.post(() -> callback.onSupportWatchFace(new CRPSupportWatchFaceInfo(list)));
    }

    /**
     * The store's dials for the supported kinds: the watch file's "watchFaceStore" entries
     * ({"kind": 1, "preview": url, "file": url}) of those kinds.
     */
    public void queryWatchFaceStore(List<Integer> supported, CRPDeviceWatchFaceStoreCallback callback) {
        JSONArray store = WatchFile.watch(address).optJSONArray("watchFaceStore");
        List<CRPWatchFaceInfo> list = new ArrayList<>();
        for (int i = 0; store != null && i < store.length(); i++) {
            JSONObject face = store.optJSONObject(i);
            if (supported.contains(face.optInt("kind"))) list.add(new CRPWatchFaceInfo(face.optString("preview"), face.optString("file")));
        }
        handler.post(() -> callback.onWatchFaceStoreChange(list));
    }

    public void queryWatchFaceLayout(CRPDeviceWatchFaceLayoutCallback callback) {
        handler.post(() -> callback.onWatchFaceLayoutChange(new CRPWatchFaceLayoutInfo(SCREEN_SIZE, SCREEN_SIZE)));
    }

    public void sendWatchFace(CRPCustomizeWatchFaceInfo info, CRPFileTransListener listener, int timeout) {
        watchFace = info.getFile();
        transfer(listener);
    }

    public void sendWatchFaceBackground(CRPWatchFaceBackgroundInfo info, CRPFileTransListener listener) {
        watchFaceBackground = info;
        transfer(listener);
    }

    private void transfer(CRPFileTransListener listener) {
        handler.post(() -> {
            listener.onTransProgressStarting();
            for (int part = 1; part <= 4; part++) listener.onTransProgressChanged(part * 25);
            listener.onTransCompleted();
        });
    }

    public void startFirmwareUpgrade(CRPBleFirmwareUpgradeListener listener, File file, String version) {
        handler.post(() -> {
            if (!file.isFile()) {
                listener.onError(1, "no firmware file " + file);
                return;
            }
            upgrade(listener, file);
        });
    }

    public void sendUserInfo(CRPUserInfo info) { userInfo = info; }
    public void sendMetricSystem(byte value) { metricSystem = value; }
    public void sendTimeSystem(byte value) { timeSystem = value; }
    public void sendQuickView(boolean enable) { quickView = enable; }
    public void sendTodayWeather(CRPTodayWeatherInfo info) { todayWeather = info; }
    public void sendFutureWeather(CRPFutureWeatherInfo info) { futureWeather = info; }
    public void sendMessage(CRPMessageInfo info) { lastMessage = info; }
    public void findDevice() { findDeviceCount++; }

    /** Today's steps; a day the watch holds no record of is not reported. */
    public void syncStep() {
        CRPStepChangeListener listener = stepListener;
        CRPStepInfo info = steps(0);
        if (listener != null && info != null) handler.post(() -> listener.onStepChange(info));
    }

    /** The steps of the day that many days back. */
    public void syncPastStep(byte day) {
        CRPStepChangeListener listener = stepListener;
        CRPStepInfo info = steps(day);
        if (listener != null && info != null) handler.post(() -> listener.onPastStepChange(day, info));
    }

    /** The sleep of last night (the records of today); a night without sleep is not reported. */
    public void syncSleep() {
        CRPSleepChangeListener listener = sleepListener;
        CRPSleepInfo info = sleep(0);
        if (listener != null && !info.getDetails().isEmpty()) handler.post(() -> listener.onSleepChange(info));
    }

    public void syncPastSleep(byte day) {
        CRPSleepChangeListener listener = sleepListener;
        CRPSleepInfo info = sleep(day);
        if (listener != null && !info.getDetails().isEmpty()) handler.post(() -> listener.onPastSleepChange(day, info));
    }

    /** Today's steps hour by hour. */
    public void queryStepsCategory(int type) {
        CRPStepsCategoryChangeListener listener = stepsCategoryListener;
        List<Integer> hours = new ArrayList<>();
        JSONArray array = WatchFile.records(address, date(0), "hourlySteps");
        for (int i = 0; i < array.length(); i++) hours.add(array.optInt(i));
        if (listener != null) handler.post(() -> listener.onStepsCategoryChange(new CRPStepsCategoryInfo(type, 60, hours)));
    }

    /** Every workout the watch holds. */
    public void queryMovementHeartRate() {
        CRPHeartRateChangeListener listener = heartRateListener;
        List<CRPMovementHeartRateInfo> list = new ArrayList<>();
        for (String date : WatchFile.dates(address)) {
            JSONArray sports = WatchFile.records(address, date, "sports");
            for (int i = 0; i < sports.length(); i++) {
                JSONObject s = sports.optJSONObject(i);
                list.add(new CRPMovementHeartRateInfo(s.optInt("type"), WatchFile.time(date, s.optString("start")).getTime(),
                        WatchFile.time(date, s.optString("end")).getTime(), s.optInt("distance"), s.optInt("steps"), s.optInt("calories")));
            }
        }
        if (listener != null) handler.post(() -> listener.onMovementMeasureResult(list));
    }

    /** Today's heart rates, one value per five-minute slot (0 where none was taken). */
    public void queryTodayHeartRate(int type) {
        CRPHeartRateChangeListener listener = heartRateListener;
        Integer[] slots = new Integer[288];
        Arrays.fill(slots, 0);
        JSONArray rates = WatchFile.records(address, date(0), "heartRate");
        for (int i = 0; i < rates.length(); i++) {
            slots[WatchFile.minutes(rates.optJSONObject(i).optString("time")) / 5] = rates.optJSONObject(i).optInt("bpm");
        }
        if (listener != null) handler.post(() -> listener.on24HourMeasureResult(new CRPHeartRateInfo(Arrays.asList(slots))));
    }

    private static String date(int daysBack) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new Date(System.currentTimeMillis() - daysBack * 86400000L));
    }

    private CRPStepInfo steps(int daysBack) {
        JSONObject day = WatchFile.day(address, date(daysBack));
        if (!day.has("steps")) return null;
        return new CRPStepInfo(day.optInt("steps"), day.optInt("distance"), day.optInt("calories"));
    }

    /** Stages as the watch numbers them: 0 awake, 1 light, 2 deep (REM counts as light). */
    private CRPSleepInfo sleep(int daysBack) {
        String date = date(daysBack);
        JSONArray stages = WatchFile.records(address, date, "sleep");
        int[] totals = new int[3];
        List<CRPSleepInfo.DetailBean> details = new ArrayList<>();
        for (int i = 0; i < stages.length(); i++) {
            JSONObject stage = stages.optJSONObject(i);
            String name = stage.optString("stage");
            int type = "awake".equals(name) ? 0 : "deep".equals(name) ? 2 : 1;
            int minutes = (int) ((WatchFile.time(date, stage.optString("end")).getTime() - WatchFile.time(date, stage.optString("start")).getTime()) / 60000);
            totals[type] += minutes;
            details.add(new CRPSleepInfo.DetailBean(type, WatchFile.minutes(stage.optString("start")), WatchFile.minutes(stage.optString("end")), minutes));
        }
        return new CRPSleepInfo(totals[1], totals[2], totals[0], details);
    }

    /** The last reading of today of one kind, or null. */
    private JSONObject last(String key) {
        JSONArray array = WatchFile.records(address, date(0), key);
        return array.length() == 0 ? null : array.optJSONObject(array.length() - 1);
    }

    // Requests the stand-in watch has nothing to answer to.
    public void queryLastDynamicRate() {}
    public void sendCall0ffHook() {}
    public void switchCameraView() { cameraView = !cameraView; }

    // The app's listeners for what the watch reports. Blood pressure and SpO2 are measured on the
    // watch, which pushes its last reading of today as soon as the app listens.
    public void setStepChangeListener(CRPStepChangeListener listener) { stepListener = listener; }
    public void setSleepChangeListener(CRPSleepChangeListener listener) { sleepListener = listener; }
    public void setHeartRateChangeListener(CRPHeartRateChangeListener listener) { heartRateListener = listener; }

    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener listener) {
        JSONObject bp = last("bloodPressure");
        if (listener != null && bp != null) handler.post(() -> listener.onBloodPressureChange(bp.optInt("sbp"), bp.optInt("dbp")));
    }

    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener listener) {
        JSONObject spo2 = last("spo2");
        if (listener != null && spo2 != null) handler.post(() -> listener.onBloodOxygenChange(spo2.optInt("value")));
    }

    public void setFindPhoneListener(CRPFindPhoneListener listener) {}
    public void setECGChangeListener(CRPBleECGChangeListener listener, CRPEcgMeasureType type) {}
    public void setStepsCategoryListener(CRPStepsCategoryChangeListener listener) { stepsCategoryListener = listener; }
    public void setCameraOperationListener(CRPCameraOperationListener listener) {}
    public void setPhoneOperationListener(CRPPhoneOperationListener listener) {}
    public void setWeatherChangeListener(CRPWeatherChangeListener listener) {}

    /** The firmware description the watch gives ("CRP-platform-version") once updated; before, the file's. */
    public String firmware;
    /** The last firmware image the watch took. */
    public byte[] firmwareImage;

    /**
     * Takes the image in four parts, restarts (the link drops and comes back) and runs the version
     * that the image's first line names.
     */
    private void upgrade(CRPBleFirmwareUpgradeListener listener, File file) {
        byte[] image;
        try {
            image = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            listener.onError(2, e.toString());
            return;
        }
        listener.onUpgradeProgressStarting();
        for (int part = 1; part <= 4; part++) listener.onUpgradeProgressChanged(part * 25, image.length * part / 4f);
        firmwareImage = image;
        String version = new String(image, java.nio.charset.StandardCharsets.ISO_8859_1).split("\\R", 2)[0].trim();
        String current = firmware != null ? firmware : WatchFile.watch(address).optString("firmware", FIRMWARE_VERSION);
        firmware = current.substring(0, current.lastIndexOf('-') + 1) + version;
        setState(0);
        handler.post(listener::onUpgradeCompleted);
        setState(2);
    }
}
