// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.packet;

import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.data.*;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Decodes the stand-in watch's packets (one JSON record each, "t" its time in ms; see WristbandManager.syncData). */
public class SyncDataParser {
    /**
     * This stub reads each packet as UTF-8 JSON text, one record per packet, unlike the FitCloud
     * SDK, which decodes the watch's binary packet format.
     */
    private static List<JSONObject> records(List<byte[]> datas) {
        List<JSONObject> list = new ArrayList<>();
        try {
            for (byte[] bytes : datas) list.add(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad packet", e);
        }
        return list;
    }

    public static List<StepData> parserStepData(List<byte[]> datas, WristbandConfig config) {
        List<StepData> list = new ArrayList<>();
        for (JSONObject r : records(datas)) list.add(new StepData(r.optLong("t"), r.optInt("step"), (float) r.optDouble("distance"), (float) r.optDouble("calories")));
        return list;
    }

    public static List<SleepData> parserSleepData(List<byte[]> datas, boolean newFormat) {
        List<SleepData> list = new ArrayList<>();
        for (JSONObject r : records(datas)) {
            List<SleepItemData> items = new ArrayList<>();
            JSONArray array = r.optJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                items.add(new SleepItemData(item.optInt("status"), item.optLong("start"), item.optLong("end")));
            }
            list.add(new SleepData(r.optLong("t"), items));
        }
        return list;
    }

    public static List<HeartRateData> parserHeartRateData(List<byte[]> datas) {
        List<HeartRateData> list = new ArrayList<>();
        for (JSONObject r : records(datas)) list.add(new HeartRateData(r.optLong("t"), r.optInt("v")));
        return list;
    }

    public static List<BloodPressureData> parserBloodPressureData(List<byte[]> datas) {
        List<BloodPressureData> list = new ArrayList<>();
        for (JSONObject r : records(datas)) list.add(new BloodPressureData(r.optLong("t"), r.optInt("sbp"), r.optInt("dbp")));
        return list;
    }

    public static List<OxygenData> parserOxygenData(List<byte[]> datas) {
        List<OxygenData> list = new ArrayList<>();
        for (JSONObject r : records(datas)) list.add(new OxygenData(r.optLong("t"), r.optInt("v")));
        return list;
    }

    public static List<TemperatureData> parserTemperatureData(List<byte[]> datas) {
        List<TemperatureData> list = new ArrayList<>();
        for (JSONObject r : records(datas)) list.add(new TemperatureData(r.optLong("t"), (float) r.optDouble("celsius")));
        return list;
    }

    /** The stand-in watch records no respiratory rate. */
    public static List<Object> parserRespiratoryRateData(List<byte[]> datas) { return new ArrayList<>(records(datas)); }

    /** The stand-in watch records no ECG. */
    public static List<Object> parserEcgData(List<byte[]> datas) { return new ArrayList<>(records(datas)); }

    /** One item a record; distance in km. */
    public static List<SportData> parserSportData(List<byte[]> datas, WristbandConfig config) {
        List<SportData> list = new ArrayList<>();
        for (JSONObject r : records(datas)) {
            List<SportItem> items = new ArrayList<>();
            items.add(new SportItem(r.optInt("steps"), (float) r.optDouble("distance"), (float) r.optDouble("calories"), r.optInt("heartRate")));
            list.add(new SportData(r.optLong("t"), r.optInt("type"), r.optInt("duration"), items));
        }
        return list;
    }

    public static TodayTotalData parserTotalData(List<byte[]> datas) {
        List<JSONObject> list = records(datas);
        JSONObject r = list.isEmpty() ? new JSONObject() : list.get(0);
        return new TodayTotalData(r.optInt("step"), r.optInt("distance"), r.optInt("calorie"), r.optInt("heartRate"));
    }
}
