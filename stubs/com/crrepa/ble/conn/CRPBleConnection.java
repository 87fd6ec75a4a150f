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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The link to one watch. It keeps what the app writes and answers the queries from it; the watch
 * holds no health records, so sync and measurement requests bring nothing back. Answers arrive on
 * the main looper, as the watch's would.
 */
public class CRPBleConnection {
    /** The watch's own description, not set by the app. */
    public static final String FIRMWARE_VERSION = "CRP-0-0.0.0";
    public static final int SCREEN_SIZE = 240;

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final String address;
    private int state;
    private int battery = 100;
    private CRPBleConnectionStateListener stateListener;
    private CRPDeviceBatteryListener batteryListener;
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

    public void queryDeviceBattery() {
        // The answer goes to the listener set when it arrives.
        handler.post(() -> { if (batteryListener != null) batteryListener.onDeviceBattery(battery); });
    }

    public void syncTime() {}

    public void queryFrimwareVersion(CRPDeviceFirmwareVersionCallback callback) {
        handler.post(() -> callback.onDeviceFirmwareVersion(firmware));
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

    /** The stand-in watch takes no dial files from a store: its list holds a single 0. */
    public void querySupportWatchFace(CRPDeviceSupportWatchFaceCallback callback) {
        handler.post(() -> callback.onSupportWatchFace(new CRPSupportWatchFaceInfo(Collections.singletonList(0))));
    }

    public void queryWatchFaceStore(List<Integer> supported, CRPDeviceWatchFaceStoreCallback callback) {
        handler.post(() -> callback.onWatchFaceStoreChange(new ArrayList<>()));
    }

    public void queryWatchFaceLayout(CRPDeviceWatchFaceLayoutCallback callback) {
        handler.post(() -> callback.onWatchFaceLayoutChange(new CRPWatchFaceLayoutInfo(SCREEN_SIZE, SCREEN_SIZE)));
    }

    public void sendWatchFace(CRPCustomizeWatchFaceInfo info, CRPFileTransListener listener, int timeout) {
        watchFace = info.getFile();
        transfer(listener);
    }

    public void sendWatchFaceBackground(CRPWatchFaceBackgroundInfo info, CRPFileTransListener listener) {
        transfer(listener);
    }

    private void transfer(CRPFileTransListener listener) {
        handler.post(() -> {
            listener.onTransProgressStarting();
            listener.onTransProgressChanged(100);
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

    // Requests the stand-in watch has nothing to answer to.
    public void syncStep() {}
    public void syncSleep() {}
    public void syncPastStep(byte day) {}
    public void syncPastSleep(byte day) {}
    public void queryStepsCategory(int type) {}
    public void queryMovementHeartRate() {}
    public void queryTodayHeartRate(int type) {}
    public void queryLastDynamicRate() {}
    public void sendCall0ffHook() {}
    public void switchCameraView() { cameraView = !cameraView; }

    // The app's listeners for data the watch would push; the stand-in has none to push.
    public void setStepChangeListener(CRPStepChangeListener listener) {}
    public void setSleepChangeListener(CRPSleepChangeListener listener) {}
    public void setHeartRateChangeListener(CRPHeartRateChangeListener listener) {}
    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener listener) {}
    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener listener) {}
    public void setFindPhoneListener(CRPFindPhoneListener listener) {}
    public void setECGChangeListener(CRPBleECGChangeListener listener, CRPEcgMeasureType type) {}
    public void setStepsCategoryListener(CRPStepsCategoryChangeListener listener) {}
    public void setCameraOperationListener(CRPCameraOperationListener listener) {}
    public void setPhoneOperationListener(CRPPhoneOperationListener listener) {}
    public void setWeatherChangeListener(CRPWeatherChangeListener listener) {}

    /** The firmware description the watch gives ("CRP-platform-version"). */
    public String firmware = FIRMWARE_VERSION;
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
        firmware = firmware.substring(0, firmware.lastIndexOf('-') + 1) + version;
        setState(0);
        handler.post(listener::onUpgradeCompleted);
        setState(2);
    }
}
