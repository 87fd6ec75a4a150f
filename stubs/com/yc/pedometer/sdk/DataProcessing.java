// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.watch.WatchFile;

/**
 * Listeners for what the watch reports. Heart rate and blood pressure are measured on the watch,
 * which pushes its last reading of today (from {@link WatchFile}) as soon as the app listens.
 */
public class DataProcessing {
    private static DataProcessing instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    StepChangeListener stepListener;
    SleepChangeListener sleepListener;

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) instance = new DataProcessing();
        return instance;
    }

    public void setOnStepChangeListener(StepChangeListener listener) { stepListener = listener; }
    public void setOnSleepChangeListener(SleepChangeListener listener) { sleepListener = listener; }

    public void setOnRateListener(RateChangeListener listener) {
        JSONObject rate = last("heartRate");
        if (listener != null && rate != null) handler.post(() -> listener.onRateChange(rate.optInt("bpm"), 0));
    }

    public void setOnBloodPressureListener(BloodPressureChangeListener listener) {
        JSONObject bp = last("bloodPressure");
        if (listener != null && bp != null) handler.post(() -> listener.onBloodPressureChange(bp.optInt("sbp"), bp.optInt("dbp"), 0));
    }

    private static JSONObject last(String key) {
        String address = BLEServiceOperate.instance == null ? null : BLEServiceOperate.instance.getBleService().address;
        JSONArray array = WatchFile.records(String.valueOf(address), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), key);
        return array.length() == 0 ? null : array.optJSONObject(array.length() - 1);
    }
}
