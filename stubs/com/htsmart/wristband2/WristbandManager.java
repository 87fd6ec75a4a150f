// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2;

import com.htsmart.wristband2.bean.BatteryStatus;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.bean.DialBinInfo;
import com.htsmart.wristband2.bean.HealthyDataResult;
import com.htsmart.wristband2.bean.SyncDataRaw;
import com.htsmart.wristband2.bean.WristbandAlarm;
import com.htsmart.wristband2.bean.WristbandConfig;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import standin.watch.WatchFile;

/**
 * The link to one FitCloud watch of the watch file (standin.watch.WatchFile): connect finds it by
 * address, syncData hands over its records as raw packets (one JSON record a packet, which
 * SyncDataParser reads), and what the app sends is kept here, so a later read returns it.
 */
public class WristbandManager {
    private final PublishSubject<ConnectionState> states = PublishSubject.create();
    private WristbandConfig config = new WristbandConfig("", "");
    private String address;
    private boolean connected;
    private List<WristbandAlarm> alarms = new ArrayList<>();
    /** The user as last sent: sex (true male), age, height (cm), weight (kg). */
    public Object[] userInfo;
    public int findCount;

    /** Connects (and binds) the watch at address; only a FitCloud watch of the watch file answers. */
    public void connect(String address, String userId, boolean bind, boolean sex, int age, float height, float weight) {
        this.address = address;
        states.onNext(ConnectionState.CONNECTING);
        JSONObject watch = WatchFile.watch(address);
        if (!"DEVICE_FITCLOUD".equals(watch.optString("family"))) {
            states.onNext(ConnectionState.DISCONNECTED);
            return;
        }
        userInfo = new Object[]{sex, age, height, weight};
        linked = this;
        link();
    }

    /** The manager that linked a watch last: the DfuManager sends to its watch. */
    public static WristbandManager linked;
    /** The last firmware image the watch took. */
    public byte[] firmwareImage;

    /** The watch answers the link: its config from its firmware and "platform" (the project number) in the watch file. */
    public void link() {
        JSONObject watch = WatchFile.watch(address);
        config = new WristbandConfig(watch.optString("firmware"), watch.optString("platform"));
        connected = true;
        states.onNext(ConnectionState.CONNECTED);
    }

    /** Takes a firmware image and restarts running the version its first line names: the link drops until link(). */
    public void upgrade(byte[] image) throws JSONException {
        firmwareImage = image;
        WatchFile.watch(address).put("firmware", new String(image, StandardCharsets.ISO_8859_1).split("\\R", 2)[0].trim());
        close();
    }

    public Observable<ConnectionState> observerConnectionState() { return states; }

    public WristbandConfig getWristbandConfig() { return config; }

    public boolean isConnected() { return connected; }

    public void close() {
        if (!connected) return;
        connected = false;
        states.onNext(ConnectionState.DISCONNECTED);
    }

    private <T> Single<T> linked(T value) {
        return connected ? Single.just(value) : Single.error(new IllegalStateException("not connected"));
    }

    public Single<WristbandConfig> requestWristbandConfig() { return linked(config); }

    public Single<BatteryStatus> requestBattery() { return linked(new BatteryStatus(WatchFile.watch(address).optInt("battery"))); }

    public Single<DialBinInfo> requestDialBinInfo() {
        JSONObject watch = WatchFile.watch(address);
        return linked(new DialBinInfo(watch.optInt("lcd"), watch.optString("toolVersion")));
    }

    public Single<List<WristbandAlarm>> requestAlarmList() { return linked(new ArrayList<>(alarms)); }

    public Completable setAlarmList(List<WristbandAlarm> list) {
        return linked(list).doOnSuccess(l -> alarms = new ArrayList<>(l)).ignoreElement();
    }

    public Completable setUserInfo(boolean sex, int age, float height, float weight) {
        return linked(new Object[]{sex, age, height, weight}).doOnSuccess(u -> userInfo = u).ignoreElement();
    }

    public Completable findWristband() { return linked(1).doOnSuccess(i -> findCount += i).ignoreElement(); }

    /** Today's latest heart rate, SpO2, blood pressure and temperature. */
    public Single<HealthyDataResult> requestLatestHealthy() {
        String today = day(new Date());
        JSONObject bp = last(today, "bloodPressure");
        return linked(new HealthyDataResult(last(today, "heartRate").optInt("bpm"), last(today, "spo2").optInt("value"),
                bp.optInt("sbp"), bp.optInt("dbp"), (float) last(today, "temperature").optDouble("celsius", 0)));
    }

    /** Every record the watch holds up to today, one packet a record, by data type; then today's totals (type -1). */
    public Observable<SyncDataRaw> syncData() {
        if (!connected) return Observable.error(new IllegalStateException("not connected"));
        List<SyncDataRaw> raws = new ArrayList<>();
        String today = day(new Date());
        try {
            for (String date : WatchFile.dates(address)) {
                if (date.compareTo(today) > 0) continue;
                JSONObject d = WatchFile.day(address, date);
                List<byte[]> steps = new ArrayList<>(), sleep = new ArrayList<>(), hr = new ArrayList<>(), oxygen = new ArrayList<>(),
                        bp = new ArrayList<>(), temp = new ArrayList<>(), sport = new ArrayList<>();
                JSONArray hourly = d.optJSONArray("hourlySteps");
                for (int h = 0; hourly != null && h < hourly.length(); h++) {
                    double share = d.optInt("steps") == 0 ? 0 : hourly.getDouble(h) / d.getInt("steps");
                    if (hourly.getInt(h) > 0) steps.add(packet(new JSONObject().put("t", at(date, String.format(Locale.US, "%02d:00", h)))
                            .put("step", hourly.getInt(h)).put("distance", d.optDouble("distance", 0) * share / 1000).put("calories", d.optDouble("calories", 0) * share)));
                }
                JSONArray items = new JSONArray();
                for (JSONObject s : list(date, "sleep")) {
                    int status = s.optString("stage").equals("deep") ? 1 : s.optString("stage").equals("awake") ? 3 : 2;
                    long start = at(date, s.getString("start")), end = at(date, s.getString("end"));
                    // A stage given by clock times that starts after its end began the evening before.
                    items.put(new JSONObject().put("status", status).put("start", start > end ? start - 86400000L : start).put("end", end));
                }
                if (items.length() > 0) sleep.add(packet(new JSONObject().put("t", at(date, "00:00")).put("items", items)));
                for (JSONObject o : list(date, "heartRate")) hr.add(packet(timed(date, o).put("v", o.getInt("bpm"))));
                for (JSONObject o : list(date, "spo2")) oxygen.add(packet(timed(date, o).put("v", o.getInt("value"))));
                for (JSONObject o : list(date, "bloodPressure")) bp.add(packet(timed(date, o)));
                for (JSONObject o : list(date, "temperature")) temp.add(packet(timed(date, o)));
                for (JSONObject s : list(date, "sports")) {
                    long start = at(date, s.getString("start"));
                    sport.add(packet(new JSONObject(s.toString()).put("t", start).put("duration", (at(date, s.getString("end")) - start) / 1000)
                            .put("distance", s.optDouble("distance", 0) / 1000)));
                }
                int[] types = {1, 2, 3, 4, 5, 17, 16};
                List<?>[] lists = {steps, sleep, hr, oxygen, bp, temp, sport};
                for (int i = 0; i < types.length; i++) {
                    @SuppressWarnings("unchecked") List<byte[]> list = (List<byte[]>) lists[i];
                    if (!list.isEmpty()) raws.add(new SyncDataRaw(types[i], list, config));
                }
            }
            JSONObject d = WatchFile.day(address, today);
            List<byte[]> total = new ArrayList<>();
            total.add(packet(new JSONObject().put("step", d.optInt("steps")).put("distance", d.optInt("distance"))
                    .put("calorie", (int) (d.optDouble("calories", 0) * 1000)).put("heartRate", last(today, "heartRate").optInt("bpm"))));
            raws.add(new SyncDataRaw(-1, total, config));
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.fromIterable(raws);
    }

    private static String day(Date date) { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date); }

    private static long at(String date, String time) { return WatchFile.time(date, time).getTime(); }

    private static JSONObject timed(String date, JSONObject record) throws JSONException {
        return new JSONObject(record.toString()).put("t", at(date, record.getString("time")));
    }

    private static byte[] packet(JSONObject record) { return record.toString().getBytes(StandardCharsets.UTF_8); }

    private List<JSONObject> list(String date, String key) {
        JSONArray array = WatchFile.records(address, date, key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.optJSONObject(i));
        return list;
    }

    private JSONObject last(String date, String key) {
        JSONArray list = WatchFile.records(address, date, key);
        return list.length() == 0 ? new JSONObject() : list.optJSONObject(list.length() - 1);
    }
}
