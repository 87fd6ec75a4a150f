// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

import android.content.Context;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.watch.WatchFile;

/**
 * The SDK store of what was synced from the watch, by day (yyyyMMdd): each sync copies its kind of
 * records from the watch's entry in {@link WatchFile}.
 */
public class UTESQLOperate {
    private static UTESQLOperate instance;
    private final Map<String, JSONObject> days = new HashMap<>();

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) instance = new UTESQLOperate();
        return instance;
    }

    /** Copies the watch's records under these keys, every day it holds. */
    synchronized void store(String address, String... keys) {
        for (String date : WatchFile.dates(address)) {
            JSONObject from = WatchFile.day(address, date);
            JSONObject to = day(date.replace("-", ""));
            for (String key : keys) {
                try {
                    to.putOpt(key, from.opt(key));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            days.put(date.replace("-", ""), to);
        }
    }

    private synchronized JSONObject day(String yyyyMMdd) {
        JSONObject day = days.get(yyyyMMdd);
        return day == null ? new JSONObject() : day;
    }

    public int queryStepDate(String yyyyMMdd) { return day(yyyyMMdd).optInt("steps"); }

    /** The day's steps with the hours that have some (distance in km). */
    public StepOneDayAllInfo queryRunWalkInfo(String yyyyMMdd) {
        JSONObject day = day(yyyyMMdd);
        if (!day.has("steps")) return null;
        List<StepOneHourInfo> hours = new ArrayList<>();
        JSONArray hourly = day.optJSONArray("hourlySteps");
        for (int h = 0; hourly != null && h < hourly.length(); h++) {
            if (hourly.optInt(h) > 0) hours.add(new StepOneHourInfo(h * 60, hourly.optInt(h)));
        }
        return new StepOneDayAllInfo(day.optInt("steps"), day.optInt("distance") / 1000f, day.optInt("calories"), hours);
    }

    public List<RateOneDayInfo> queryRateOneDayDetailInfo(String yyyyMMdd) {
        List<RateOneDayInfo> list = new ArrayList<>();
        JSONArray rates = day(yyyyMMdd).optJSONArray("heartRate");
        for (int i = 0; rates != null && i < rates.length(); i++) {
            list.add(new RateOneDayInfo(rates.optJSONObject(i).optInt("bpm"), WatchFile.minutes(rates.optJSONObject(i).optString("time"))));
        }
        return list;
    }

    /** Last night's sleep (the day's records); stages 0 deep, 1 light, 2 awake (REM counts as light). */
    public SleepTimeInfo querySleepInfo(String yyyyMMdd) {
        JSONArray stages = day(yyyyMMdd).optJSONArray("sleep");
        if (stages == null || stages.length() == 0) return null;
        String date = yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6);
        int n = stages.length();
        int[] status = new int[n], duration = new int[n], end = new int[n], totals = new int[3];
        for (int i = 0; i < n; i++) {
            JSONObject stage = stages.optJSONObject(i);
            String name = stage.optString("stage");
            status[i] = "deep".equals(name) ? 0 : "awake".equals(name) ? 2 : 1;
            duration[i] = (int) ((WatchFile.time(date, stage.optString("end")).getTime() - WatchFile.time(date, stage.optString("start")).getTime()) / 60000);
            end[i] = WatchFile.minutes(stage.optString("end"));
            totals[status[i]] += duration[i];
        }
        return new SleepTimeInfo(WatchFile.minutes(stages.optJSONObject(0).optString("start")), end[n - 1],
                totals[0], totals[1], totals[2], status, duration, end);
    }
}
